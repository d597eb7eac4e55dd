/*
 * Writes debug messages to the Android log under the fixed tag Ads.
 */
package adlog;

import android.util.Log;

public final class AdLogger {
    private static final String TAG = "Ads";

    public static void debug(String message) {
        Log.d(TAG, message);
    }
}
