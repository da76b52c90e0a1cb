package de.raltatia.whatsinthefoto.concurrency

import android.content.ContentValues
import android.content.ContentProvider
import android.net.Uri

import androidx.work.Configuration
import androidx.work.WorkManager

import de.raltatia.whatsinthefoto.WhatsInTheFoto
import de.raltatia.whatsinthefoto.daily.importer.BonusContentImportWorker
import de.raltatia.whatsinthefoto.daily.importer.LegacyLottieStickerRemovalWorker

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Instead of initializing the [WorkManager] in the [Application.onCreate] initialization callback using
 * [WorkManager.initialize], it will be initialized by this [ContentProvider].
 *
 * The [ContentProvider] is woken up by the system early during app startup, which means we can configure
 * [WorkManager] really early.
 *
 * Uses [BonusContentImportWorker] to import bonus content.
 */
class FourpicsWorkManagerInitializer : ContentProvider() {
    override fun onCreate(): Boolean {
        (context as? WhatsInTheFoto)?.let { app ->
            // Initialize WorkManager explicitly
            WorkManager.initialize(app, Configuration.Builder().build())

            // Import bonus content
            initBonusContentImport(app)
            initLegacyLottieStickerRemoval(app)
            return true
        }
        return false
    }

    private fun initBonusContentImport(app: WhatsInTheFoto) {
        val dailyPuzzle = app.appConfig.isDailyPuzzleEnabled
        val bonusDailyPuzzle = app.appConfig.isBonusDailyPuzzleEnabled
        if (dailyPuzzle || bonusDailyPuzzle) {
            @Suppress("OPT_IN_USAGE")
            GlobalScope.launch {
                BonusContentImportWorker.schedule(app, dailyPuzzle, bonusDailyPuzzle)
            }
        }
    }

    private fun initLegacyLottieStickerRemoval(app: WhatsInTheFoto) {
        if (!app.appConfig.isBonusDailyPuzzleEnabled) return

        @Suppress("OPT_IN_USAGE")
        GlobalScope.launch {
            LegacyLottieStickerRemovalWorker.enqueue(app)
        }
    }

    override fun getType(uri: Uri): Nothing? = null
    override fun insert(uri: Uri, values: ContentValues?): Nothing? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0
    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Nothing? = null
}
