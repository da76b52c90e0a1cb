/*
 * Counts stored events, checks for a current event and counts the current month's daily puzzles,
 * then reports all three to the tracker as one "eventUnavailable" event from a background
 * coroutine.
 */
package de.raltatia.whatsinthefoto.daily.event

import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import de.raltatia.whatsinthefoto.storage.database.EventAdapter
import de.raltatia.whatsinthefoto.tracking.Tracker
import de.raltatia.whatsinthefoto.util.time.FourpicsDateString

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.threeten.bp.LocalDate

class EventAvailabilityAnalytics @Inject constructor(
    private val tracker: Tracker,
    private val eventAdapter: EventAdapter,
    private val db: DatabaseAdapter
) {
    fun logEventUnavailable() {
        // Launched on the IO dispatcher and not awaited, so the caller returns before the database
        // reads run.
        GlobalScope.launch(Dispatchers.IO) {
            val events = eventAdapter.events()
            val currentEvent = eventAdapter.currentEvent()

            val hasEvent = currentEvent != null
            val nbEvents = events.size

            val today = LocalDate.now()
            // One date per day of this month: in a 30-day month, days 1 to 30.
            val datesOfCurrentMonth = (1..today.lengthOfMonth()).map { today.withDayOfMonth(it) }
            val puzzlesOfCurrentMonth = datesOfCurrentMonth
                .mapNotNull {
                    // A date with no stored puzzle gives null and is dropped, so the count covers
                    // only the days that have one.
                    db.dailyPuzzleByDate(FourpicsDateString.fromLocalDate(it))
                }
                .toList()

            tracker.logEvent(
                "eventUnavailable",
                "eventCount" to nbEvents.toString(),
                "hasCurrentEvent" to hasEvent.toString(),
                "eventPuzzleCount" to puzzlesOfCurrentMonth.size.toString()
            )
        }
    }
}
