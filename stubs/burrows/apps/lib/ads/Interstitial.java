/*
 * Stand-in for the ad service's interstitial: no ad network is reached and nothing is shown. Each
 * call is written to android.util.Log under the tag "Interstitial".
 */
package burrows.apps.lib.ads;

import android.app.Activity;
import android.util.Log;

public class Interstitial {
    private static final String TAG = "Interstitial";

    public Activity activity;
    public boolean reset;

    public final Runnable createRunnable = new Runnable() {
        @Override
        public void run() {
            Log.i(TAG, "create");
        }
    };

    public final Runnable loadAdRunnable = new Runnable() {
        @Override
        public void run() {
            Log.i(TAG, "loadAd");
        }
    };

    public void show() {
        Log.i(TAG, "show, reset " + reset);
        reset = false;
    }
}
