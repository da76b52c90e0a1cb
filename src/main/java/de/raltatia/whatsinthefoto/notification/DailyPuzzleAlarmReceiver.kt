/*
 * Decides, when a notification intent arrives, whether to announce the daily puzzle, and shows the
 * notification if so. After injection and a settings check, a coroutine started on uiContext runs
 * the database checks and any import on bgContext. It then builds the notification back on
 * uiContext. Any error inside the coroutine is wrapped and logged to Crashlytics instead of
 * propagating.
 */
package de.raltatia.whatsinthefoto.notification

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory

import de.raltatia.whatsinthefoto.AppConfig
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.WhatsInTheFoto
import de.raltatia.whatsinthefoto.component.Components
import de.raltatia.whatsinthefoto.daily.Daily
import de.raltatia.whatsinthefoto.daily.importer.DailyPuzzleImporter
import de.raltatia.whatsinthefoto.entity.manager.DailyPuzzleManager
import de.raltatia.whatsinthefoto.model.NotificationType
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences
import de.raltatia.whatsinthefoto.tracking.CrashlyticsErrorTracker

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DailyPuzzleAlarmReceiver : NotificationIntentReceiver() {

    /**
     * Internal vars, so the dispatchers can be swapped; database and import work runs on
     * bgContext.
     */
    internal var uiContext: CoroutineContext = Dispatchers.Main
    internal var bgContext: CoroutineContext = Dispatchers.IO

    @Inject internal lateinit var appConfig: AppConfig
    @Inject internal lateinit var database: DatabaseAdapter
    @Inject internal lateinit var settings: SettingsPreferences
    @Inject @field:Daily internal lateinit var dailyPuzzleImporter: DailyPuzzleImporter
    @Inject internal lateinit var textProvider: DailyNotificationTextProvider

    override fun onNotificationIntent(context: Context, intent: Intent) {
        // Must run before the settings check, since every @Inject field is lateinit and throws if
        // read before injection.
        Components.getApplicationComponent().inject(this)

        if (!settings.isDailyPuzzleNotificationEnabled) {
            return
        }

        GlobalScope.launch(uiContext + CoroutineExceptionHandler { _, error ->
            CrashlyticsErrorTracker.logException(RuntimeException("Can not notify about daily puzzle.", error))
        }) {
            // Yields null in each case where no notification should appear, and the elvis below
            // then ends the coroutine.
            val puzzleOfTodayManager = withContext(bgContext) {
                var dailyPuzzleManager = database.dailyPuzzleManager()
                // A puzzle that is already solved leaves nothing to announce.
                if (dailyPuzzleManager.hasPuzzle() && dailyPuzzleManager.isSolved()) {
                    return@withContext null
                }
                // daily puzzles are only offered above level 10
                if (database.level() <= 10 || !appConfig.isDailyPuzzleEnabled) {
                    return@withContext null
                }
                // An import is tried only when no complete puzzle exists and the device is online.
                // The manager is fetched again afterwards so it sees the imported data.
                if (!dailyPuzzleManager.hasDailyPuzzle() && WhatsInTheFoto.getInstance().isOnline) {
                    dailyPuzzleImporter.importPuzzleDefinitionWithPictures()
                    dailyPuzzleManager = database.dailyPuzzleManager()
                }
                // Checked again because the import may have been skipped or may have left the
                // pictures missing.
                if (!dailyPuzzleManager.hasDailyPuzzle()) {
                    return@withContext null
                }
                dailyPuzzleManager
            } ?: return@launch

            val notificationMessage = textProvider.text()
            Notification(context, analytics, notificationMessage, NotificationType.DAILY, notificationImage(puzzleOfTodayManager, context, notificationMessage)).show()
        }
    }

    /**
     * A puzzle without its local pictures counts as unavailable.
     */
    internal fun DailyPuzzleManager.hasDailyPuzzle(): Boolean = hasPuzzle() && hasLocalPictures()

    /**
     * Returns null when no notification bitmap exists, so the notification is shown without an
     * image.
     */
    internal fun notificationImage(dailyPuzzleManager: DailyPuzzleManager, context: Context, notificationMessage: String) =
            if (dailyPuzzleManager.hasNotificationBitmap())
                ImagePreviewNotification(context.packageName, context.getString(R.string.appName), notificationMessage, BitmapFactory.decodeFile(dailyPuzzleManager.notificationBitmapPath))
            else null

}
