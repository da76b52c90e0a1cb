/*
 * Imports daily puzzle definitions from a source into the database and downloads their pictures.
 * Definitions are filtered by date window and by an update check before each is added, and old
 * puzzles are cleaned up afterwards. Picture downloads cover stored puzzles that still need them,
 * and failed downloads have their images deleted.
 */
package de.raltatia.whatsinthefoto.daily.importer

import de.raltatia.whatsinthefoto.daily.storage.DailyPuzzleDatabase
import de.raltatia.whatsinthefoto.entity.DailyPuzzle
import de.raltatia.whatsinthefoto.tracking.Tracker
import de.raltatia.whatsinthefoto.util.time.FourpicsDateString

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import org.threeten.bp.Clock
import org.threeten.bp.LocalDate

class DailyPuzzleImporter(
    private val tracker: Tracker,
    private val updateCheck: PuzzleUpdateCheck,
    private val cleanup: PuzzleCleanup,
    private val downloader: PuzzleImageDownloader,
    private val source: PuzzlesSource,
    private val db: DailyPuzzleDatabase,
    private val clock: Clock,
) : PuzzleImporter {
    /**
     * The window runs from day 1 of the current month to 100 years ahead, so every current or
     * future puzzle qualifies; mid-month, the start still falls back to day 1.
     */
    override suspend fun importPuzzleDefinitions() = importDefinitionsBetween(
        startDate = FourpicsDateString.fromLocalDate(LocalDate.now(clock).withDayOfMonth(1)),
        endDate = FourpicsDateString.fromLocalDate(LocalDate.now(clock).plusYears(100)),
    )
    /**
     * Only today's and tomorrow's definitions are imported, but importPictures then scans the
     * whole database.
     */
    suspend fun importPuzzleDefinitionWithPictures() {
        importDefinitionsBetween(
            startDate = FourpicsDateString.fromLocalDate(LocalDate.now(clock)),
            endDate = FourpicsDateString.fromLocalDate(LocalDate.now(clock).plusDays(1)),
        )
        importPictures()
    }

    internal suspend fun importDefinitionsBetween(startDate: String, endDate: String) {
        try {
            // Dates are compared as strings, with both bounds inclusive.
            source.puzzles()
                .filter { it.date >= startDate && it.date <= endDate }
                .filter(updateCheck::needsUpdate)
                .forEach(db::add)
        } catch (ex: Exception) {
            // Timeouts and unknown hosts are dropped without logging; other failures are logged,
            // and in both cases cleanup still runs.
            if (ex.isUnexpected())
                tracker.logException(RuntimeException("Failed to import source", ex))
        }
        cleanup.deleteOldPuzzles()
    }

    override fun importPictures() {
        db.all()
            .filter { it.needsPictureDownload() }
            .forEach { puzzle ->
                try {
                    downloader.downloadImages(puzzle)
                } catch (ex: Exception) {
                    // Only ImageDownloadException is logged and has its puzzle's images removed;
                    // any other exception is swallowed, and the loop moves on to the next puzzle.
                    when (ex) {
                        is ImageDownloadException -> {
                            tracker.logException(RuntimeException("Failed to download images for puzzle ${ex.puzzle}", ex))
                            cleanup.deleteImages(ex.puzzle)
                        }
                    }
                }
            }
    }

    /**
     * A puzzle needs a picture download if:
     * - the puzzle isn't solved
     * - the puzzle's date isn't the placeholder date
     * - the puzzle is for the current month or a future month
     */
    private fun DailyPuzzle.needsPictureDownload() = !isSolved
            && "ZZZZ-ZZ-ZZ" != date
            && FourpicsDateString.toLocalDate(date) >= LocalDate.now(clock).withDayOfMonth(1)

    private fun Exception.isUnexpected() = this !is SocketTimeoutException && this !is UnknownHostException
}
