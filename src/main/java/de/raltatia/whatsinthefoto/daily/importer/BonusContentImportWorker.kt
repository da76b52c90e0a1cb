/*
 * Runs a background job that imports daily and bonus daily puzzle content, and provides the event
 * import steps as well. doWork reads three boolean flags from the input data and hands them to
 * importBonusContent. It then asks AppStartDb whether a bonus import is still needed and returns
 * retry if so, otherwise success. schedule registers one unique daily periodic request, and
 * enqueueNow adds a one-time request for both kinds. Both requests share their tag, backoff, input
 * data and network constraint through withImportSettings.
 */
package de.raltatia.whatsinthefoto.daily.importer

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.WorkerParameters
import de.raltatia.whatsinthefoto.AppStartDb
import de.raltatia.whatsinthefoto.component.Components
import de.raltatia.whatsinthefoto.daily.Daily
import de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily.BonusDaily
import de.raltatia.whatsinthefoto.daily.storage.DailyPreferences
import de.raltatia.whatsinthefoto.media.SoundAdapter
import de.raltatia.whatsinthefoto.storage.database.EventAdapter
import de.raltatia.whatsinthefoto.storage.database.EventImporter
import de.raltatia.whatsinthefoto.tracking.CrashlyticsErrorTracker
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.threeten.bp.Duration

class BonusContentImportWorker(appContext: Context, private val params: WorkerParameters) : CoroutineWorker(appContext, params) {

    init {
        // Injection runs at construction, so the lateinit fields are set before doWork can touch
        // them.
        Components.getApplicationComponent().inject(this)
    }

    @field:Daily
    @Inject
    internal lateinit var dailyPuzzleImporter: PuzzleImporter

    @field:BonusDaily
    @Inject
    internal lateinit var bonusDailyPuzzleImporter: PuzzleImporter

    @Inject
    internal lateinit var eventImporter: EventImporter

    @Inject
    internal lateinit var dailyPreferences: DailyPreferences

    @Inject
    internal lateinit var eventAdapter: EventAdapter

    @Inject
    internal lateinit var soundAdapter: SoundAdapter

    /**
     * dagger.Lazy creates AppStartDb only on the first get(), which happens after the import in
     * doWork or in importEventDefinitions.
     */
    @Inject
    internal lateinit var appStartDb: dagger.Lazy<AppStartDb>

    override suspend fun doWork(): Result {
        return withContext(Dispatchers.IO) {
            val data = params.inputData

            // A request built without these keys reads all three flags as false.
            val importDaily = data.getBoolean(KEY_IMPORT_DAILY, false)
            val importBonusDaily = data.getBoolean(KEY_IMPORT_BONUS_DAILY, false)
            val withPictures = data.getBoolean(KEY_IMPORT_PICTURES, false)

            importBonusContent(importDaily, importBonusDaily, withPictures)

            // Only if no bonus import is needed anymore we return success,
            // otherwise we ask for a retry.
            with (appStartDb.get()) {
                // The outcome depends only on the database state after the import, not on whether
                // the import failed, so a finished run with content still missing is retried.
                when (isBonusImportNeeded()) {
                    true -> Result.retry()
                    false -> Result.success()
                }
            }
        }
    }

    companion object {
        private const val KEY_IMPORT_DAILY = "importDaily"
        private const val KEY_IMPORT_BONUS_DAILY = "importBonusDaily"
        private const val KEY_IMPORT_PICTURES = "importPictures"

        /**
         * With KEEP, an already registered "bonusContentDownload" job stays as it is, and the new
         * flags are ignored. Pictures are always requested here.
         */
        fun schedule(appContext: Context, importDaily: Boolean, importBonusDaily: Boolean) {
            WorkManager.getInstance(appContext)
                .enqueueUniquePeriodicWork(
                    "bonusContentDownload",
                    ExistingPeriodicWorkPolicy.KEEP,
                    workRequest(importDaily, importBonusDaily, true)
                )
        }

        /**
         * This is not unique work, so every call enqueues one more request.
         */
        fun enqueueNow(appContext: Context, withPictures: Boolean = false) {
            val request = OneTimeWorkRequest.Builder(BonusContentImportWorker::class.java)
                .withImportSettings(true, true, withPictures)
                .build()
            WorkManager.getInstance(appContext).enqueue(request)
        }

        private fun workRequest(importDaily: Boolean, importBonusDaily: Boolean, withPictures: Boolean): PeriodicWorkRequest {
            // A zero initial delay lets the first run start as soon as the network constraint is
            // met, and later runs come roughly every 24 hours.
            return PeriodicWorkRequest.Builder(BonusContentImportWorker::class.java, 24, TimeUnit.HOURS)
                .setInitialDelay(0, TimeUnit.MILLISECONDS)
                .withImportSettings(importDaily, importBonusDaily, withPictures)
                .build()
        }

        // The tag, retries, imported content and network the periodic and the immediate import share
        private fun <B : WorkRequest.Builder<B, *>> B.withImportSettings(importDaily: Boolean, importBonusDaily: Boolean, withPictures: Boolean): B {
            // With linear backoff, retries wait 5, then 10, then 15 minutes, growing by five
            // minutes per attempt.
            return addTag("BonusContentImportScheduler")
                .setBackoffCriteria(BackoffPolicy.LINEAR, 5, TimeUnit.MINUTES)
                .setInputData(
                    Data.Builder()
                        .putAll(
                            mapOf(
                                KEY_IMPORT_DAILY to importDaily,
                                KEY_IMPORT_BONUS_DAILY to importBonusDaily,
                                KEY_IMPORT_PICTURES to withPictures
                            )
                        )
                        .build()
                )
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
        }
    }

    internal suspend fun importBonusContent(importDaily: Boolean, importBonusDaily: Boolean, withPictures: Boolean) {
        // The flags are passed to the closure in the order importDaily, withPictures,
        // importBonusDaily, which differs from this method's parameter order.
        coroutineScope(BonusContentImportWorkerImportBonusContentClosure2(this, importDaily, withPictures, importBonusDaily))
    }

    internal suspend fun importEvent() {
        // The steps run in order, and an exception in any step skips the ones after it. Nothing is
        // rethrown, so the caller always carries on.
        try {
            importEventDefinitions()
            eventImporter.downloadAssets(eventAdapter.events())
            soundAdapter.loadEventSounds()
        } catch (e: Exception) {
            if (e.isUnexpected()) {
                CrashlyticsErrorTracker.logException(e)
            }
        }
    }

    // Re-imports the event definitions once they are older than a day,
    // otherwise only when there is no current event.
    internal suspend fun importEventDefinitions() {
        val now = System.currentTimeMillis()
        with (dailyPreferences) {
            // Example: if the last update was 10 hours ago and a current event exists, nothing is
            // imported. At 10 hours with no current event, or at 30 hours, the import runs.
            if (now - lastEventUpdateMillis <= Duration.ofHours(24).toMillis()) {
                if (appStartDb.get().existsCurrentEvent()) {
                    return
                }
            }
            // The timestamp is stored before importItems, so a failed import still counts as the
            // latest update.
            lastEventUpdateMillis = now
        }
        eventImporter.importItems()
    }

    /**
     * An UnknownHostException, which is typical when the device is offline, is ignored, while any
     * other exception is logged.
     */
    private fun Exception.isUnexpected(): Boolean = this !is UnknownHostException
}
