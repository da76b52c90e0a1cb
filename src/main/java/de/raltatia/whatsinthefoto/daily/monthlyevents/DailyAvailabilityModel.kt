/*
 * Works out which daily screen a listener should get from the player's level, today's daily puzzle
 * and the unplayed dailies of the current event. It reports this through one of five Listener
 * callbacks. A timer stream emits once on subscribe and again after each midnight, and each
 * emission rebuilds a combination of the level and daily-puzzle streams into a State.
 * currentStateOrCatchUp then combines that State with the newest unplayed daily, so a solved day
 * can turn into a catch-up. addListener subscribes to all of this, and the returned Disposable
 * ends the subscription.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents

import de.raltatia.whatsinthefoto.daily.replay.ReplayDailyRepository
import de.raltatia.whatsinthefoto.daily.replay.UnplayedDailyResult
import de.raltatia.whatsinthefoto.entity.manager.DailyPuzzleManager
import de.raltatia.whatsinthefoto.entity.manager.PuzzleManager
import de.raltatia.whatsinthefoto.io.FileAccess
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import de.raltatia.whatsinthefoto.storage.database.EventAdapter
import de.raltatia.whatsinthefoto.util.time.FourpicsDateString
import de.raltatia.whatsinthefoto.util.time.Time
import de.raltatia.whatsinthefoto.util.time.unixMillis

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Named

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

import de.raltatia.whatsinthefoto.util.time.formatUnixMillis

/** Contains business logic to manage a daily's availability (e.g. dailies count as unavailable until the player has reached level 10). */
class DailyAvailabilityModel @Inject constructor(
  private val db: DatabaseAdapter,
  private val events: EventAdapter,
  private val dailies: ReplayDailyRepository,
  private val fileAccess: FileAccess,
  @Named("app-language") val locale: Locale) {

  interface Listener {
    fun onDaily()
    fun onDailyCatchUp(unplayedDailyResult: UnplayedDailyResult)
    fun onCountdown(countdown: Flowable<String>)
    fun onNoCalendar()
    fun onMissing()
  }

  private enum class Availability {
    DAILY, DAILY_CATCH_UP, COUNTDOWN, NO_CALENDAR, MISSING
  }

  /**
   * unplayedDailyResult is only set for DAILY_CATCH_UP and countdown only for COUNTDOWN; the
   * checkNotNull calls in addListener depend on this pairing.
   */
  private class State(
    val availability: Availability,
    val unplayedDailyResult: UnplayedDailyResult? = null,
    val countdown: Flowable<String>? = null)

  /**
   * Not shared, so each addListener call runs its own copy of this chain.
   */
  private val currentState: Observable<State>

  init {
    /**
     * The first tick comes after the seconds left until midnight, then every 86401 seconds.
     * startWith(-1L) gives an immediate evaluation, and switchMap drops the previous day's
     * combination so countdown() is rebuilt for the new date.
     */
    currentState = Observable.interval(Time.secondsUntilMidnight(), TimeUnit.DAYS.toSeconds(1) + 1, TimeUnit.SECONDS)
        .startWith(-1L)
        .switchMap {
          // The placeholder manager gives combineLatest a first puzzle value, so a State can come
          // out as soon as the level emits.
          Observable.combineLatest(
            db.levelObservable,
            db.currentDailyPuzzleManagerObservable().startWith(DailyPuzzleManager(null, fileAccess)),
            BiFunction { level: Int, dailyPuzzleManager: PuzzleManager ->
              when {
                // The branches are checked in order, so a level of 9 gives NO_CALENDAR even if
                // today's puzzle is solved.
                level < 10 -> State(Availability.NO_CALENDAR)
                !dailyPuzzleManager.hasPuzzle() -> State(Availability.MISSING)
                dailyPuzzleManager.isSolved() -> State(Availability.COUNTDOWN, null, countdown())
                else -> State(Availability.DAILY)
              }
            })
        }
  }

  private fun countdown(): Flowable<String> {
    // The target is tomorrow's date turned into millis; the countdown runs toward it.
    val now = LocalDate.now().plusDays(1)
    val millis = now.unixMillis()
    val timeFormat = DateTimeFormatter.ofPattern("HH:mm:ss")
    // Ticks every second from the start and stops once the clock passes the target. Each tick
    // formats the remaining millis with the HH:mm:ss pattern, and ticks are dropped if the
    // subscriber falls behind.
    return Flowable.interval(0, 1, TimeUnit.SECONDS)
        .takeWhile { System.currentTimeMillis() < millis }
        .map { timeFormat.formatUnixMillis(millis - System.currentTimeMillis()) }
        .onBackpressureDrop()
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
  }

  private fun currentStateOrCatchUp(): Observable<State> {
    // Find the newest unplayed daily within the current event. If there's one and today's daily is
    // already solved, return it. Otherwise fall back to the current state.
    val unplayedDaily = events.currentEventStream()
        .flatMap {event -> dailies.findLatestUnplayedDaily(FourpicsDateString.toLocalDate(event.startDate), LocalDate.now().minusDays(1)) }
        .startWith(UnplayedDailyResult.NONE)

    return Observable
        .combineLatest(unplayedDaily, currentState, BiFunction { result: UnplayedDailyResult, internalState: State ->
          val catchUpDaily = result.daily
          // A catch-up only replaces COUNTDOWN, which means today's daily is already solved; an
          // unsolved today stays DAILY.
          if (catchUpDaily != null && internalState.availability == Availability.COUNTDOWN) {
            State(Availability.DAILY_CATCH_UP, result)
          } else {
            internalState
          }
        })
  }

  /**
   * The chain is built on an io thread and callbacks run on the main thread; only onNext is
   * handled here.
   */
  fun addListener(listener: Listener): Disposable = currentStateOrCatchUp()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeOn(Schedulers.io())
      .subscribe({ when (it.availability) {
        Availability.DAILY -> listener.onDaily()
        Availability.DAILY_CATCH_UP -> listener.onDailyCatchUp(checkNotNull(it.unplayedDailyResult))
        Availability.COUNTDOWN -> listener.onCountdown(checkNotNull(it.countdown))
        Availability.NO_CALENDAR -> listener.onNoCalendar()
        Availability.MISSING -> listener.onMissing()
      }})
}
