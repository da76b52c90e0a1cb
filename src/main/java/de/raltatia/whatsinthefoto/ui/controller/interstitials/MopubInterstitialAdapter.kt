/*
 * Wraps one MoPub interstitial in a small state machine (LOADING, READY, SHOWING) held in a
 * BehaviorSubject, which callers read through isReady and ready(). startLoading builds a fresh
 * interstitial, destroys the previous one and wires it to the shared listener. A failed load
 * retries after five seconds on retryHandler, while a dismissal starts the next load at once. show
 * sets SHOWING before displaying, and checkForDismiss treats a load result that arrives during
 * SHOWING as the end of that showing. startLoading must run first, and destroy releases the
 * current ad.
 */
package de.raltatia.whatsinthefoto.ui.controller.interstitials

import android.app.Activity
import android.content.Context
import android.os.Handler

import com.facebook.ads.AdSettings
import com.mopub.mobileads.DefaultInterstitialAdListener
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial

import de.raltatia.whatsinthefoto.ads.CustomEventClassName
import de.raltatia.whatsinthefoto.ads.impl.AdUnit
import de.raltatia.whatsinthefoto.ads.impl.MopubInit

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class MopubInterstitialAdapter(
        private val activity: Activity,
        private val mopubInit: MopubInit,
        private val adUnitInterstitial: AdUnit,
        internal val onInterstitialDismissed: () -> Unit,
        internal val onInterstitialClicked: () -> Unit,
        internal val interstitialLogger: InterstitialLogger
) {

    val isReady get() = state.value == State.READY

    /**
     * Returns true only in SHOWING, and then also fires onInterstitialDismissed; it leaves the
     * state alone, so callers follow it with startLoading, which sets LOADING.
     */
    internal fun checkForDismiss() = when {
        state.value != State.SHOWING -> false
        else -> {
            onInterstitialDismissed()
            true
        }
    }

    private var mopubInterstitial: MoPubInterstitial? = null
    private val interstitialAdListener = object : DefaultInterstitialAdListener() {
        override fun onInterstitialFailed(interstitial: MoPubInterstitial?, errorCode: MoPubErrorCode?) {
            when {
                // While showing, the failure counts as a dismissal and loading restarts now;
                // otherwise, as after a simulated failure from startLoading, another attempt runs
                // 5000 ms later.
                checkForDismiss() -> startLoading()
                else -> {
                    retryHandler.postDelayed({ startLoading() }, RETRY_COOL_DOWN_MILLIS.toLong())
                }
            }
        }

        override fun onInterstitialLoaded(interstitial: MoPubInterstitial?) {
            // Logs the loaded ad's class name before the state changes.
            interstitialLogger.logLoaded(CustomEventClassName.fromInterstitial(interstitial!!))
            when {
                // In the normal case this sets READY, which makes ready() emit to its subscribers.
                checkForDismiss() -> startLoading()
                else -> state.onNext(State.READY)
            }
        }

        override fun onInterstitialClicked(interstitial: MoPubInterstitial?) = onInterstitialClicked()

        override fun onInterstitialDismissed(interstitial: MoPubInterstitial?) {
            onInterstitialDismissed()
            // start loading next one immediately
            startLoading()
        }
    }

    /**
     * A Handler created without a Looper binds to the constructing thread's looper, so retries run
     * on that thread and it must have a looper.
     */
    internal val retryHandler = Handler()
    /**
     * Starts empty, so isReady is false and ready() emits nothing until startLoading; new
     * subscribers receive the latest state at once.
     */
    internal val state: BehaviorSubject<State> = BehaviorSubject.create<State>()

    fun startLoading() {
        state.onNext(State.LOADING)
        // The old instance is destroyed before being replaced, so only one interstitial is live.
        mopubInterstitial?.destroy()
        val interstitial = MoPubInterstitial(activity, adUnitInterstitial.id)
        if (adUnitInterstitial.isTestMode) {
            AdSettings.clearTestDevices()
            // Registers the device hash stored in the "FBAdPrefs" preferences as the only Audience
            // Network test device.
            AdSettings.addTestDevice(activity.getSharedPreferences("FBAdPrefs", Context.MODE_PRIVATE).getString("deviceIdHash", ""))
            interstitial.setTesting(true)
        } else {
            interstitial.setTesting(false)
        }
        interstitial.setInterstitialAdListener(interstitialAdListener)
        when {
            // If the SDK isn't initialized, no load is attempted; the state is already LOADING, so
            // the failure path schedules a retry, repeating every 5 s until initialization.
            !mopubInit.initialized -> interstitialAdListener.onInterstitialFailed(interstitial, MoPubErrorCode.UNSPECIFIED)
            else -> {
                interstitial.load()
                // Assigned only after load() is called, so show uses the most recently requested
                // ad.
                mopubInterstitial = interstitial
            }
        }
    }

    fun show() {
        // SHOWING is set first so that later load callbacks are read as a dismissal of this
        // showing.
        state.onNext(State.SHOWING)
        when (val ad = mopubInterstitial) {
            null -> {
                // With no ad to show, it logs the problem and starts loading, which moves the
                // state back to LOADING.
                interstitialLogger.logException(IllegalStateException("mopubInterstitial is null when trying to show"))
                startLoading()
            }
            else -> {
                ad.show()
                interstitialLogger.logShown(CustomEventClassName.fromInterstitial(ad))
            }
        }
    }

    /**
     * Emits this adapter each time the state becomes READY, including on subscribe if it already
     * is READY.
     */
    fun ready(): Observable<MopubInterstitialAdapter> = state
            .filter { it == State.READY }
            .map { this }

    /**
     * Releases only the current interstitial; the state and any retry already posted on
     * retryHandler are left as they are.
     */
    fun destroy() {
        mopubInterstitial?.destroy()
    }

    internal enum class State {
        LOADING,
        READY,
        SHOWING,
    }

    interface InterstitialLogger {
        fun logLoaded(interstitialClassName: String)
        fun logShown(interstitialClassName: String)
        fun logException(exception: Exception)
    }

    companion object {
        private const val RETRY_COOL_DOWN_MILLIS = 5000 // when interstitial fails to load wait with load retry for a while
    }
}
