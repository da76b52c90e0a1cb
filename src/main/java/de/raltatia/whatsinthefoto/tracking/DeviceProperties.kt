/*
 * Copies screen metrics from the given DisplayMetrics into Crashlytics custom keys through
 * CrashlyticsErrorTracker, whose setters drop them while tracking is disabled.
 */
package de.raltatia.whatsinthefoto.tracking

import android.util.DisplayMetrics

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DeviceProperties(private val displayMetrics: DisplayMetrics) {

    /**
     * Returns the Job of a coroutine launched on GlobalScope's default dispatcher, so the fields
     * are read when it runs rather than when update is called.
     */
    fun update() = GlobalScope.launch {
        displayMetrics.run {
            CrashlyticsErrorTracker.setFloat("density", density)
            CrashlyticsErrorTracker.setFloat("scaledDensity", scaledDensity)
            CrashlyticsErrorTracker.setFloat("xdpi", xdpi)
            CrashlyticsErrorTracker.setFloat("ydpi", ydpi)
            CrashlyticsErrorTracker.setInt("densityDpi", densityDpi)
            CrashlyticsErrorTracker.setInt("heightPixels", heightPixels)
            CrashlyticsErrorTracker.setInt("widthPixels", widthPixels)
        }
    }
}
