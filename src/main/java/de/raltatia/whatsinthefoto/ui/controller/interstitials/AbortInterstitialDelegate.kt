/*
 * Declares one callback that receives the interstitial adapter to abort.
 */
package de.raltatia.whatsinthefoto.ui.controller.interstitials

interface AbortInterstitialDelegate {

    fun abortInterstitial(interstitialAdapter: InterstitialAdapter)
}
