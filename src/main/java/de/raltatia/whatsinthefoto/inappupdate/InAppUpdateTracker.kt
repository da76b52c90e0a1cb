/*
 * Turns update lifecycle steps into analytics events on Tracker. Each method launches a
 * fire-and-forget coroutine and hands back at once. Every event carries the mode, derived from the
 * updater's concrete type, and the version code. Only the failure event also adds an error code.
 */
package de.raltatia.whatsinthefoto.inappupdate

import de.raltatia.whatsinthefoto.tracking.Tracker

import javax.inject.Inject

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class InAppUpdateTracker @Inject constructor(private val tracker: Tracker) {

    /**
     * GlobalScope ties these jobs to no activity lifecycle, so logging still runs after the
     * calling screen is gone.
     */
    private val coroutineScope = GlobalScope

    internal fun updateAvailable(updater: InAppUpdate.Updater, versionCode: Int) {
        log("iau_update_available", updater, versionCode)
    }

    internal fun updateAccepted(updater: InAppUpdate.Updater, versionCode: Int) {
        log("iau_user_accepted", updater, versionCode)
    }

    internal fun updateCancelled(updater: InAppUpdate.Updater, versionCode: Int) {
        log("iau_user_canceled", updater, versionCode)
    }

    internal fun updateInProgress(updater: InAppUpdate.Updater, versionCode: Int) {
        log("iau_update_in_progress", updater, versionCode)
    }

    internal fun updateDownloaded(updater: InAppUpdate.Updater, versionCode: Int) {
        log("iau_update_downloaded", updater, versionCode)
    }

    /**
     * Returns the Job so a caller can join or cancel it, for example to wait until the event is
     * logged.
     */
    internal fun updateFailed(updater: InAppUpdate.Updater, versionCode: Int, errorCode: Int): Job =
            coroutineScope.launch {
                tracker.logEvent("iau_update_failed",
                        "mode" to updater.toUpdateMode().name,
                        "version" to versionCode.toString(),
                        "error_code" to errorCode.toString())
            }

    /**
     * Shared by all events except failure, which adds error_code and so builds its own call.
     */
    private fun log(event: String, updater: InAppUpdate.Updater, versionCode: Int): Job =
            coroutineScope.launch {
                tracker.logEvent(event,
                        "mode" to updater.toUpdateMode().name,
                        "version" to versionCode.toString())
            }
}
