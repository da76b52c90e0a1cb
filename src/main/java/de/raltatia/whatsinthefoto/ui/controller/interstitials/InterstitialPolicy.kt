/*
 * Contract for the suspend checks that decide when interstitials load and show, plus a level
 * counter and a reset.
 */
package de.raltatia.whatsinthefoto.ui.controller.interstitials

interface InterstitialPolicy {
    suspend fun isOnPlannedSlot(): Boolean

    suspend fun shouldShowInterstitialFromFirstAdapter(): Boolean
    suspend fun shouldShowInterstitial(): Boolean
    suspend fun shouldLoadFirstInterstitial(): Boolean

    fun incCountOfLevels()

    fun reset()
}
