/*
 * Runs the interstitial break of one activity for one game mode. Init injects the fields, takes
 * the mode's policy, builds three adapters that all report back here and binds the controller to
 * the activity lifecycle, which loads, reloads after a long pause and destroys the adapters.
 * tryShow picks an adapter by policy, or else a ready fallback, and shows it. Each path ends in
 * finish(), which runs the callback set through setOnInterstitialFinished, and premium players are
 * finished at once.
 */
package de.raltatia.whatsinthefoto.ui.controller.interstitials

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout

import de.raltatia.whatsinthefoto.WhatsInTheFoto
import de.raltatia.whatsinthefoto.ads.impl.MopubInit
import de.raltatia.whatsinthefoto.buildtype.FallbackInterstitialToggle
import de.raltatia.whatsinthefoto.config.AdConfig
import de.raltatia.whatsinthefoto.dressing.WifiAwareAndroidPoolDownload
import de.raltatia.whatsinthefoto.model.GameMode
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences
import de.raltatia.whatsinthefoto.tracking.Tracker
import de.raltatia.whatsinthefoto.ui.activity.Premium
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity
import de.raltatia.whatsinthefoto.ui.activity.lifecycle.DefaultActivityLifecycleListener
import de.raltatia.whatsinthefoto.util.AdLog

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Shows an interstitial between two puzzles of the single player quiz: the first interstitial (early levels of a
 * session), the desired one or the fallback one, as the [InterstitialPolicy] of the game mode allows.
 */
class InterstitialController(
    private val activity: WhatsInTheFotoActivity,
    private val flLoadingIndicator: FrameLayout,
    private val gameMode: GameMode
) : DefaultActivityLifecycleListener(), AbortInterstitialDelegate, InterstitialAdapter.Listener {

    @Inject internal lateinit var app: WhatsInTheFoto
    @Inject internal lateinit var settings: SettingsPreferences
    @Inject internal lateinit var tracker: Tracker
    @Inject internal lateinit var adConfig: AdConfig
    @Inject internal lateinit var adLogger: AdLog
    @Inject internal lateinit var mopubInit: MopubInit
    @Inject internal lateinit var adUnitProvider: InterstitialAdUnitProvider
    @Inject internal lateinit var policyProvider: InterstitialPolicyProvider
    @Inject internal lateinit var poolDownload: WifiAwareAndroidPoolDownload
    @Inject internal lateinit var fallbackInterstitialToggle: FallbackInterstitialToggle

    /**
     * True for every mode but CORE; it picks both the policy and the desired adapter's ad unit.
     */
    private val isDaily = gameMode != GameMode.CORE
    private val policy: InterstitialPolicy
    private val firstAdapter: InterstitialAdapter
    private val desiredAdapter: InterstitialAdapter
    private val fallbackAdapter: InterstitialAdapter
    private val startTimeout = InterstitialStartTimeout(activity)

    /**
     * Empty until setOnInterstitialFinished is called, so a finish before that continues nothing.
     */
    private var onInterstitialFinished: () -> Unit = {}
    /**
     * Set by any adapter through onHasPremiumInterstitialChanged; onDismissed reads it and clears
     * it.
     */
    private var hasPremiumInterstitial = false
    /**
     * Zero until the first pause; onResumeActivity sets it back to zero only when it reloads.
     */
    private var pauseTimeMillis = 0L

    init {
        // Must come first: the policy and the adapters below read injected lateinit fields, which
        // throw if they are read before injection.
        activity.applicationComponent.inject(this)

        policy = policyProvider.policy(isDaily)
        // Shared by the first and desired adapters; the fallback adapter logs its own fallback
        // impression instead.
        val onImpression = { tracker.logAdInterstitialImpression(gameMode) }
        firstAdapter = FirstInterstitialAdapter(activity, mopubInit, adUnitProvider.adUnitFirstInterstitial, adLogger, onImpression)
        desiredAdapter = DesiredInterstitialAdapter(activity, mopubInit, adUnitProvider.interstitialAdUnit(isDaily), adLogger,
            adConfig.premiumInterstitialPercent, poolDownload, onImpression)
        fallbackAdapter = FallbackInterstitialAdapter(activity, mopubInit, adUnitProvider.adUnitFallbackInterstitial, adLogger,
            adConfig.premiumInterstitialPercent) { tracker.logFallbackInterstitialImpression(gameMode) }
        listOf(firstAdapter, desiredAdapter, fallbackAdapter).forEach { it.listener = this }

        // Registers the lifecycle overrides below with the activity.
        activity.bindComponentToLifecycle(this)
    }

    fun setOnInterstitialFinished(onInterstitialFinished: () -> Unit) {
        this.onInterstitialFinished = onInterstitialFinished
    }

    fun incCountOfLevels() = policy.incCountOfLevels()

    fun load() {
        if (settings.isPremium()) return

        GlobalScope.launch(Dispatchers.Main) {
            // The first adapter loads only when the policy asks for it and the fallback only when
            // its toggle is on; the desired adapter loads every time.
            if (policy.shouldLoadFirstInterstitial()) {
                firstAdapter.load(activity)
            }
            desiredAdapter.load(activity)
            if (fallbackInterstitialToggle.isEnabled) {
                fallbackAdapter.load(activity)
            }
        }
    }

    fun tryShow() {
        if (settings.isPremium()) {
            finish()
            return
        }

        GlobalScope.launch(Dispatchers.Main) {
            // The first adapter takes priority over the desired one; null means this level gets no
            // interstitial.
            val adapter = when {
                policy.shouldShowInterstitialFromFirstAdapter() -> firstAdapter
                policy.shouldShowInterstitial() -> desiredAdapter
                else -> null
            }
            if (adapter == null) {
                finish()
                return@launch
            }

            // Logged before readiness is known, so a planned slot is counted even when no ad can
            // be shown.
            if (policy.isOnPlannedSlot()) {
                tracker.logNewAdInterstitialSlot(gameMode)
            }

            // Example: if the desired adapter is not ready, the toggle is on and the fallback is
            // ready, the fallback is used; otherwise nothing is shown.
            val readyAdapter = when {
                adapter.isReady -> adapter
                fallbackInterstitialToggle.isEnabled && fallbackAdapter.isReady -> fallbackAdapter
                else -> null
            }
            if (readyAdapter == null) {
                if (app.isOnline) tracker.logAdInterstitialNotReady(gameMode) else tracker.logAdInterstitialFailedNoNetwork(gameMode)
                finish()
                return@launch
            }

            flLoadingIndicator.visibility = View.VISIBLE
            // Hands this controller over as the AbortInterstitialDelegate before showing, so
            // abortInterstitial can end the flow for this adapter.
            startTimeout.onWillStart(this@InterstitialController, readyAdapter)
            // A failed show finishes at once; an impression is tracked only for an ad that was
            // shown.
            if (readyAdapter.show()) {
                readyAdapter.trackImpression()
            } else {
                finish()
            }
        }
    }

    override fun abortInterstitial(interstitialAdapter: InterstitialAdapter) {
        tracker.logAdInterstitialReadyButAborted()
        // Destroys and invalidates the adapter, then finishes so that the game goes on without the
        // ad.
        interstitialAdapter.destroy()
        interstitialAdapter.invalidate()
        finish()
    }

    override fun onDismissed() {
        // The policy is reset on each dismissal, before either branch runs.
        policy.reset()
        if (hasPremiumInterstitial) {
            hasPremiumInterstitial = false
            // With a premium interstitial pending, the timeout is cancelled and the Premium
            // activity opens; finishing waits for its result in onActivityResult.
            startTimeout.cancel()
            activity.startActivityForResult(Intent(activity, Premium::class.java), REQUEST_INTERSTITIAL)
        } else {
            finish()
        }
    }

    override fun onLoaded(interstitialAdapter: InterstitialAdapter) {}

    override fun onFailed(interstitialAdapter: InterstitialAdapter) {}

    override fun onClicked() = tracker.logAdInterstitialClicked(gameMode)

    override fun onHasPremiumInterstitialChanged(usePremiumInterstitial: Boolean) {
        hasPremiumInterstitial = usePremiumInterstitial
    }

    override fun onCreateActivity(activity: Activity) {
        flLoadingIndicator.visibility = View.GONE
        load()
    }

    override fun onPauseActivity(activity: Activity) {
        flLoadingIndicator.visibility = View.GONE
        pauseTimeMillis = System.currentTimeMillis()
    }

    override fun onResumeActivity(activity: Activity) {
        // Example: a pause longer than CACHE_TIMEOUT, such as four hours and one millisecond,
        // invalidates all three adapters and loads again. A shorter pause changes nothing, and the
        // next pause overwrites the stored time.
        if (pauseTimeMillis > 0L && System.currentTimeMillis() - pauseTimeMillis > CACHE_TIMEOUT) {
            pauseTimeMillis = 0L
            listOf(firstAdapter, desiredAdapter, fallbackAdapter).forEach { it.invalidate() }
            load()
        }
    }

    override fun onDestroyActivity(activity: Activity) {
        startTimeout.cancel()
        listOf(firstAdapter, desiredAdapter, fallbackAdapter).forEach { it.destroy() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Consumes only REQUEST_INTERSTITIAL, the result of the Premium activity, and ends the
        // flow with it.
        if (requestCode != REQUEST_INTERSTITIAL) return false
        finish()
        return true
    }

    private fun finish() {
        // The one exit of the flow: it stops the timeout, hides the indicator and lets the caller
        // continue.
        startTimeout.cancel()
        flLoadingIndicator.visibility = View.GONE
        onInterstitialFinished()
    }

    companion object {
        /** A loaded interstitial older than this (MoPub's four hours) is loaded anew. */
        const val CACHE_TIMEOUT = 4 * 60 * 60 * 1000L

        private const val REQUEST_INTERSTITIAL = 1001
    }
}
