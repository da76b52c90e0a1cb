/*
 * Runs Play Core's flexible in-app update. startAsync fetches update info. If a flexible update is
 * available, it binds this object to the activity lifecycle, registers it for install state and
 * launches the flow; an update already in progress is only marked ready to install. The returned
 * deferred resolves false when no flow is launched or the info request fails, and true once
 * onActivityResult sees REQUEST_CODE. A finished download is installed on the next process
 * ON_PAUSE.
 */
package de.raltatia.whatsinthefoto.inappupdate

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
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

/**
 * Lets onActivityResult recognise results of this updater's flow; ImmediateUpdater uses another
 * value, so each claims only its own.
 */
private const val REQUEST_CODE = 4249

class FlexibleUpdater constructor(
    private val tracker: InAppUpdateTracker,
    private val manager: AppUpdateManager
) : DefaultActivityLifecycleListener(), LifecycleObserver, InstallStateUpdatedListener, InAppUpdate.Updater {

    private var versionCode = 0
    private var updateReadyToInstall = false

    /**
     * Replaced on every startAsync call; a REQUEST_CODE result arriving before the first
     * startAsync would hit the uninitialized lateinit.
     */
    private lateinit var updateCheckResult: CompletableDeferred<Boolean>

    init {
        // Observes the whole process rather than one activity, so installUpdateIfAvailable runs
        // when the app as a whole goes to the background.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun startAsync(activity: LifecycleActivity): Deferred<Boolean> {
        updateCheckResult = CompletableDeferred()

        manager.appUpdateInfo
            .addOnSuccessListener { info ->
                versionCode = info.availableVersionCode()
                when {
                    // A pending or downloaded update is not offered again; it only waits to be
                    // installed on pause.
                    info.isUpdateInProgress() -> {
                        tracker.updateInProgress(this, versionCode)
                        updateReadyToInstall = true
                        updateCheckResult.complete(false)
                    }
                    info.isFlexibleUpdateAvailable() -> {
                        tracker.updateAvailable(this, versionCode)
                        activity.bindComponentToLifecycle(this)
                        manager.registerListener(this)
                        manager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity as Activity, REQUEST_CODE)
                    }
                    else -> {
                        updateCheckResult.complete(false)
                    }
                }
            }.addOnFailureListener {
                updateCheckResult.complete(false)
            }
        return updateCheckResult
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode == REQUEST_CODE) {
            // Resolves true whatever the result code, since the flow was shown; completing an
            // already completed deferred changes nothing.
            updateCheckResult.complete(true)
            when (resultCode) {
                Activity.RESULT_OK -> {
                    tracker.updateAccepted(this, versionCode)
                }
                Activity.RESULT_CANCELED -> {
                    tracker.updateCancelled(this, versionCode)
                }
                ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> {
                    // This result carries no install error code, so -1 is reported.
                    tracker.updateFailed(this, versionCode, -1)
                }
            }
            return true
        }
        return false
    }

    override fun onStateUpdate(state: InstallState) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            updateReadyToInstall = true
            tracker.updateDownloaded(this, versionCode)
        } else if (state.installStatus() == InstallStatus.FAILED) {
            tracker.updateFailed(this, versionCode, state.installErrorCode())
        }
    }

    override fun onDestroyActivity(activity: Activity) {
        manager.unregisterListener(this)
    }

    @SuppressWarnings("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun installUpdateIfAvailable() {
        // completeUpdate restarts the app to install, so it waits until the app is in the
        // background.
        if (updateReadyToInstall) {
            manager.completeUpdate()
        }
    }
}
