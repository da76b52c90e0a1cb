/*
 * Exposes the event start screen's state as LiveData built from RxJava streams. On construction it
 * subscribes to the current event stream. Each event is posted to event and passed to refresh,
 * which combines the latest unplayed daily in the event's date range with the event availability
 * to choose between the replay button and the DPE button. A separate availability subscription
 * logs analytics when the event is missing. The three subscriptions are held in disposables that
 * onCleared releases.
 */
package de.raltatia.whatsinthefoto.daily.event

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import de.raltatia.whatsinthefoto.daily.replay.Daily
import de.raltatia.whatsinthefoto.daily.replay.ReplayDailyRepository
import de.raltatia.whatsinthefoto.daily.replay.UnplayedDailyResult
import de.raltatia.whatsinthefoto.storage.database.EventAdapter
import de.raltatia.whatsinthefoto.util.time.FourpicsDateString

import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import org.threeten.bp.Clock
import org.threeten.bp.LocalDate

class EventStartViewModel @Inject constructor(
        events: EventAdapter,
        private val analytics: EventAvailabilityAnalytics,
        private val dailies: ReplayDailyRepository,
        private val clock: Clock,
        val eventAvailabilityModel: EventAvailabilityModel
) : ViewModel() {

    /**
     * True for every availability except UNAVAILABLE. LATEST backpressure keeps only the newest
     * value if the observer falls behind.
     */
    val eventBadgeVisible: LiveData<Boolean> = LiveDataReactiveStreams.fromPublisher(
            eventAvailabilityModel
                    .availability
                    .map({ it != EventAvailabilityModel.Availability.UNAVAILABLE })
                    .toFlowable(BackpressureStrategy.LATEST)
    )

    val dpeButtonVisible: LiveData<Boolean>
        get() = _dpeButtonVisible

    val replayButtonVisible: LiveData<Boolean>
        get() = _replayButtonVisible

    private val _dpeButtonVisible = MutableLiveData<Boolean>()
    private val _replayButtonVisible = MutableLiveData<Boolean>()
    private val _replayDaily = MutableLiveData<Daily>()

    /**
     * Follows the daily posted in refresh. The else branch there posts no daily, so the date stays
     * at the last replayable daily.
     */
    val replayDate: LiveData<LocalDate> = Transformations.map(_replayDaily) { it.date }

    val event: LiveData<Event>
        get() = _event

    private val _event = MutableLiveData<Event>()

    private var eventsDisposable: Disposable? = null

    private var disposable: Disposable? = null

    private var analyticsDisposable: Disposable? = null

    init {
        // Subscribed on the IO scheduler, so values arrive off the main thread and must be
        // published with postValue rather than setValue.
        eventsDisposable = events.currentEventStream()
                .subscribeOn(Schedulers.io())
                .subscribe {
                    _event.postValue(it)
                    refresh(it)
                }
        initEventAvailabilityTracking()
    }

    private fun initEventAvailabilityTracking() {
        analyticsDisposable = eventAvailabilityModel.availability
                // only the last availability within 5 sec is taken, and each value only once
                .throttleLast(5, TimeUnit.SECONDS)
                .distinct()
                .subscribe {
                    // Because distinct drops any value already seen, MISSING is logged at most
                    // once for the lifetime of this view model.
                    if (it == EventAvailabilityModel.Availability.MISSING) {
                        analytics.logEventUnavailable()
                    }
                }
    }

    private fun refresh(event: Event) {
        // Drops the subscription for the previous event, so only the newest event's date range
        // drives the buttons.
        disposable?.dispose()
        val startDate = FourpicsDateString.toLocalDate(event.startDate)
        // The search range ends the day before the injected clock's current date.
        val endDate = LocalDate.now(clock).minusDays(1)
        // combineLatest emits only after both sources have emitted, then again on each new value
        // from either source.
        disposable = Observable.combineLatest(
                        dailies.findLatestUnplayedDaily(startDate, endDate),
                        eventAvailabilityModel.availability,
                        BiFunction { first: UnplayedDailyResult, second: EventAvailabilityModel.Availability ->
                            Pair(first, second)
                        }
                )
                .subscribeOn(Schedulers.io())
                .subscribe {
                    val (result, availability) = it
                    // Replay is offered only when an unplayed daily exists and availability is
                    // COUNTDOWN. Every other case shows the DPE button instead.
                    if (result.daily != null && availability == EventAvailabilityModel.Availability.COUNTDOWN) {
                        _dpeButtonVisible.postValue(false)
                        _replayButtonVisible.postValue(true)
                        _replayDaily.postValue(result.daily)
                    } else {
                        _dpeButtonVisible.postValue(true)
                        _replayButtonVisible.postValue(false)
                    }
                }
    }

    /**
     * Disposes all three subscriptions so the streams stop posting to this model once it is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
        eventsDisposable?.dispose()
        analyticsDisposable?.dispose()
    }
}
