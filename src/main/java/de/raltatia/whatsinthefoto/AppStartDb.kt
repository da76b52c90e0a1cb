/*
 * Answers startup questions from the local database: the current level, whether a daily event
 * covers today, and whether daily puzzle definitions or bonus assets must be imported.
 * isBonusImportNeeded combines two checks. The definitions check wants at least five puzzles from
 * today on, full coverage of the events for this month and next, and today's puzzle present. The
 * asset check asks EventAssetValidator about those same two events, found through eventDatesFor.
 * The suspending checks run on Dispatchers.IO, while level() runs on the caller's thread.
 */
package de.raltatia.whatsinthefoto

import android.database.Cursor

import de.raltatia.whatsinthefoto.daily.importer.EventAssetValidator
import de.raltatia.whatsinthefoto.entity.DailyPuzzle
import de.raltatia.whatsinthefoto.entity.manager.DailyPuzzleManager
import de.raltatia.whatsinthefoto.io.FileAccess
import de.raltatia.whatsinthefoto.storage.database.DatabaseOpenHelper
import de.raltatia.whatsinthefoto.storage.database.extensions.consumeSingleDailyPuzzle
import de.raltatia.whatsinthefoto.storage.database.extensions.singleInt
import de.raltatia.whatsinthefoto.util.time.FourpicsDateString

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.threeten.bp.LocalDate

class AppStartDb(
    dbHelper: DatabaseOpenHelper,
    private val files: FileAccess,
    private val eventValidator: EventAssetValidator
) {

    /**
     * All queries here only read, so the readable database handle is enough.
     */
    private val db = dbHelper.readableDatabase

    fun level(): Int = db.singleInt("SELECT level FROM GameState WHERE id = 1")

    /**
     * Short-circuits: bonus assets are validated only when the puzzle definitions need no import.
     */
    suspend fun isBonusImportNeeded(): Boolean =
        isDailyDefinitionsImportNeeded() || isBonusDailyDefinitionsImportNeeded()

    suspend fun existsCurrentEvent(): Boolean {
        return withContext(Dispatchers.IO) {
            // The same date string binds both placeholders, so a row matches when today lies
            // within its inclusive start and end.
            val today = FourpicsDateString.today()
            db.singleInt(
                "SELECT COUNT(*) FROM DailyEvent WHERE dateStart <= ? AND dateEnd >= ? ORDER BY dateStart DESC LIMIT 1",
                today,
                today
            ) > 0
        }
    }

    /**
     * Counts stored puzzles dated today or later, today included.
     */
    private fun playableDailyPuzzleCount(): Int =
        db.singleInt(
            "SELECT COUNT(*) FROM BonusPuzzle WHERE date >= ?",
            FourpicsDateString.today()
        )

    /**
     * Returns true at the first failed check, so later queries run only when earlier ones pass;
     * with four upcoming puzzles, no event is looked up at all.
     */
    suspend fun isDailyDefinitionsImportNeeded(): Boolean =
        withContext(Dispatchers.IO) {
            // ensure a buffer of at least five upcoming puzzles exists
            if (playableDailyPuzzleCount() < 5) {
                return@withContext true
            }

            // check if all puzzles of the current month are available
            if (hasAnyMissingPuzzlesInEventForDate(LocalDate.now())) {
                return@withContext true
            }

            // check if all puzzles of the next month are available
            if (hasAnyMissingPuzzlesInEventForDate(LocalDate.now().plusMonths(1))) {
                return@withContext true
            }

            // check if a puzzle definition exists for the current date
            val puzzle = dailyPuzzleByDate(LocalDate.now())
            // An import is needed when DailyPuzzleManager, given today's possibly null puzzle row
            // and the file access, reports no puzzle.
            return@withContext !DailyPuzzleManager(puzzle, files).hasPuzzle()
        }

    // has to be called within Dispatchers.IO
    private fun hasAnyMissingPuzzlesInEventForDate(date: LocalDate): Boolean {
        // If no event covers the date, both dates stay null and the method returns false.
        val eventDates = eventDatesFor(date)
        val dateStart = eventDates?.second
        val dateEnd = eventDates?.third

        if (dateStart != null && dateEnd != null) {
            val puzzleCount = db.singleInt(
                "SELECT COUNT(*) FROM BonusPuzzle WHERE date >= ? AND date <= ?",
                FourpicsDateString.fromLocalDate(dateStart),
                FourpicsDateString.fromLocalDate(dateEnd)
            )

            // The expected count is the length of the start month: an event from 1 March to 31
            // March needs 31 rows, so 30 rows returns true.
            if (puzzleCount < dateStart.lengthOfMonth()) {
                return true
            }
        }

        return false
    }

    suspend fun isBonusDailyDefinitionsImportNeeded(): Boolean = withContext(Dispatchers.IO) {
        val currentEvent = eventDatesFor(LocalDate.now())
        val nextEvent = eventDatesFor(LocalDate.now().plusMonths(1))

        // A missing current event counts as not ready, so it always forces an import.
        val currentReady = currentEvent?.let {
            eventValidator.areBonusPuzzleAssetsComplete(it.first, it.second, it.third)
        } ?: false
        val nextReady = nextEvent?.let {
            // A missing next-month event counts as ready, so only an existing but incomplete one
            // forces an import.
            eventValidator.areBonusPuzzleAssetsComplete(it.first, it.second, it.third)
        } ?: true

        !currentReady || !nextReady
    }

    /**
     * Yields event id, start and end of the matching event, or null when no row matches; use
     * closes the cursor in both cases.
     */
    private fun eventDatesFor(date: LocalDate): Triple<String, LocalDate, LocalDate>? =
        queryEventFor(
            date,
            arrayOf("eventId", "dateStart", "dateEnd")
        ).use { cursor ->
            if (cursor.moveToFirst()) {
                val eventId = cursor.getString(0)
                val start = FourpicsDateString.toLocalDate(cursor.getString(1))
                val end = FourpicsDateString.toLocalDate(cursor.getString(2))
                Triple(eventId, start, end)
            } else {
                null
            }
        }

    /**
     * Both selection arguments are the same date, and descending start with limit 1 keeps only the
     * latest-starting event covering it.
     */
    private fun queryEventFor(date: LocalDate, columns: Array<String>): Cursor =
        db.query(
            "DailyEvent",
            columns,
            "dateStart <= ? AND dateEnd >= ?",
            Array(2) { FourpicsDateString.fromLocalDate(date) },
            "", "", "dateStart DESC",
            "1"
        )

    /**
     * Looks up the puzzle for exactly this date; the result is nullable, for example when no row
     * exists.
     */
    private fun dailyPuzzleByDate(date: LocalDate): DailyPuzzle? {
        val cursor = db.rawQuery(
            "SELECT * FROM BonusPuzzle WHERE date = ?",
            arrayOf(FourpicsDateString.fromLocalDate(date))
        )

        return cursor.consumeSingleDailyPuzzle()
    }

}
