/*
 * Shows a fixed sequence of briefing dialogs one at a time. Each briefing starts preparing when
 * the schedule is built and reports through a CallbackSettable whether it should be shown.
 * showBriefings waits off the main thread for each result and drops those that answer false or
 * fail. It pairs each remaining briefing with a dismissal signal, so the next one appears only
 * after onBriefingDismissed. Reaching lastBriefing notifies the completed listener, and
 * stopBriefings cancels the sequence.
 */
package de.raltatia.whatsinthefoto.ui.controller

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import de.raltatia.whatsinthefoto.AppConfig
import de.raltatia.whatsinthefoto.component.Components
import de.raltatia.whatsinthefoto.concurrency.AsyncSettable
import de.raltatia.whatsinthefoto.daily.event.eventBriefing
import de.raltatia.whatsinthefoto.gifting.GiftingBriefing
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import de.raltatia.whatsinthefoto.storage.database.EventAdapter
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences
import de.raltatia.whatsinthefoto.tracking.Tracker
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableSubscriber
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import org.reactivestreams.Subscription
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import javax.inject.Inject

class BriefingSchedule constructor(fragmentActivity: FragmentActivity) {
    @Inject internal lateinit var tracker: Tracker
    @Inject internal lateinit var settings: SettingsPreferences
    @Inject internal lateinit var db: DatabaseAdapter
    @Inject internal lateinit var eventAdapter: EventAdapter
    @Inject internal lateinit var giftingBriefing: GiftingBriefing
    @Inject internal lateinit var appConfig: AppConfig

    interface BriefingCallback {
        fun onPrepared(show: Boolean)
    }

    interface Briefing {
        fun prepare(cb: BriefingCallback)
        fun show(fm : FragmentManager)
    }

    /**
     * Only the no-argument prepare routes the outcome into preparation; the other overload
     * forwards the caller's callback and leaves preparation unset.
     */
    class FutureBriefing(private val briefing: Briefing) : Briefing {
        private val prepareCallback = CallbackSettable()

        val preparation: AsyncSettable<Boolean>
            get() = prepareCallback
        override fun show(fm: FragmentManager) = briefing.show(fm)

        override fun prepare(cb: BriefingCallback) = briefing.prepare(cb)
        internal fun prepare() = briefing.prepare(prepareCallback)
    }

    /**
     * A BehaviorSubject replays its latest value to a new subscriber, so the Unit sent from init
     * releases the first briefing without a real dismissal.
     */
    private val briefingDismissed = BehaviorSubject.create<Unit>()
    private val fragmentManager: FragmentManager = fragmentActivity.supportFragmentManager
    private val briefings: List<FutureBriefing>
    private var subscription: Subscription? = null
    var isStopped: Boolean = false
        private set

    init {
        Components.applicationComponent.inject(this)
        briefings = listOf(
            eventBriefing(settings, db, eventAdapter, appConfig),
            FutureBriefing(giftingBriefing),
            lastBriefing
        )
        // All briefings prepare concurrently here, so the 2-second waits in showBriefings overlap
        // with this work rather than adding up.
        for (b in briefings) b.prepare()
        onBriefingDismissed()
    }

    fun onBriefingDismissed() {
        // Once stopped, dismissals are ignored, so no further briefing can be released.
        if (!isStopped) {
            briefingDismissed.onNext(Unit)
        }
    }

    fun showBriefings() {
        Flowable
            .fromIterable(briefings)
            .filter { b ->
                try {
                    // Blocks the worker thread for up to 2 seconds; a briefing whose callback
                    // reports false, fails or answers late is dropped from the sequence.
                    b.preparation.get(2L, TimeUnit.SECONDS)
                } catch (e: InterruptedException) {
                    e.printStackTrace(); false
                } catch (e: ExecutionException) {
                    e.printStackTrace(); false
                } catch (e: TimeoutException) {
                    Log.d(TAG, "received timeout for briefing"); false
                }
            }
            // each briefing is released only after the previous one was dismissed
            .zipWith(briefingDismissed.toFlowable(BackpressureStrategy.ERROR), BiFunction<FutureBriefing, Unit, FutureBriefing> { fb, _ -> fb })
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : FlowableSubscriber<FutureBriefing> {
                // Requests one item at a time; onNext asks for the next only after showing a
                // briefing.
                override fun onSubscribe(s: Subscription) {
                    subscription = s
                    s.request(1)
                }

                override fun onComplete() {
                }

                override fun onError(e: Throwable) {
                    tracker.logException(e)
                }

                override fun onNext(fb: FutureBriefing) {
                    // The final entry only fires the listener and requests nothing more. For
                    // example, if gifting reports false, the event briefing shows on the init
                    // signal and lastBriefing arrives after its dismissal.
                    if (fb === lastBriefing) {
                        briefingsCompletedListener?.onBriefingsCompleted()
                        return
                    }

                    // Committing a dialog after the activity saved its state would throw, so the
                    // whole schedule stops instead.
                    if (fragmentManager.isStateSaved) {
                        stopBriefings()
                        return
                    }
                    fb.show(fragmentManager)

                    subscription?.request(1)
                }

            })
    }

    private var briefingsCompletedListener: BriefingsCompletedListener? = null

    fun setBriefingsCompletedListener(briefingsCompletedListener: BriefingsCompletedListener?) {
        this.briefingsCompletedListener = briefingsCompletedListener
    }

    interface BriefingsCompletedListener {
        fun onBriefingsCompleted()
    }

    /**
     * Setting isStopped also blocks later dismissal signals in onBriefingDismissed.
     */
    fun stopBriefings() {
        subscription?.cancel()
        subscription = null
        isStopped = true
    }

    /**
     * A briefing's onPrepared(show) sets the value that showBriefings waits on.
     */
    private class CallbackSettable : AsyncSettable<Boolean>(), BriefingCallback {
        override fun onPrepared(show: Boolean) = set(show)
    }
}
