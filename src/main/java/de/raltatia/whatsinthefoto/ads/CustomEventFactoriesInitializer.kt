/*
 * Replaces MoPub's banner, interstitial and native adapter factories with ones that swap in the
 * adapter class names chosen in SelectedAds. The replacements capture selectedAds, so its names
 * apply to every adapter MoPub creates afterwards.
 */
package de.raltatia.whatsinthefoto.ads

import com.mopub.mobileads.CustomEventBanner
import com.mopub.mobileads.CustomEventInterstitial
import com.mopub.mobileads.SelectedAds
import com.mopub.mobileads.factories.CustomEventBannerFactory
import com.mopub.mobileads.factories.CustomEventInterstitialFactory
import com.mopub.nativeads.CustomEventNative
import com.mopub.nativeads.factories.CustomEventNativeFactory

/** Makes MoPub create the adapters named in [SelectedAds] instead of the ones the ad server sends (none selected: MoPub's own choice). */
object CustomEventFactoriesInitializer {
    fun init(selectedAds: SelectedAds?) {
        // Without a selection MoPub's factories stay as they were.
        if (selectedAds == null) return

        CustomEventBannerFactory.setInstance(object : CustomEventBannerFactory() {
            // An empty name keeps the server's choice: with an empty bannerAdapterClassName and
            // class X sent by the server, X is created.
            override fun internalCreate(className: String): CustomEventBanner =
                    super.internalCreate(selectedAds.bannerAdapterClassName.ifEmpty { className })
        })
        CustomEventInterstitialFactory.setInstance(object : CustomEventInterstitialFactory() {
            override fun internalCreate(className: String): CustomEventInterstitial =
                    super.internalCreate(selectedAds.interstitialAdapterClassName.ifEmpty { className })
        })
        CustomEventNativeFactory.setInstance(object : CustomEventNativeFactory() {
            // A non-empty name is loaded with Class.forName on every creation; a missing class
            // throws ClassNotFoundException, and a class that isn't a CustomEventNative throws
            // ClassCastException from asSubclass.
            override fun internalCreate(nativeClass: Class<out CustomEventNative>): CustomEventNative =
                    super.internalCreate(selectedAds.nativeAdAdapterClassName.takeIf { it.isNotEmpty() }
                            ?.let { Class.forName(it).asSubclass(CustomEventNative::class.java) } ?: nativeClass)
        })
    }
}
