/*
 * Runs Play Core's immediate in-app update. startAsync fetches update info. If an update is in
 * progress or an immediate one is allowed, it binds this object to the activity lifecycle,
 * registers it for install state and launches the flow. The returned deferred resolves false when
 * no flow is launched or the info request fails. It resolves true once onActivityResult sees
 * REQUEST_CODE, and the result code is then reported to the tracker. The install listener is
 * unregistered in onDestroyActivity.
 */
package de.raltatia.whatsinthefoto.inappupdate

import android.app.Activity
import android.content.Intent
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import de.raltatia.whatsinthefoto.ui.activity.lifecycle.DefaultActivityLifecycleListener
import de.raltatia.whatsinthefoto.ui.activity.lifecycle.LifecycleActivity
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

private const val REQUEST_CODE = 4248

class ImmediateUpdater constructor(
    private val tracker: InAppUpdateTracker,
    private val manager: AppUpdateManager
) : DefaultActivityLifecycleListener(), InAppUpdate.Updater, InstallStateUpdatedListener {

    private var versionCode = 0

    private lateinit var updateCheckResult: CompletableDeferred<Boolean>

    /**
     * Set when onStateUpdate reports an install failure, so that a later RESULT_CANCELED is not
     * also tracked as a user cancellation.
     */
    private var hasFailed = false

    override fun startAsync(activity: LifecycleActivity): Deferred<Boolean> {
        updateCheckResult = CompletableDeferred()

        manager.appUpdateInfo
            .addOnSuccessListener { info ->
                versionCode = info.availableVersionCode()
                // Unlike FlexibleUpdater, an update already in progress launches the immediate
                // flow again, so the user is taken back into the update screen.
                val updateResumed = when {
                    info.isUpdateInProgress() -> {
                        tracker.updateInProgress(this, versionCode)
                        true
                    }
                    info.isImmediateUpdateAvailable() -> {
                        tracker.updateAvailable(this, versionCode)
                        true
                    }
                    else -> {
                        false
                    }
                }
                if (updateResumed) {
                    // Cleared before each new flow so that a failure from an earlier attempt does
                    // not hide a cancellation in this one.
                    hasFailed = false
                    activity.bindComponentToLifecycle(this)
                    manager.registerListener(this)
                    manager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity as Activity, REQUEST_CODE)
                } else {
                    updateCheckResult.complete(false)
                }
            }.addOnFailureListener {
                updateCheckResult.complete(false)
            }
        return updateCheckResult
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode == REQUEST_CODE) {
            updateCheckResult.complete(true)
            when (resultCode) {
                Activity.RESULT_OK -> {
                    tracker.updateAccepted(this, versionCode)
                }
                Activity.RESULT_CANCELED -> {
                    if (!hasFailed) {
                        tracker.updateCancelled(this, versionCode)
                    }
                }
                ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> {
                    // This result carries no install error code, so -1 is reported in its place.
                    tracker.updateFailed(this, versionCode, -1)
                }
            }
            return true
        }
        return false
    }

    override fun onStateUpdate(state: InstallState) {
        // Only DOWNLOADED and FAILED reach the tracker; other install statuses are ignored.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            tracker.updateDownloaded(this, versionCode)
        } else if (state.installStatus() == InstallStatus.FAILED) {
            tracker.updateFailed(this, versionCode, state.installErrorCode())
            hasFailed = true
        }
    }

    override fun onDestroyActivity(activity: Activity) {
        manager.unregisterListener(this)
    }
}
