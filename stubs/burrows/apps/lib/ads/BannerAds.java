/*
 * Stand-in for the ad service's banner: no ad network is reached. It keeps the container view that
 * the activity names and writes each call to android.util.Log under the tag "BannerAds".
 */
package burrows.apps.lib.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

public class BannerAds {
    private static final String TAG = "BannerAds";

    private View container;

    public void create(Activity activity, int containerId) {
        container = activity.findViewById(containerId);
        Log.i(TAG, "create in " + activity.getResources().getResourceEntryName(containerId));
    }

    public void loadAd() {
        Log.i(TAG, "loadAd, container " + (container == null ? "missing" : "found"));
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void destroy() {
        Log.i(TAG, "destroy");
        container = null;
    }
}
