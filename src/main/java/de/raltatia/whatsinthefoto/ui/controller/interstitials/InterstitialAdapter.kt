/*
 * Wraps one MoPubInterstitial for a single ad unit and manages its life cycle. load builds a fresh
 * interstitial, show displays it and destroy releases it. The SDK callbacks go to a private
 * listener that updates a reload flag, calls the subclass logging hooks and forwards events to the
 * public Listener. Because of this flag, repeated load calls do nothing while a loaded ad is still
 * unused. A Listener should be set before load, because the premium decision is reported during
 * load.
 */
package de.raltatia.whatsinthefoto.ui.controller.interstitials

import android.app.Activity
import android.content.Context
import android.util.Log
import com.facebook.ads.AdSettings
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial
import de.raltatia.whatsinthefoto.ads.CustomEventClassName
import de.raltatia.whatsinthefoto.ads.impl.AdUnit
import de.raltatia.whatsinthefoto.ads.impl.MopubInit
import de.raltatia.whatsinthefoto.util.AdLog

abstract class InterstitialAdapter(
    context: Context,
    private val mopubInit: MopubInit,
    private val adUnit: AdUnit,
    protected val adLogger: AdLog,
    private val premiumInterstitialPercent: Int,
    private val onImpression: () -> Unit
) {
    /**
     * Holds the current SDK instance; it is null before the first load and after destroy.
     */
    private var interstitial: MoPubInterstitial? = null
    /**
     * Starts as true so the first load runs; it becomes false only after a successful load.
     */
    private var shouldReloadInterstitial = true
    var listener: Listener? = null

    interface Listener {
        fun onDismissed()
        fun onLoaded(interstitialAdapter: InterstitialAdapter)
        fun onFailed(interstitialAdapter: InterstitialAdapter)
        fun onClicked()
        fun onHasPremiumInterstitialChanged(usePremiumInterstitial: Boolean)
    }

    /**
     * Reads the property into a local copy so that the null check and the isReady call use the
     * same instance.
     */
    val isReady: Boolean
        get() {
            val interstitial = interstitial
            return interstitial != null && interstitial.isReady
        }

    private val isTestMode: Boolean
        get() = adUnit.isTestMode

    private val adId: String
        get() = adUnit.id

    fun trackImpression() {
        onImpression.invoke()
    }

    /**
     * Re-enables loading, so the next load discards the current ad and requests a new one.
     */
    fun invalidate() {
        shouldReloadInterstitial = true
    }

    open fun load(activity: Activity) {
        // A loaded ad that has not been shown, clicked, dismissed or failed is kept rather than
        // reloaded.
        if (!shouldReloadInterstitial) return

        val interstitial = createInterstitial(activity)

        // The new interstitial is already stored, and its own listener is sent an UNSPECIFIED
        // failure. The flag is therefore reset and listener.onFailed fires, just as for a real
        // load failure.
        if (!mopubInit.initialized) {
            interstitial.interstitialAdListener?.onInterstitialFailed(interstitial, MoPubErrorCode.UNSPECIFIED)
            return
        }

        interstitial.load()
    }

    fun show(): Boolean {
        val interstitial = interstitial
        // Returns false when there is no instance; otherwise it returns the SDK's show result.
        return interstitial != null && interstitial.show()
    }

    fun destroy() {
        interstitial?.destroy()
        interstitial = null
    }

    private fun createInterstitial(activity: Activity): MoPubInterstitial {
        // Draws the premium decision again on each load. For example, with percent 30 a random
        // value of 0.25 gives 25 < 30, so the result is true.
        listener?.onHasPremiumInterstitialChanged(Math.random() * 100 < premiumInterstitialPercent)

        // Destroys any earlier instance before it is replaced, so only one live interstitial
        // exists per adapter.
        destroy()

        val interstitial = MoPubInterstitial(activity, adId)
        interstitial.setTesting(isTestMode)
        if (interstitial.interstitialAdListener == null) {
            interstitial.setInterstitialAdListener(provideInterstitialListener())
        }
        this.interstitial = interstitial
        return interstitial
    }

    /**
     * A new listener object is created per interstitial; each callback except load success sets
     * the reload flag so that the next load fetches a new ad.
     */
    private fun provideInterstitialListener(): MoPubInterstitial.InterstitialAdListener =
        object : MoPubInterstitial.InterstitialAdListener {
            override fun onInterstitialLoaded(interstitial: MoPubInterstitial) {
                // Clearing the flag here is what makes later load calls return early until the ad
                // is used or fails.
                shouldReloadInterstitial = false
                Log.d("Interstitial", "onInterstitialLoaded")
                onLoaded(CustomEventClassName.fromInterstitial(interstitial))
                listener?.onLoaded(this@InterstitialAdapter)
            }

            override fun onInterstitialFailed(interstitial: MoPubInterstitial, errorCode: MoPubErrorCode) {
                shouldReloadInterstitial = true
                Log.d("Interstitial", "onInterstitialFailed")
                listener?.onFailed(this@InterstitialAdapter)
            }

            override fun onInterstitialShown(interstitial: MoPubInterstitial) {
                shouldReloadInterstitial = true
                onShown(CustomEventClassName.fromInterstitial(interstitial))
            }

            override fun onInterstitialClicked(interstitial: MoPubInterstitial) {
                shouldReloadInterstitial = true
                listener?.onClicked()
            }

            override fun onInterstitialDismissed(interstitial: MoPubInterstitial) {
                shouldReloadInterstitial = true
                listener?.onDismissed()
            }
        }

    protected abstract fun onLoaded(interstitialName: String)
    protected abstract fun onShown(interstitialName: String)

    /**
     * In test mode the test-device list is replaced with the single device hash read from the
     * FBAdPrefs preferences.
     */
    init {
        if (isTestMode) {
            AdSettings.clearTestDevices()
            val preferences = context.getSharedPreferences("FBAdPrefs", Context.MODE_PRIVATE)
            AdSettings.addTestDevice(preferences.getString("deviceIdHash", ""))
        }
    }
}
