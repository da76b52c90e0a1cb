/*
 * Holds fixed ad settings: the interstitial interval, the premium interstitial percentage and the
 * minimum level for ads.
 */
package de.raltatia.whatsinthefoto.config

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AdConfig(
    // =============================================================================================
    // Ad #interstitial_interval
    // =============================================================================================
    val adInterstitialInterval: Int,

    // =============================================================================================
    // Ad #interstitial_premium_percentage
    // =============================================================================================
    val premiumInterstitialPercent: Int,

    // Interstitials from round 6 on already
    val minLevelForAds: Int
) {
    /**
     * Dagger uses this no-argument constructor, so injected instances get interval 3, premium
     * percent 15 and minimum level 6.
     */
    @Inject
    constructor() : this(3, 15, 6)

    /**
     * An interval of zero or below turns interstitials off; the default of 3 leaves them on.
     */
    val isAdInterstitialEnabled get() = adInterstitialInterval > 0
}
