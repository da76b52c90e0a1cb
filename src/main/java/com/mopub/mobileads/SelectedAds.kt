package com.mopub.mobileads

/**
 * Имена классов адаптеров mopub для баннерной, межстраничной и нативной рекламы.
 */
interface SelectedAds {
    var bannerAdapterClassName: String
    var interstitialAdapterClassName: String
    var nativeAdAdapterClassName: String
}
