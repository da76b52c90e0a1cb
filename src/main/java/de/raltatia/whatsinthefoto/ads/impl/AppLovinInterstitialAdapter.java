/*
 * Subclass of AppLovinInterstitial that adds nothing, exposing the parent's behaviour under a
 * class name in this package.
 */
package de.raltatia.whatsinthefoto.ads.impl;

import com.mopub.mobileads.AppLovinInterstitial;

public class AppLovinInterstitialAdapter extends AppLovinInterstitial {
}
