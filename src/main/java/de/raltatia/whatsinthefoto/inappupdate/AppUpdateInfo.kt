/*
 * Extension predicates on AppUpdateInfo that the updaters use to choose between resuming an update
 * and starting a new one. An update counts as in progress while a developer-triggered flow runs or
 * once its download has finished. An update counts as available only if its update type is also
 * allowed.
 */
package de.raltatia.whatsinthefoto.inappupdate

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

fun AppUpdateInfo.isUpdateInProgress() =
    updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS ||
            installStatus() == InstallStatus.DOWNLOADED

fun AppUpdateInfo.isImmediateUpdateAvailable() =
    updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
            isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)

fun AppUpdateInfo.isFlexibleUpdateAvailable() =
    updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
            isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
