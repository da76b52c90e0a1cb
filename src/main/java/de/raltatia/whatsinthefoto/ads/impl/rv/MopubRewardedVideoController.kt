/*
 * Drives MoPub rewarded video for a single ad unit. Building the controller registers a listener
 * on MoPubRewardedVideos: a logging wrapper around a private adapter that turns MoPub callbacks
 * into RewardedVideoController.Listener calls on a weakly held listener. The adapter remembers
 * whether the last playback earned a reward, sets that on completion and reads it on close. It
 * also reloads after every close, and 10 seconds after every failed load. Loads happen only once
 * mopubInit reports it is initialized, while readiness and showing query MoPubRewardedVideos
 * directly.
 */
package de.raltatia.whatsinthefoto.ads.impl.rv

import android.util.Log
import com.mopub.common.MoPubReward
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubRewardedVideoListener
import com.mopub.mobileads.MoPubRewardedVideos
import de.raltatia.whatsinthefoto.ads.impl.MopubInit
import de.raltatia.whatsinthefoto.util.AdLog
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class MopubRewardedVideoController(
    private val adUnit: String,
    adLog: AdLog,
    mopubInit: MopubInit
) : RewardedVideoController {

    companion object {

        /**
         * 10 * 1000 ms, so a failed load is retried after 10 seconds.
         */
        private const val RETRY_TIMEOUT = 10 * 1000L
    }

    private val rewardedVideoListenerAdapter: MoPubRewardedVideoListenerAdapter

    init {
        rewardedVideoListenerAdapter = MoPubRewardedVideoListenerAdapter(mopubInit, adUnit)
        // The listener is registered on MoPubRewardedVideos itself, not per ad unit, and the
        // adapter never compares the incoming adUnit with its own adUnitId.
        MoPubRewardedVideos.setRewardedVideoListener(LoggingRewardedVideoListener(adLog, rewardedVideoListenerAdapter))
    }

    override fun load() {
        rewardedVideoListenerAdapter.load()
    }

    override fun isReady(): Boolean {
        return MoPubRewardedVideos.hasRewardedVideo(adUnit)
    }

    override fun show() {
        MoPubRewardedVideos.showRewardedVideo(adUnit)
    }

    override fun setListener(listenerWeakRef: WeakReference<RewardedVideoController.Listener>) {
        rewardedVideoListenerAdapter.listenerWeakRef = listenerWeakRef
        // Reports the current state right away, so a newly attached listener does not have to wait
        // for the next load callback to learn whether a video can be shown.
        if (MoPubRewardedVideos.hasRewardedVideo(adUnit)) {
            listenerWeakRef.get()?.onRewardedVideoReady()
        } else {
            listenerWeakRef.get()?.onRewardedVideoNotReady()
        }
    }

    override fun removeListener() {
        rewardedVideoListenerAdapter.listenerWeakRef = null
    }

    private class MoPubRewardedVideoListenerAdapter(
        private val mopubInit: MopubInit,
        private val adUnitId: String
    ) : MoPubRewardedVideoListener {

        /**
         * Held weakly so the controller does not keep the listener alive. When it is null or
         * cleared, events are dropped without notice.
         */
        var listenerWeakRef: WeakReference<RewardedVideoController.Listener>? = null
        /**
         * Reset when playback starts, set when completion arrives, and read when the video closes.
         */
        private var successfullyCompleted = false

        private fun getListener(): RewardedVideoController.Listener? {
            return listenerWeakRef?.get()
        }

        override fun onRewardedVideoLoadSuccess(adUnit: String) {
            getListener()?.onRewardedVideoReady()
        }

        override fun onRewardedVideoLoadFailure(adUnit: String, moPubErrorCode: MoPubErrorCode) {
            getListener()?.onRewardedVideoNotReady()
            // The retry runs in GlobalScope on the main dispatcher, and removeListener does not
            // cancel it. A load that keeps failing is retried every 10 seconds.
            GlobalScope.launch(Dispatchers.Main) {
                // retry loading of the rewarded video after timeout
                delay(RETRY_TIMEOUT)
                load()
            }
        }

        override fun onRewardedVideoStarted(adUnit: String) {
            successfullyCompleted = false
            // The video now playing has been used up, so the listener is told nothing is ready
            // until the next load succeeds.
            getListener()?.onRewardedVideoNotReady()
        }

        override fun onRewardedVideoPlaybackError(adUnit: String, moPubErrorCode: MoPubErrorCode) {
            getListener()?.onRewardedVideoPlaybackError(RewardedVideoController.PlaybackError(moPubErrorCode.toString()))
        }

        override fun onRewardedVideoClicked(adUnit: String) {
            getListener()?.onRewardedVideoClicked()
        }

        override fun onRewardedVideoClosed(adUnit: String) {
            // Example: a completion with isSuccessful true followed by a close reports
            // SuccessfullyCompleted, while a close with no completion since the start reports
            // Cancelled.
            if (successfullyCompleted) {
                getListener()?.onRewardedVideoSuccessfullyCompleted()
            } else {
                getListener()?.onRewardedVideoCancelled()
            }
            // Starts loading the next video as soon as the current one is closed.
            load()
        }

        override fun onRewardedVideoCompleted(adUnits: Set<String>, moPubReward: MoPubReward) {
            successfullyCompleted = moPubReward.isSuccessful
        }

        fun load() {
            // Before initialization this does nothing and no callback fires, so no retry is
            // scheduled either.
            if (mopubInit.initialized) {
                Log.d("RewardedVideoController", "load")
                MoPubRewardedVideos.loadRewardedVideo(adUnitId)
            }
        }
    }
}
