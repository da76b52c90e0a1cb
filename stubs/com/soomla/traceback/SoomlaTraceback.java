// Stand-in for the Soomla Traceback SDK (not served by the Maven registry): only the members this app
// calls; it tracks nothing.
package com.soomla.traceback;

import android.app.Application;
import android.util.Log;

public final class SoomlaTraceback {

    private static final String TAG = "Soomla(stand-in)";
    private static final SoomlaTraceback INSTANCE = new SoomlaTraceback();

    private SoomlaTraceback() {
    }

    public static SoomlaTraceback getInstance() {
        return INSTANCE;
    }

    public void initialize(Application application, String appKey, SoomlaConfig config) {
        Log.d(TAG, "initialize ignored: tracking is not available in this build");
    }
}
