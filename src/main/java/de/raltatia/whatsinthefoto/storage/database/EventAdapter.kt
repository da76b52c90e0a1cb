/*
 * Reads DailyEvent rows as Event objects, either once or as a stream. The one-shot queries close
 * their cursor after mapping, and the suspend variants run on the single database dispatcher. The
 * stream re-runs the current-event query whenever the DailyEvent table changes and at each
 * midnight, so a new day's event appears without any write.
 */
package de.raltatia.whatsinthefoto.storage.database

import android.database.Cursor

import com.squareup.sqlbrite2.BriteDatabase
import com.squareup.sqlbrite2.QueryObservable

import de.raltatia.whatsinthefoto.daily.DailyPuzzleMetadata
import de.raltatia.whatsinthefoto.daily.event.Event
import de.raltatia.whatsinthefoto.io.FileAccess
import de.raltatia.whatsinthefoto.storage.database.extensions.consumeSingleDailyPuzzle
import de.raltatia.whatsinthefoto.util.time.FourpicsDateString
import de.raltatia.whatsinthefoto.util.time.Time

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * EventAdapter loads Event objects from the DailyEvent table.
 */
@Singleton
class EventAdapter @Inject constructor(
        private val db: BriteDatabase,
        private val fileAccess: FileAccess,
        @Named("DbCoroutineDispatcher") private val dbCoroutineDispatcher: CoroutineDispatcher
) {

    fun event(eventId: String): Event? =
            db.query("SELECT * FROM DailyEvent WHERE eventId=?", eventId).consumeSingleEvent()

    /**
     * Returns a list of all events in which the first goal was reached.
     *
     * @return an Event list.
     */
    fun eventsWithStickers(): List<Event> =
            db.query("SELECT * FROM DailyEvent WHERE solvedPuzzle >= goal1 ORDER BY dateStart DESC").consumeEvents()

    fun events(): List<Event> =
            db.query("SELECT * FROM DailyEvent ORDER BY dateStart DESC").consumeEvents()

    fun loadCurrentEvent(): Event? {
        val now = FourpicsDateString.today()
        // Today's date is bound twice, once for dateStart <= today and once for dateEnd >= today.
        // If events overlap, the one that started latest wins.
        return db.query(CURRENT_EVENT_SQL, now, now).consumeSingleEvent()
    }

    suspend fun currentEvent(context: CoroutineContext = dbCoroutineDispatcher): Event? = withContext(context) {
        loadCurrentEvent()
    }

    /**
     * The daily puzzle tutorial can be offered while its puzzle is unsolved, its pictures are on
     * the device and an event is running.
     */
    suspend fun isTutorialDailyPuzzleAvailable(): Boolean = withContext(dbCoroutineDispatcher) {
        val puzzle = db.query("SELECT * FROM BonusPuzzle WHERE date = ?", TUTORIAL_DATE).consumeSingleDailyPuzzle()
        // && short-circuits, so the file check and the event query run only for an existing,
        // unsolved puzzle.
        puzzle != null &&
                !puzzle.isSolved &&
                DailyPuzzleMetadata(puzzle).puzzleImageInfo.hasLocalPictures(fileAccess) &&
                currentEvent() != null
    }

    /**
     * Emits the current event, and again whenever the DailyEvent table changes or a new day begins.
     */
    fun currentEventStream(): Observable<Event> {
        // Emits 0 at once, then after Time.secondsUntilMidnight() seconds, then every 86400
        // seconds. That call is evaluated once when the stream is built. For example, if it
        // returns 7200, re-queries come 7200 s and 93600 s after subscribing.
        val timer = Observable
                .concat(
                        Observable.just(0L),
                        Observable.interval(Time.secondsUntilMidnight(), TimeUnit.DAYS.toSeconds(1L),
                                TimeUnit.SECONDS
                        )
                )
        // switchOnNext drops the previous query observable on every tick, so only one live query,
        // bound to the current date, remains.
        return Observable
                .switchOnNext(
                        timer.map {
                            // sqlbrite's mapToOne emits nothing for an empty result, so the stream
                            // stays silent while no event runs. LIMIT 1 keeps the query within
                            // mapToOne's one-row rule.
                            createCurrentEventQueryObservable()
                                    .mapToOne(EventAdapterSamIoReactivexFunctionsFunctionClosure0<Cursor, Event> { it.toEvent() })
                        }
                )
    }

    private fun createCurrentEventQueryObservable(): QueryObservable {
        // The date is fixed when the query is created, which is why the timer has to rebuild the
        // query each day.
        val now = FourpicsDateString.today()
        return db.createQuery("DailyEvent", CURRENT_EVENT_SQL, now, now)
    }

    private fun Cursor.consumeSingleEvent(): Event? = use {
        if (it.moveToFirst()) it.toEvent() else null
    }

    private fun Cursor.consumeEvents(): List<Event> = use {
        val result = ArrayList<Event>(it.count)
        while (it.moveToNext()) {
            result.add(it.toEvent())
        }
        result
    }

    private companion object {
        /**
         * The date value under which the tutorial daily puzzle is looked up in BonusPuzzle.
         */
        const val TUTORIAL_DATE = "ZZZZ-ZZ-ZZ"
        const val CURRENT_EVENT_SQL =
                "SELECT * FROM DailyEvent WHERE dateStart <= ? AND dateEnd >= ? ORDER BY dateStart DESC LIMIT 1"
    }
}
