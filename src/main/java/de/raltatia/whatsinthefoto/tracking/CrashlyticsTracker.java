/*
 * Forwards logged exceptions to Crashlytics; every other tracking hook stays empty.
 */
package de.raltatia.whatsinthefoto.tracking;

import com.crashlytics.android.Crashlytics;

public class CrashlyticsTracker extends DefaultTracker {

    @Override
    public void logException(Throwable e) {
        Crashlytics.logException(e);
    }
}
