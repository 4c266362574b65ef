/*
 * Stand-in for the analytics service: nothing is sent anywhere. Each call is written to
 * android.util.Log under the tag "Logger".
 */
package burrows.apps.lib.base.analytics;

import android.util.Log;

public final class Logger {
    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void trackEvent(String category, String action, String label) {
        Log.i(TAG, "event " + category + " / " + action + " / " + label);
    }

    public static void logEvent(String category, String action, String label) {
        Log.i(TAG, "event " + category + " / " + action + " / " + label);
    }

    public static void logScreen(String screen) {
        Log.i(TAG, "screen " + screen);
    }
}
