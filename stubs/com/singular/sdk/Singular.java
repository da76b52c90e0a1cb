// Stand-in for the Singular SDK (not served by the Maven registry): only the members this app calls;
// it tracks nothing. Calls are written to the debug log and dropped.
package com.singular.sdk;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public final class Singular {

    private static final String TAG = "Singular(stand-in)";

    private Singular() {
    }

    /** Accepts the configuration and reports success; nothing is sent anywhere. */
    public static boolean init(Context context, SingularConfig config) {
        Log.d(TAG, "init ignored: tracking is not available in this build");
        return true;
    }

    public static void event(String name, Object... args) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "event " + name + " " + Arrays.toString(args));
        }
    }

    public static void setFCMDeviceToken(String token) {
    }

    public static void stopAllTracking() {
    }

    public static void resumeAllTracking() {
    }
}
