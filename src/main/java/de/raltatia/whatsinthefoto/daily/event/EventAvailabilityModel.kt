package de.raltatia.whatsinthefoto.daily.event

import de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily.BonusDailyConditions
import de.raltatia.whatsinthefoto.entity.manager.DailyPuzzleManager
import de.raltatia.whatsinthefoto.entity.manager.PuzzleManager
import de.raltatia.whatsinthefoto.io.FileAccess
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import de.raltatia.whatsinthefoto.storage.database.EventAdapter
import de.raltatia.whatsinthefoto.util.time.unixMillis

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.runBlocking

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

import de.raltatia.whatsinthefoto.util.time.formatUnixMillis

/** Model information about the current availability and countdown to the next daily event */
class EventAvailabilityModel @Inject constructor(
    db: DatabaseAdapter,
    private val eventAdapter: EventAdapter,
    internal val fileAccess: FileAccess,
    @Named("app-language") val locale: Locale,
    private val bonusDailyConditions: BonusDailyConditions
) {

    enum class Availability {
        UNAVAILABLE,

        COUNTDOWN,

        MISSING,

        AVAILABLE
    }

    /**
     * Observe the different states of the event button in the
     * daily puzzle overview.
     *
     * - [Availability.UNAVAILABLE] while the level required to play is not yet reached.
     *
     * - [Availability.MISSING] while there is no current daily puzzle.
     *
     * - [Availability.COUNTDOWN] once the current daily puzzle is solved and either no
     * bonus daily puzzle is playable or there is no current event.
     *
     * - [Availability.AVAILABLE] otherwise.
     *
     * The state is re-evaluated once a day, shortly after midnight.
     */
    val availability: Observable<Availability> = availabilityObservable(db)
    private fun availabilityObservable(db: DatabaseAdapter): Observable<Availability> {
        val startAt = LocalDate.now().plusDays(1)

        return Observable
            .interval(
                (startAt.unixMillis() - System.currentTimeMillis()) / 1000,
                TimeUnit.DAYS.toSeconds(1L) + 1L, TimeUnit.SECONDS
            )
            .startWith(-1L)
            .switchMap {
                Observable
                    .combineLatest(
                        db.levelObservable,
                        db.currentDailyPuzzleManagerObservable()
                            .startWith(DailyPuzzleManager(null, fileAccess)),
                        BiFunction { level: Number, dailyPuzzleManager: PuzzleManager ->
                            when {
                                level.toInt() < 10 -> Availability.UNAVAILABLE
                                !dailyPuzzleManager.hasPuzzle() -> Availability.MISSING
                                dailyPuzzleManager.isSolved() && !bonusDailyPlayable() -> Availability.COUNTDOWN
                                dailyPuzzleManager.isSolved() && currentEventNotAvailable() -> Availability.COUNTDOWN
                                else -> Availability.AVAILABLE
                            }
                        }
                    )
            }
    }

    /**
     * Emits the amount of time remaining until the start of the next day.
     */
    fun countdownTime(): Flowable<String> {
        val startAt = LocalDate.now().plusDays(1)
        val endAt = startAt.unixMillis()

        val dateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm:ss")

        return Flowable
            .interval(0, 1, TimeUnit.SECONDS)
            .takeWhile { System.currentTimeMillis() < endAt }
            .map { endAt - System.currentTimeMillis() }
            .map { dateTimeFormatter.formatUnixMillis(it) }
            .onBackpressureDrop()
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun bonusDailyPlayable(): Boolean =
        bonusDailyConditions.isFeatureAvailable() && bonusDailyConditions.existsUnsolvedBonusDailyPuzzleForToday()

    private fun currentEventNotAvailable(): Boolean = runBlocking {
        eventAdapter.currentEvent(coroutineContext) == null
    }
}
