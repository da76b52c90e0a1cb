// Stand-in for the Fabric SDK (not served by the Maven registry): only the members this app calls.
// Fabric is never set up here, so it always reports that it is not initialized.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {

    private Fabric() {
    }

    /** Does nothing: there are no kits to start. */
    public static void with(Context context, Object... kits) {
    }

    public static boolean isInitialized() {
        return false;
    }
}
