/*
 * Policy that never preloads or uses the first adapter, always allows and slots an interstitial,
 * and ignores level counting.
 */
package de.raltatia.whatsinthefoto.ui.controller.interstitials

class DailyInterstitialPolicy : InterstitialPolicy {

    override suspend fun shouldLoadFirstInterstitial() = false
    override suspend fun shouldShowInterstitialFromFirstAdapter() = false
    override suspend fun shouldShowInterstitial() = true
    override suspend fun isOnPlannedSlot() = true
    override fun incCountOfLevels() {}
    override fun reset() {}
}
