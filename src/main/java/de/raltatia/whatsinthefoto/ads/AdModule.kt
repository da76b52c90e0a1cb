/*
 * Gives the ad code in ads.impl what it needs from the app through IAdModule. Dagger injects the
 * RELEASE ad units, settings, sounds, logging and tracker, and the constructor then hands the
 * module to AdComponent. Most methods forward to an injected object; only adMobDeviceId computes
 * anything.
 */
package de.raltatia.whatsinthefoto.ads

import android.provider.Settings

import de.raltatia.whatsinthefoto.WhatsInTheFoto
import de.raltatia.whatsinthefoto.ads.impl.AdComponent
import de.raltatia.whatsinthefoto.ads.impl.AdUnit
import de.raltatia.whatsinthefoto.ads.impl.IAdModule
import de.raltatia.whatsinthefoto.ads.impl.IAdTracker
import de.raltatia.whatsinthefoto.config.AdConfig
import de.raltatia.whatsinthefoto.media.SoundAdapter
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences
import de.raltatia.whatsinthefoto.tracking.Tracker
import de.raltatia.whatsinthefoto.util.AdLog

import java.security.MessageDigest
import java.util.Locale

import javax.inject.Inject

/** The app's side of the ad code in ads.impl: ad units, premium state, sounds, logging; registers itself with [AdComponent]. */
class AdModule @Inject constructor(
    private val sound: SoundAdapter,
    private val settings: SettingsPreferences,
    private val app: WhatsInTheFoto,
    adConfig: AdConfig,
    private val adUnitBanner: AdUnitBanner,
    private val adUnitStartPlacement: AdUnitStartPlacement,
    private val adUnitInterstitial: AdUnitInterstitial,
    private val adLog: AdLog,
    private val tracker: Tracker
) : IAdModule {

    /**
     * Runs at construction, so the module is handed to AdComponent as soon as Dagger creates it.
     */
    init {
        AdComponent.inject(this)
    }

    /**
     * Premium users are shown no ads.
     */
    override fun mayShowAds(): Boolean = !settings.isPremium()

    override fun isOnline(): Boolean = app.isOnline

    override fun playClickSound() = sound.click()

    override fun playDismissSound() = sound.closeLayer()

    override fun adLog(): AdLog = adLog

    override fun adUnitBanner(): AdUnit = adUnitBanner

    override fun adUnitInterstitial(): AdUnit = adUnitInterstitial

    override fun adUnitStartPlacement(): AdUnit = adUnitStartPlacement

    /** AdMob's test device id: the upper-case MD5 of ANDROID_ID. */
    override fun adMobDeviceId(): String {
        // A null ANDROID_ID becomes an empty string so the digest below still runs.
        val androidId = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        // MD5 gives 16 bytes; each is printed as two upper-case hex digits, a negative byte such
        // as -1 as FF, so the id has 32 characters.
        return MessageDigest.getInstance("MD5").digest(androidId.toByteArray()).joinToString("") { "%02X".format(it) }
    }

    /**
     * The ISO language code of the device's default locale, which can differ from the app's own
     * language in AppConfig.
     */
    override fun deviceLanguage(): String = Locale.getDefault().language

    override fun tracker(): IAdTracker = tracker
}
