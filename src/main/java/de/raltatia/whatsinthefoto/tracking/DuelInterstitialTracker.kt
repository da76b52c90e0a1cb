/*
 * Declares per-mode events for duel interstitial ads: slot reached, ad not ready, click,
 * impression and fallback impression.
 */
package de.raltatia.whatsinthefoto.tracking

import de.raltatia.whatsinthefoto.ads.impl.IAdTracker
import de.raltatia.whatsinthefoto.entity.Duel

/**
 * Implementers must also provide every IAdTracker and ErrorTracker member.
 */
interface DuelInterstitialTracker : IAdTracker, ErrorTracker {

    fun logDuelInterstitialSlot(mode: Duel.Mode)

    fun logDuelInterstitialNotReady(mode: Duel.Mode)

    fun logDuelInterstitialClicked(mode: Duel.Mode)

    fun logDuelInterstitialImpression(mode: Duel.Mode)

    fun logDuelFallbackInterstitialImpression(mode: Duel.Mode)

}
