/*
 * Reports the fallback interstitial toggle as always enabled.
 */
package de.raltatia.whatsinthefoto.buildtype

object EnabledFallbackInterstitialToggle : FallbackInterstitialToggle {
    override fun isEnabled(): Boolean = true
}
