// Stand-in for the Fabric SDK (not served by the Maven registry): only the members this app calls.
// Fabric is never set up here, so it always reports that it is not initialized.
package io.fabric.sdk.android;

public final class Fabric {

    private Fabric() {
    }

    public static boolean isInitialized() {
        return false;
    }
}
