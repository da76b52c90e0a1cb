/*
 * Declares the callbacks for interstitial slots, unready ads, network failures, impressions,
 * fallback impressions and clicks, each keyed by game mode.
 */
package de.raltatia.whatsinthefoto.tracking

import de.raltatia.whatsinthefoto.model.GameMode

interface InterstitialTracker {
  fun logNewAdInterstitialSlot(game: GameMode)
  fun logAdInterstitialNotReady(game: GameMode)
  fun logAdInterstitialFailedNoNetwork(game: GameMode)
  fun logAdInterstitialImpression(game: GameMode)
  fun logFallbackInterstitialImpression(game: GameMode)
  fun logAdInterstitialClicked(game: GameMode)
}
