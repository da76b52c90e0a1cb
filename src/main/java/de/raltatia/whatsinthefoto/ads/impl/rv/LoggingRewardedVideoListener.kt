/*
 * Wraps another MoPubRewardedVideoListener and passes every rewarded video callback on to it
 * unchanged, adding logging on the way. Load success, load failure and playback errors are written
 * to the Android log. Successful loads and video starts are also recorded through AdLog, together
 * with the ad network class name resolved for the ad unit. Each logging step runs before the
 * wrapped listener is called.
 */
package de.raltatia.whatsinthefoto.ads.impl.rv

import android.util.Log
import com.mopub.common.MoPubReward
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubRewardedVideoListener
import de.raltatia.whatsinthefoto.ads.CustomEventClassName
import de.raltatia.whatsinthefoto.util.AdLog

/**
 * Decorator which logs RewardedVideo events
 */
internal class LoggingRewardedVideoListener(private val log: AdLog, private val listener: MoPubRewardedVideoListener) : MoPubRewardedVideoListener {

    override fun onRewardedVideoLoadSuccess(adUnit: String) {
        Log.d("MopubRewardedVideo", "onRewardedVideoLoadSuccess")
        log.logRewardedVideoLoaded(CustomEventClassName.fromCurrentRewardedVideo(adUnit))
        listener.onRewardedVideoLoadSuccess(adUnit)
    }

    override fun onRewardedVideoLoadFailure(adUnit: String, moPubErrorCode: MoPubErrorCode) {
        Log.d("MopubRewardedVideo", "onRewardedVideoLoadFailure")
        listener.onRewardedVideoLoadFailure(adUnit, moPubErrorCode)
    }

    override fun onRewardedVideoStarted(adUnit: String) {
        // Only successful loads and starts reach AdLog; failures, clicks, closes and completions
        // are forwarded without an AdLog entry.
        log.logRewardedVideoShown(CustomEventClassName.fromCurrentRewardedVideo(adUnit))
        listener.onRewardedVideoStarted(adUnit)
    }

    override fun onRewardedVideoPlaybackError(adUnit: String, moPubErrorCode: MoPubErrorCode) {
        Log.w("MopubRewardedVideo", "playback error $moPubErrorCode")
        listener.onRewardedVideoPlaybackError(adUnit, moPubErrorCode)
    }

    override fun onRewardedVideoClicked(adUnit: String) {
        listener.onRewardedVideoClicked(adUnit)
    }

    override fun onRewardedVideoClosed(adUnit: String) {
        listener.onRewardedVideoClosed(adUnit)
    }

    /**
     * Completion carries a set of ad units instead of one, and it is passed through as received.
     */
    override fun onRewardedVideoCompleted(adUnits: Set<String>, moPubReward: MoPubReward) {
        listener.onRewardedVideoCompleted(adUnits, moPubReward)
    }

}
