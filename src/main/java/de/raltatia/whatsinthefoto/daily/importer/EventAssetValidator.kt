package de.raltatia.whatsinthefoto.daily.importer

import android.content.Context

import de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily.BonusDailyPuzzleDatabase
import de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily.BonusDailyPuzzleManager
import de.raltatia.whatsinthefoto.io.FileAccess
import de.raltatia.whatsinthefoto.remote.EventAssetLoader
import de.raltatia.whatsinthefoto.util.time.FourpicsDateString

import javax.inject.Inject
import javax.inject.Named

import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.ChronoUnit

/**
 * Binary answer to the question: are all assets for the given [eventId] complete?
 *
 * The assets are complete if the following are true:
 * 1. All Lottie files exist
 * 2. There are at least as many bonus puzzles between event start and end as days between them
 * 3. The bonus puzzle of the current day is available
 */
class EventAssetValidator @Inject constructor(
    @Named("ApplicationContext") private val context: Context,
    private val loader: EventAssetLoader,
    private val bonusDailyDb: BonusDailyPuzzleDatabase,
    private val files: FileAccess,
) {
    fun areBonusPuzzleAssetsComplete(
        eventId: String,
        eventStart: LocalDate,
        eventEnd: LocalDate,
    ): Boolean {
        val lottiesExist = EventAssetLoader.AnimationAssetType.values()
            .map { loader.lottieFile(context, eventId, it) }
            .all { it.exists() }

        val hasAllBonusPuzzles = bonusDailyDb.puzzlesBetween(
            start = FourpicsDateString.fromLocalDate(eventStart),
            end = FourpicsDateString.fromLocalDate(eventEnd),
        ).size >= ChronoUnit.DAYS.between(eventStart, eventEnd)

        val hasBonusPuzzleForToday =
            BonusDailyPuzzleManager(
                dailyPuzzle = bonusDailyDb.puzzleForDate(FourpicsDateString.fromLocalDate(LocalDate.now())),
                fileAccess = files,
            ).hasPuzzle()

        return lottiesExist && hasAllBonusPuzzles && hasBonusPuzzleForToday
    }
}
