/*
 * Reports the class name of the adapter behind a loaded MoPub ad by reading MoPub's internal
 * fields through Reflection. Each path yields UNKNOWN as soon as a read in its chain gives null.
 */
package de.raltatia.whatsinthefoto.ads

import com.mopub.mobileads.MoPubInterstitial
import com.mopub.mobileads.MoPubRewardedVideoManager
import com.mopub.mobileads.MoPubView
import com.mopub.nativeads.NativeAd

import de.raltatia.whatsinthefoto.util.Reflection

/** Names the network adapter (MoPub custom event) that filled an ad, read from MoPub's private fields, for the ad log. */
object CustomEventClassName {
    private const val UNKNOWN = "unknown"

    /**
     * Two reads: the adapter the view holds, then the banner object inside it (see nameOf).
     */
    fun fromBanner(view: MoPubView): String =
            nameOf(Reflection.getField(view, "mCustomEventBannerAdapter", Any::class.java), "mCustomEventBanner")

    fun fromInterstitial(interstitial: MoPubInterstitial): String =
            nameOf(Reflection.getField(interstitial, "mCustomEventInterstitialAdapter", Any::class.java), "mCustomEventInterstitial")

    /**
     * Native ads expose their adapter object directly, so no reflection is needed.
     */
    fun fromNativeAd(nativeAd: NativeAd): String = nativeAd.baseNativeAd.javaClass.name

    fun fromCurrentRewardedVideo(adUnit: String): String {
        // The chain starts at the static manager field, looked up on the class since no manager
        // object is at hand, then goes to its ad data and the map from ad unit id to adapter.
        val manager = Reflection.getField(MoPubRewardedVideoManager::class.java, "sInstance", Any::class.java) ?: return UNKNOWN
        val data = Reflection.getField(manager, "mRewardedAdData", Any::class.java) ?: return UNKNOWN
        @Suppress("UNCHECKED_CAST")
        val customEvents = Reflection.getField(data, "mAdUnitToCustomEventMap", Map::class.java) as Map<String, Any>?
        return customEvents?.get(adUnit)?.javaClass?.name ?: UNKNOWN
    }

    /**
     * Null adapter or null inner field both give UNKNOWN; otherwise the inner object's class name.
     */
    private fun nameOf(adapter: Any?, field: String): String =
            adapter?.let { Reflection.getField(it, field, Any::class.java) }?.javaClass?.name ?: UNKNOWN
}
