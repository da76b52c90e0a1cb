/*
 * Deletes leftover sticker files from the app's files directory as background work. doWork runs on
 * the IO dispatcher. It builds candidate file names from eventAdapter's events with stickers and
 * deletes the ones that exist. It succeeds only once all are gone, and otherwise asks WorkManager
 * to retry; enqueue schedules it with linear backoff.
 */
package de.raltatia.whatsinthefoto.daily.importer

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import de.raltatia.whatsinthefoto.component.Components
import de.raltatia.whatsinthefoto.storage.database.EventAdapter
import de.raltatia.whatsinthefoto.tracking.CrashlyticsErrorTracker
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LegacyLottieStickerRemovalWorker(
    private val appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    init {
        // Injection must run here, before doWork reads the lateinit eventAdapter.
        Components.getApplicationComponent().inject(this)
    }

    @Inject
    lateinit var eventAdapter: EventAdapter

    override suspend fun doWork() = withContext(Dispatchers.IO) {

        // Each event gives four names made of its id and a suffix, e.g. id 7 yields
        // 7BONUS_STICKER_1 to 7BONUS_STICKER_4.
        val stickerNames = eventAdapter.eventsWithStickers()
            .map { event ->
                SUFFIXES.map { "${event.id}$it" }
            }.flatten()
            .map {
                File(appContext.filesDir, it)
            }
            .filter { it.exists() }

        stickerNames.forEach {
            try {
                it.delete()
            } catch (ex: Exception) {
                // A failure is only logged and the loop moves on; the file still being present
                // then causes a retry below.
                CrashlyticsErrorTracker.log("Deleting legacy lottie sticker ${it.absolutePath} failed with ${ex.message}")
            }
        }

        // retry as long as any of the sticker files is still there
        if (stickerNames.all { !it.exists() }) {
            Result.success()
        } else {
            Result.retry()
        }
    }

    companion object {

        private val SUFFIXES = arrayOf(
            "BONUS_STICKER_1",
            "BONUS_STICKER_2",
            "BONUS_STICKER_3",
            "BONUS_STICKER_4"
        )

        fun enqueue(appContext: Context) {
            WorkManager.getInstance(appContext).enqueue(
                OneTimeWorkRequest.Builder(LegacyLottieStickerRemovalWorker::class.java)
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 1, TimeUnit.SECONDS)
                    .build()
            )
        }
    }
}
