// Stand-in for the MoPub AppLovin mediation adapter (not served by the Maven registry): the AppLovin SDK
// is not available in this build, so every load reports "no fill" and MoPub moves on to the next network.
package com.mopub.mobileads;

import android.app.Activity;

import com.mopub.common.LifecycleListener;

import java.util.Map;

/** MoPub rewarded video custom event for AppLovin; without the AppLovin SDK it never fills. */
public class AppLovinRewardedVideo extends CustomEventRewardedVideo {

    @Override
    protected LifecycleListener getLifecycleListener() {
        return null;
    }

    @Override
    protected boolean checkAndInitializeSdk(Activity launcherActivity,
            Map<String, Object> localExtras, Map<String, String> serverExtras) {
        // there is no SDK to initialize
        return false;
    }

    @Override
    protected void loadWithSdkInitialized(Activity activity, Map<String, Object> localExtras,
            Map<String, String> serverExtras) {
        MoPubRewardedVideoManager.onRewardedVideoLoadFailure(getClass(), getAdNetworkId(),
                MoPubErrorCode.NETWORK_NO_FILL);
    }

    @Override
    protected String getAdNetworkId() {
        return "";
    }

    @Override
    protected void onInvalidate() {
        // no resources held
    }

    @Override
    protected boolean hasVideoAvailable() {
        return false;
    }

    @Override
    protected void showVideo() {
        MoPubRewardedVideoManager.onRewardedVideoPlaybackError(getClass(), getAdNetworkId(),
                MoPubErrorCode.NETWORK_NO_FILL);
    }
}
