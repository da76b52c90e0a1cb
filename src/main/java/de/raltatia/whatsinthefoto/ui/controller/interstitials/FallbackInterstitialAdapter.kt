/*
 * Interstitial adapter that passes the caller's premium percentage through to the base class
 * unchanged and reports load and show events through the fallback-specific calls on the shared ad
 * logger.
 */
package de.raltatia.whatsinthefoto.ui.controller.interstitials

import android.content.Context
import de.raltatia.whatsinthefoto.ads.impl.AdUnit
import de.raltatia.whatsinthefoto.ads.impl.MopubInit
import de.raltatia.whatsinthefoto.util.AdLog

class FallbackInterstitialAdapter(
    context: Context,
    mopubInit: MopubInit,
    adUnit: AdUnit,
    adLogger: AdLog,
    premiumInterstitialPercent: Int,
    onImpression: () -> Unit
) : InterstitialAdapter(context, mopubInit, adUnit, adLogger, premiumInterstitialPercent, onImpression) {
    /**
     * The base listener calls this after a successful load, passing the name it derives from the
     * loaded interstitial.
     */
    override fun onLoaded(interstitialName: String) {
        adLogger.logFallbackInterstitialLoaded(interstitialName)
    }

    override fun onShown(interstitialName: String) {
        adLogger.logFallbackInterstitialShown(interstitialName)
    }
}
