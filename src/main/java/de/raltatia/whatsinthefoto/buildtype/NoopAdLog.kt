/*
 * Meets the ad logging contract without recording anything. Each of the twelve hooks, one loaded
 * and one shown for each of the six ad kinds, has an empty body, so messages passed in are
 * dropped.
 */
package de.raltatia.whatsinthefoto.buildtype

import de.raltatia.whatsinthefoto.util.AdLog

class NoopAdLog: AdLog {
    override fun logBannerLoaded(message: String) { }
    override fun logBannerShown(message: String) { }
    override fun logInterstitialLoaded(message: String) { }
    override fun logInterstitialShown(message: String) { }
    override fun logFirstInterstitialLoaded(message: String) { }
    override fun logFirstInterstitialShown(message: String) { }
    override fun logFallbackInterstitialLoaded(message: String) { }
    override fun logFallbackInterstitialShown(message: String) { }
    override fun logRewardedVideoLoaded(message: String) { }
    override fun logRewardedVideoShown(message: String) { }
    override fun logStartPlacementLoaded(message: String) { }
    override fun logStartPlacementShown(message: String) { }
}
