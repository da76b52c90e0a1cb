/*
 * Picks and starts an in-app update strategy for an activity. The mode is worked out once, lazily,
 * from the configured mode name and the flexible A/B flag. Each updateAsync call then builds a new
 * updater for that mode and returns its Deferred<Boolean>. An AppUpdateManager is only requested
 * from the factory for FLEXIBLE or IMMEDIATE.
 */
package de.raltatia.whatsinthefoto.inappupdate

import com.google.android.play.core.appupdate.AppUpdateManager

import de.raltatia.whatsinthefoto.inappupdate.InAppUpdateMode.FLEXIBLE
import de.raltatia.whatsinthefoto.inappupdate.InAppUpdateMode.IMMEDIATE
import de.raltatia.whatsinthefoto.inappupdate.InAppUpdateMode.NONE
import de.raltatia.whatsinthefoto.remote.config.AbTestFlexbileReleaseMode
import de.raltatia.whatsinthefoto.remote.config.ConfigReleaseMode
import de.raltatia.whatsinthefoto.ui.activity.lifecycle.LifecycleActivity

import java.util.Locale

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

class InAppUpdate(
        @ConfigReleaseMode private val modeName: String,
        @AbTestFlexbileReleaseMode private val isFlexibleModeEnabled: Boolean,
        private val tracker: InAppUpdateTracker,
        private val updateManagerFactory: (LifecycleActivity) -> AppUpdateManager
) {

    interface Updater {
        fun startAsync(activity: LifecycleActivity): Deferred<Boolean>
    }

    // Unknown mode names fall back to NONE; FLEXIBLE is only used while its A/B test is enabled.
    private val mode: InAppUpdateMode by lazy {
        try {
            // Upper-casing with Locale.ROOT keeps the mapping independent of the device locale, so
            // "flexible" always becomes FLEXIBLE; a Turkish locale, for example, would turn the
            // dotted i into a character that valueOf rejects.
            InAppUpdateMode.valueOf(modeName.toUpperCase(Locale.ROOT)).let {
                if (it == FLEXIBLE && !isFlexibleModeEnabled) NONE
                else it
            }
        } catch (e: IllegalArgumentException) {
            NONE
        }
    }

    fun updateAsync(activity: LifecycleActivity): Deferred<Boolean> {
        // Every call resolves a fresh updater, so no updater or manager state is shared between
        // activities or calls.
        val updater = when (mode) {
            NONE -> NullUpdater()
            FLEXIBLE -> FlexibleUpdater(tracker, updateManagerFactory(activity))
            IMMEDIATE -> ImmediateUpdater(tracker, updateManagerFactory(activity))
        }
        return updater.startAsync(activity)
    }

    private class NullUpdater : Updater {
        /**
         * Returns an already-completed false, so callers awaiting the result resume at once
         * without any update flow.
         */
        override fun startAsync(activity: LifecycleActivity) = CompletableDeferred(false)
    }
}
