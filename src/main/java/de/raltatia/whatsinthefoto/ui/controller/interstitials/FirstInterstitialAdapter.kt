/*
 * Interstitial adapter that fixes the premium percentage at 0 and logs load and show events
 * through the first-interstitial calls on the ad logger.
 */
package de.raltatia.whatsinthefoto.ui.controller.interstitials

import android.content.Context
import de.raltatia.whatsinthefoto.ads.impl.AdUnit
import de.raltatia.whatsinthefoto.ads.impl.MopubInit
import de.raltatia.whatsinthefoto.util.AdLog

class FirstInterstitialAdapter(
    context: Context,
    mopubInit: MopubInit,
    adUnit: AdUnit,
    adLogger: AdLog,
    onImpression: () -> Unit
) : InterstitialAdapter(context, mopubInit, adUnit, adLogger, 0, onImpression) {
    override fun onLoaded(interstitialName: String) {
        adLogger.logFirstInterstitialLoaded(interstitialName)
    }

    override fun onShown(interstitialName: String) {
        adLogger.logFirstInterstitialShown(interstitialName)
    }
}
