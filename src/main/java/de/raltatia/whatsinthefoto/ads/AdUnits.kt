/*
 * Seven AdUnit enums, one per ad placement, each carrying a test-mode flag, a display name and a
 * MoPub ad unit id. Every enum has the single constant RELEASE, so any injected value of these
 * types is that constant, with test mode off.
 */
package de.raltatia.whatsinthefoto.ads

import de.raltatia.whatsinthefoto.ads.impl.AdUnit

// MoPub ad units per placement; BuildTypeModule provides RELEASE. The real unit ids are not in the sources.

enum class AdUnitBanner(override val isTestMode: Boolean, override val displayName: String, override val id: String) : AdUnit {
    /**
     * AdModule hands this out through adUnitBanner().
     */
    RELEASE(false, "Banner", "YOUR_MOPUB_BANNER_AD_UNIT_ID")
}

enum class AdUnitInterstitial(override val isTestMode: Boolean, override val displayName: String, override val id: String) : AdUnit {
    /**
     * Served by AdModule.adUnitInterstitial().
     */
    RELEASE(false, "Interstitial", "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID")
}

enum class AdUnitDailyInterstitial(override val isTestMode: Boolean, override val displayName: String, override val id: String) : AdUnit {
    RELEASE(false, "Daily Interstitial", "YOUR_MOPUB_DAILY_INTERSTITIAL_AD_UNIT_ID")
}

enum class AdUnitFirstInterstitial(override val isTestMode: Boolean, override val displayName: String, override val id: String) : AdUnit {
    RELEASE(false, "First Interstitial", "YOUR_MOPUB_FIRST_INTERSTITIAL_AD_UNIT_ID")
}

enum class AdUnitFallbackInterstitial(override val isTestMode: Boolean, override val displayName: String, override val id: String) : AdUnit {
    RELEASE(false, "Fallback Interstitial", "YOUR_MOPUB_FALLBACK_INTERSTITIAL_AD_UNIT_ID")
}

enum class AdUnitRewardedVideo(override val isTestMode: Boolean, override val displayName: String, override val id: String) : AdUnit {
    RELEASE(false, "Rewarded Video", "YOUR_MOPUB_REWARDED_VIDEO_AD_UNIT_ID")
}

enum class AdUnitStartPlacement(override val isTestMode: Boolean, override val displayName: String, override val id: String) : AdUnit {
    /**
     * Served by AdModule.adUnitStartPlacement().
     */
    RELEASE(false, "Start Placement", "YOUR_MOPUB_START_PLACEMENT_AD_UNIT_ID")
}
