/*
 * Shows interstitials in duel mode from a primary MoPub adapter, with an optional fallback
 * adapter, and tracks each slot, impression, miss and click together with the duel mode.
 * startLoading preloads both adapters, and a lifecycle observer reloads them after a long pause.
 * showImmediately uses whichever adapter is ready now. show waits up to a timeout for the primary
 * adapter before turning to the fallback. onInterstitialFinished is handed to both adapters and is
 * also called directly when show finds nothing to display. destroy releases both adapters.
 */
package de.raltatia.whatsinthefoto.ui.controller.interstitials

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import de.raltatia.whatsinthefoto.ads.AdUnitFallbackInterstitial
import de.raltatia.whatsinthefoto.ads.AdUnitInterstitial
import de.raltatia.whatsinthefoto.ads.impl.MopubInit
import de.raltatia.whatsinthefoto.buildtype.FallbackInterstitialToggle
import de.raltatia.whatsinthefoto.entity.Duel
import de.raltatia.whatsinthefoto.tracking.DuelInterstitialTracker
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity
import de.raltatia.whatsinthefoto.util.AdLog

import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class DuelInterstitialController(
    activity: WhatsInTheFotoActivity,
    mopubInit: MopubInit,
    private val mode: Duel.Mode,
    adLogger: AdLog,
    adUnitInterstitial: AdUnitInterstitial,
    adUnitFallbackInterstitial: AdUnitFallbackInterstitial,
    private val fallbackInterstitialToggle: FallbackInterstitialToggle,
    private val tracker: DuelInterstitialTracker,
    private val onInterstitialFinished: () -> Unit
) {

    private val interstitialAdapter: MopubInterstitialAdapter
    private val fallbackInterstitialAdapter: MopubInterstitialAdapter

    /**
     * The two adapters share the activity, the MoPub init, the click tracking and the finish
     * callback. They differ only in ad unit and in whether loads and shows are logged as fallback.
     */
    init {
        interstitialAdapter = MopubInterstitialAdapter(
            activity,
            mopubInit,
            adUnitInterstitial,
            onInterstitialFinished,
            { tracker.logDuelInterstitialClicked(mode) },
            object : MopubInterstitialAdapter.InterstitialLogger {
                override fun logLoaded(interstitialClassName: String) {
                    adLogger.logInterstitialLoaded(interstitialClassName)
                }

                override fun logShown(interstitialClassName: String) {
                    adLogger.logInterstitialShown(interstitialClassName)
                }

                override fun logException(exception: Exception) {
                    tracker.logException(exception)
                }
            }
        )

        fallbackInterstitialAdapter = MopubInterstitialAdapter(
            activity,
            mopubInit,
            adUnitFallbackInterstitial,
            onInterstitialFinished,
            { tracker.logDuelInterstitialClicked(mode) },
            object : MopubInterstitialAdapter.InterstitialLogger {
                override fun logLoaded(interstitialClassName: String) {
                    adLogger.logFallbackInterstitialLoaded(interstitialClassName)
                }

                override fun logShown(interstitialClassName: String) {
                    adLogger.logFallbackInterstitialShown(interstitialClassName)
                }

                override fun logException(exception: Exception) {
                    tracker.logException(exception)
                }
            }
        )

        activity.lifecycle.addObserver(object : LifecycleObserver {

            // Zero means either that no pause has been recorded or that the last long pause has
            // already triggered a reload.
            private var pauseTimeMillis: Long = 0L

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
                pauseTimeMillis = System.currentTimeMillis()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
                // Only pauses longer than InterstitialController.CACHE_TIMEOUT trigger a reload.
                // After a shorter pause the timestamp stays set, and the next ON_PAUSE overwrites
                // it.
                if (pauseTimeMillis > 0L) {
                    val pauseTime = System.currentTimeMillis() - pauseTimeMillis
                    if (pauseTime > InterstitialController.CACHE_TIMEOUT) {
                        pauseTimeMillis = 0L
                        startLoading()
                    }
                }
            }
        })
    }

    fun startLoading() {
        interstitialAdapter.startLoading()

        // Only start loading fallback interstitial adapter if fallback interstitial is enabled
        if (fallbackInterstitialToggle.isEnabled) {
            fallbackInterstitialAdapter.startLoading()
        }
    }

    /**
     * Returns true if an interstitial was shown. Returns false without showing anything if neither
     * the primary adapter nor an enabled fallback is ready; unlike show, it does not call
     * onInterstitialFinished in that case.
     */
    fun showImmediately(): Boolean {
        tracker.logDuelInterstitialSlot(mode)

        // The primary adapter takes precedence whenever it is ready; the fallback is checked only
        // otherwise.
        if (interstitialAdapter.isReady) {
            tracker.logDuelInterstitialImpression(mode)
            interstitialAdapter.show()
        } else if (canShowFallbackInterstitial()) {
            tracker.logDuelFallbackInterstitialImpression(mode)
            fallbackInterstitialAdapter.show()
        } else {
            tracker.logDuelInterstitialNotReady(mode)
            return false
        }

        return true
    }

    // Only check fallback interstitial readiness if fallback interstitial is enabled
    private fun canShowFallbackInterstitial(): Boolean {
        return fallbackInterstitialToggle.isEnabled && fallbackInterstitialAdapter.isReady
    }

    /**
     * Waits up to timeout milliseconds for the primary adapter to report ready. On timeout or
     * error, the fallback is shown if it is ready; otherwise onInterstitialFinished runs.
     */
    fun show(timeout: Long) {
        tracker.logDuelInterstitialSlot(mode)

        createInterstitialReadyMaybe(interstitialAdapter, timeout)
            .subscribe(
                { adapter ->
                    adapter.show()

                    tracker.logDuelInterstitialImpression(mode)
                },
                {
                    if (canShowFallbackInterstitial()) {
                        tracker.logDuelFallbackInterstitialImpression(mode)
                        fallbackInterstitialAdapter.show()
                    } else {
                        tracker.logDuelInterstitialNotReady(mode)
                        onInterstitialFinished()
                    }
                }
            )
    }

    private fun createInterstitialReadyMaybe(
        adapter: MopubInterstitialAdapter,
        timeout: Long
    ): Maybe<MopubInterstitialAdapter> {
        // firstElement takes the first ready emission as a Maybe, and timeout signals an error if
        // nothing arrives within the limit. Results and errors are delivered on the main thread.
        return adapter.ready()
            .timeout(timeout, TimeUnit.MILLISECONDS)
            .firstElement()
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Destroys both adapters, including the fallback even when the toggle kept it from loading.
     */
    fun destroy() {
        interstitialAdapter.destroy()
        fallbackInterstitialAdapter.destroy()
    }
}
