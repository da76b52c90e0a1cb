/*
 * Contract for a rewarded video source: load it, check readiness, show it, and attach a weakly
 * referenced Listener that receives readiness changes and the outcome of each playback.
 */
package de.raltatia.whatsinthefoto.ads.impl.rv

import java.lang.ref.WeakReference

interface RewardedVideoController {

    interface Listener {

        fun onRewardedVideoReady()

        fun onRewardedVideoNotReady()

        fun onRewardedVideoCancelled()

        fun onRewardedVideoSuccessfullyCompleted()

        fun onRewardedVideoClicked()

        fun onRewardedVideoPlaybackError(error: PlaybackError)
    }

    class PlaybackError(message: String) : Exception(message)

    fun load()

    fun isReady(): Boolean

    fun show()

    fun setListener(listenerWeakRef: WeakReference<Listener>)

    fun removeListener()
}
