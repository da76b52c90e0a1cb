/*
 * Gives ad code access to app services: ad permission, connectivity, sounds, ad logging, the three
 * ad units, device id, language and a tracker.
 */
package de.raltatia.whatsinthefoto.ads.impl

import de.raltatia.whatsinthefoto.util.AdLog

interface IAdModule {
    fun mayShowAds(): Boolean

    fun isOnline(): Boolean

    fun playClickSound()

    fun playDismissSound()

    fun adLog(): AdLog

    fun adUnitBanner(): AdUnit

    fun adUnitInterstitial(): AdUnit

    fun adUnitStartPlacement(): AdUnit

    fun adMobDeviceId(): String

    fun deviceLanguage(): String

    fun tracker(): IAdTracker
}
