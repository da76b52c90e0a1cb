/*
 * Turns a JSON array of events into rows of the DailyEvent table and fetches each event's assets.
 * EventLoader opens the language-specific event file over HTTP as the source stream. For each
 * Event item, onNextItem deletes, inserts or updates a row in the Batch that newBatch creates over
 * the BriteDatabase. downloadAssets is a separate pass over a list of events.
 */
package de.raltatia.whatsinthefoto.storage.database

import android.database.sqlite.SQLiteDatabase

import com.squareup.sqlbrite2.BriteDatabase

import de.raltatia.whatsinthefoto.daily.event.Event
import de.raltatia.whatsinthefoto.remote.CloudService

import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

import javax.inject.Inject
import javax.inject.Named

/** Imports the event definitions into the DailyEvent table and downloads the events' assets. */
class EventImporter @Inject constructor(
    private val db: BriteDatabase,
    private val assetImporter: EventAssetImporter,
    loader: EventLoader,
) : JsonArrayImporter<Event>(Event::class.java, loader) {

    class EventLoader @Inject constructor(@Named("app-language") language: String) : StreamLoader {

        /**
         * Built once per loader from the injected language; for example, a language of "de" gives
         * .../events/events-de.json under CloudService.EVENT_DATA.
         */
        private val dataUrl = String.format(Locale.US, URL_FMT, language)

        @Throws(IOException::class)
        override fun jsonInputStream(): InputStream {
            // Any status other than 200 OK ends in an IOException that names the code. On success
            // the open body stream is returned, and closing it is left to the caller.
            val conn = URL(dataUrl).openConnection() as HttpURLConnection
            if (conn.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("Unexpected response code ${conn.responseCode}.")
            }
            return conn.inputStream
        }

        private companion object {
            val URL_FMT get() = "${CloudService.EVENT_DATA}/events/events-%s.json" // read when a loader is made, as CloudService reads its setting
        }
    }

    /**
     * Each batch writes through the same injected BriteDatabase.
     */
    override fun newBatch(): Batch = SqlBriteBatch(db)

    override fun onNextItem(transaction: Batch, item: Event) {
        // A deleted event only removes its row by eventId, and no values are built or inserted for
        // it.
        if (item.isDeleted) {
            transaction.addDelete("DailyEvent", "eventId = ?", item.id)
            return
        }
        val values = eventContentValues(item)
        // CONFLICT_IGNORE leaves an existing row untouched, and a result of -1 is taken to mean
        // the row exists, so the event falls through to an update of the same eventId.
        if (transaction.addInsert("DailyEvent", values, SQLiteDatabase.CONFLICT_IGNORE) == -1L) {
            // the progress of an ongoing event stays
            values.remove("solvedPuzzle")
            values.remove("solvedBonusPuzzle")
            transaction.addUpdate("DailyEvent", values, "eventId = ?", item.id)
        }
    }

    /**
     * Goes through the events in list order, fetching sounds, then images, then Lottie animations
     * for each one; an empty list does nothing.
     */
    fun downloadAssets(events: List<Event>) {
        events.forEach {
            assetImporter.downloadSounds(it)
            assetImporter.downloadImages(it)
            assetImporter.downloadLottieAnimations(it)
        }
    }
}
