/*
 * Loads a MoPub banner at most once, and only while ads may be shown and after MopubInit reports
 * that SDK setup has finished. prepare can be called repeatedly and acts only when those
 * conditions hold.
 */
package de.raltatia.whatsinthefoto.ads.impl

import android.view.View

import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubView

import de.raltatia.whatsinthefoto.ads.CustomEventClassName

class BannerController(private val mopubInit: MopubInit, banner: MoPubView) {
    private var loadStarted: Boolean = false

    internal val adModule = AdComponent.adModule

    /**
     * The listener is attached on first access; a banner that finishes loading after ads are no
     * longer allowed is destroyed instead of being logged as loaded and shown.
     */
    private val moPubView by lazy {
        banner.also {
            it.setBannerAdListener(object : MoPubView.BannerAdListener {
                override fun onBannerLoaded(moPubView: MoPubView) {
                    if (!adModule.mayShowAds()) {
                        moPubView.destroy()
                    } else {
                        adModule.adLog().logBannerLoaded(CustomEventClassName.fromBanner(moPubView))
                        adModule.adLog().logBannerShown(CustomEventClassName.fromBanner(moPubView))
                    }
                }

                override fun onBannerFailed(moPubView: MoPubView, moPubErrorCode: MoPubErrorCode) {}

                override fun onBannerClicked(moPubView: MoPubView) {}

                override fun onBannerExpanded(moPubView: MoPubView) {}

                override fun onBannerCollapsed(moPubView: MoPubView) {}
            })
        }
    }

    /**
     * Reading this value runs the setup block once, setting the software layer, ad unit and test
     * mode before the first load.
     */
    private val lazyPreparation by lazy {
        moPubView.run {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            setAdUnitId(adModule.adUnitBanner().id)
            setTesting(adModule.adUnitBanner().isTestMode)
        }
    }

    fun prepare() {
        if (!adModule.mayShowAds()) return

        lazyPreparation

        // A call made before initialization only configures the view; a later call performs the
        // load, and loadStarted blocks any repeat.
        if (mopubInit.initialized && !loadStarted) {
            moPubView.loadAd()
            loadStarted = true
        }
    }
}
