/*
 * Stores the tracking opt-out flag in shared preferences and applies it to each analytics SDK.
 * disable() and enable() write the flag first, then refresh() reads it back and switches Firebase,
 * Facebook, Adjust, Branch and Singular to match.
 */
package de.raltatia.whatsinthefoto.tracking

import android.content.Context
import android.content.SharedPreferences
import com.adjust.sdk.Adjust
import com.facebook.FacebookSdk
import com.google.firebase.analytics.FirebaseAnalytics
import de.raltatia.whatsinthefoto.setupFabric
import de.raltatia.whatsinthefoto.storage.preferences.saveBoolean
import io.branch.referral.Branch

class TrackingPreferencesImpl(private val context: Context) : TrackingPreferences {

    /**
     * A missing key reads as false, so tracking starts out enabled.
     */
    private val prefs = context.getSharedPreferences(PREFS_NAME, 0)

    override fun isDisabled() = prefs.getBoolean(PREFS_KEY, false)

    private fun setDisabled(value: Boolean) = prefs.saveBoolean(PREFS_KEY, value)

    override fun disable() {
        setDisabled(true)
        refresh()
    }

    override fun enable() {
        setDisabled(false)
        refresh()
    }

    /**
     * Can be called alone, for example at start-up, to apply the stored choice again without
     * changing it.
     */
    override fun refresh() {
        if (isDisabled()) {
            // Collected Firebase data is reset before collection is turned off, and Adjust is
            // asked to forget the device.
            FirebaseAnalytics.getInstance(context).resetAnalyticsData()
            FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(false)
            FacebookSdk.setLimitEventAndDataUsage(context, true)
            Adjust.gdprForgetMe(context)
            Branch.getAutoInstance(context).disableTracking(true)
            // Singular is only stopped or resumed if its SDK has already started.
            SingularTracker.stopTracking()
        } else {
            FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(true)
            FacebookSdk.setLimitEventAndDataUsage(context, false)
            context.setupFabric()
            Branch.getAutoInstance(context).disableTracking(false)
            SingularTracker.startTracking()
        }
    }

    companion object {
        private const val PREFS_NAME = "tracking-opt-out"
        private const val PREFS_KEY = "opt-out"
    }
}
