/*
 * Interstitial adapter that stops the pool download while an ad loads and restarts its
 * Wi-Fi-triggered download once the ad has loaded. It also logs each load and each show.
 */
package de.raltatia.whatsinthefoto.ui.controller.interstitials

import android.app.Activity
import android.content.Context

import de.raltatia.whatsinthefoto.ads.impl.AdUnit
import de.raltatia.whatsinthefoto.ads.impl.MopubInit
import de.raltatia.whatsinthefoto.dressing.WifiAwareAndroidPoolDownload
import de.raltatia.whatsinthefoto.util.AdLog

class DesiredInterstitialAdapter(
    context: Context,
    mopubInit: MopubInit,
    adUnit: AdUnit,
    adLogger: AdLog,
    premiumInterstitialPercent: Int,
    private val poolDownload: WifiAwareAndroidPoolDownload,
    onImpression: () -> Unit
) : InterstitialAdapter(
    context,
    mopubInit,
    adUnit,
    adLogger,
    premiumInterstitialPercent,
    onImpression
) {

    override fun load(activity: Activity) {
        // Both the Wi-Fi-triggered download and the running download are stopped before the base
        // class starts loading.
        poolDownload.stopWifiTriggeredDownload()
        poolDownload.stop()

        super.load(activity)
    }

    override fun onLoaded(interstitialName: String) {
        // Only the Wi-Fi-triggered download is restarted here; nothing in this class resumes the
        // download halted by stop().
        poolDownload.startWifiTriggeredDownload()

        adLogger.logInterstitialLoaded(interstitialName)
    }

    override fun onShown(interstitialName: String) {
        adLogger.logInterstitialShown(interstitialName)
    }
}
