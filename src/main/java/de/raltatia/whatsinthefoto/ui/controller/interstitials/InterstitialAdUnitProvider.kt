/*
 * Groups the four interstitial ad units behind one injectable object. The first and fallback units
 * are public properties that callers read directly. The regular and daily units stay private and
 * are reached only through interstitialAdUnit.
 */
package de.raltatia.whatsinthefoto.ui.controller.interstitials

import de.raltatia.whatsinthefoto.ads.AdUnitDailyInterstitial
import de.raltatia.whatsinthefoto.ads.AdUnitFallbackInterstitial
import de.raltatia.whatsinthefoto.ads.AdUnitFirstInterstitial
import de.raltatia.whatsinthefoto.ads.AdUnitInterstitial
import de.raltatia.whatsinthefoto.ads.impl.AdUnit
import javax.inject.Inject

class InterstitialAdUnitProvider @Inject constructor(
    private val adUnitInterstitial: AdUnitInterstitial,
    private val adUnitDailyInterstitial: AdUnitDailyInterstitial,
    val adUnitFirstInterstitial: AdUnitFirstInterstitial,
    val adUnitFallbackInterstitial: AdUnitFallbackInterstitial
) {

    /**
     * @return Ad unit that should serve the next interstitial
     */
    fun interstitialAdUnit(isDaily: Boolean): AdUnit {
        // The flag picks only between the daily and the regular unit; true gives the daily unit
        // and false gives the regular one.
        return if (isDaily) adUnitDailyInterstitial else adUnitInterstitial
    }
}
