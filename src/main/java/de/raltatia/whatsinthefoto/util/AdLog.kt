/*
 * Log hooks for ad events, with one loaded and one shown method for each ad kind: banner,
 * interstitial, first and fallback interstitial, rewarded video and start placement.
 */
package de.raltatia.whatsinthefoto.util

interface AdLog {
    fun logBannerLoaded(message: String)
    fun logBannerShown(message: String)
    fun logInterstitialLoaded(message: String)
    fun logInterstitialShown(message: String)
    fun logFirstInterstitialLoaded(message: String)
    fun logFirstInterstitialShown(message: String)
    fun logFallbackInterstitialLoaded(message: String)
    fun logFallbackInterstitialShown(message: String)
    fun logRewardedVideoLoaded(message: String)
    fun logRewardedVideoShown(message: String)
    fun logStartPlacementLoaded(message: String)
    fun logStartPlacementShown(message: String)
}
