// Stand-in for the Crashlytics SDK (not served by the Maven registry): only the members this app calls;
// it reports nothing. Messages go to android.util.Log only.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {

    private static final String TAG = "Crashlytics(stand-in)";

    public Crashlytics() {
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag == null ? TAG : tag, String.valueOf(msg));
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "exception (not reported)", throwable);
    }

    public static void setUserIdentifier(String identifier) {
    }

    public static void setBool(String key, boolean value) {
    }

    public static void setString(String key, String value) {
    }

    public static void setFloat(String key, float value) {
    }

    public static void setInt(String key, int value) {
    }
}
