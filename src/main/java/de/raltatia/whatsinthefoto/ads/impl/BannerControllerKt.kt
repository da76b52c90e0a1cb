/*
 * Holds a private helper for MoPub banners that reacts only to successful loads.
 */
@file:JvmName("BannerControllerKt")

package de.raltatia.whatsinthefoto.ads.impl

import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView

/**
 * Installs a banner listener that forwards onBannerLoaded to the given lambda and ignores failure,
 * click, expand and collapse events.
 */
private inline fun MoPubView.onBannerLoaded(crossinline listener: (MoPubView) -> Unit) {
    setBannerAdListener(object : MoPubView.BannerAdListener {
        override fun onBannerLoaded(moPubView: MoPubView) { listener(moPubView) }

        override fun onBannerFailed(moPubView: MoPubView, moPubErrorCode: MoPubErrorCode) {}

        override fun onBannerClicked(moPubView: MoPubView) {}

        override fun onBannerExpanded(moPubView: MoPubView) {}

        override fun onBannerCollapsed(moPubView: MoPubView) {}
    })
}
