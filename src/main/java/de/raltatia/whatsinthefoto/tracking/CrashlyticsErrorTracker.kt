/*
 * Forwards crash reports, log lines and custom keys to Crashlytics, but only while the stored
 * TrackingPreferences do not report tracking as disabled. initialize must run before any other
 * member, because trackingPreferences is lateinit and reading it earlier throws
 * UninitializedPropertyAccessException.
 */
package de.raltatia.whatsinthefoto.tracking

import android.util.Log

import com.crashlytics.android.Crashlytics

import de.raltatia.whatsinthefoto.remote.config.Experiment
import de.raltatia.whatsinthefoto.remote.config.ExperimentConfigs

object CrashlyticsErrorTracker {

    private lateinit var trackingPreferences: TrackingPreferences

    fun initialize(trackingPreferences: TrackingPreferences) {
        this.trackingPreferences = trackingPreferences
    }

    @JvmStatic
    fun logAbTest(abTest: Experiment) {
        // Builds one line from every ExperimentConfigs entry as "id: value", joined by ", ". It
        // goes through the three-argument log, so it still reaches Logcat when tracking is off.
        CrashlyticsErrorTracker.log(Log.DEBUG, "AbTests", ExperimentConfigs.values().joinToString { "${it.id}: ${abTest.stringValue(it)}" })
    }

    @JvmStatic
    fun logException(throwable: Throwable) {
        if (!trackingPreferences.isDisabled()) {
            Crashlytics.logException(throwable)
        }
    }

    @JvmStatic
    fun log(message: String) {
        if (!trackingPreferences.isDisabled()) {
            Crashlytics.log(message)
        }
    }

    @JvmStatic
    fun log(priority: Int, tag: String, msg: String) {
        if (!trackingPreferences.isDisabled()) {
            Crashlytics.log(priority, tag, msg)
        } else {
            Log.println(priority, tag, msg)
        }
    }

    @JvmStatic
    fun setUserIdentifier(id: String) {
        if (!trackingPreferences.isDisabled()) {
            Crashlytics.setUserIdentifier(id)
        }
    }

    @JvmStatic
    fun setBool(name: String, value: Boolean) {
        if (!trackingPreferences.isDisabled()) {
            Crashlytics.setBool(name, value)
        }
    }

    @JvmStatic
    fun setString(name: String, value: String) {
        if (!trackingPreferences.isDisabled()) {
            Crashlytics.setString(name, value)
        }
    }


    fun setFloat(name: String, value: Float) {
        if (!trackingPreferences.isDisabled()) {
            Crashlytics.setFloat(name, value)
        }
    }

    fun setInt(name: String, value: Int) {
        if (!trackingPreferences.isDisabled()) {
            Crashlytics.setInt(name, value)
        }
    }

}
