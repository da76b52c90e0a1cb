/*
 * Subclass of AppLovinRewardedVideo that adds nothing, so it behaves exactly as its parent under a
 * class name in this package.
 */
package de.raltatia.whatsinthefoto.ads.impl;

import com.mopub.mobileads.AppLovinRewardedVideo;

public class AppLovinCustomEventRewardedVideo extends AppLovinRewardedVideo {
}
