// Stand-in for the MoPub AppLovin mediation adapter (not served by the Maven registry): the AppLovin SDK
// is not available in this build, so every load reports "no fill" and MoPub moves on to the next network.
package com.mopub.mobileads;

import android.content.Context;

import java.util.Map;

/** MoPub interstitial custom event for AppLovin; without the AppLovin SDK it never fills. */
public class AppLovinInterstitial extends CustomEventInterstitial {

    @Override
    protected void loadInterstitial(Context context,
            CustomEventInterstitialListener customEventInterstitialListener,
            Map<String, Object> localExtras, Map<String, String> serverExtras) {
        if (customEventInterstitialListener != null) {
            customEventInterstitialListener.onInterstitialFailed(MoPubErrorCode.NETWORK_NO_FILL);
        }
    }

    @Override
    protected void showInterstitial() {
        // nothing was loaded, so there is nothing to show
    }

    @Override
    protected void onInvalidate() {
        // no resources held
    }
}
