package de.raltatia.whatsinthefoto.ads.impl.rv

import java.lang.ref.WeakReference

/**
 * Does nothing; a rewarded video is never ready.
 */
internal class NoOpRewardedVideoController : RewardedVideoController {

    override fun setListener(listenerWeakRef: WeakReference<RewardedVideoController.Listener>) {
        listenerWeakRef.get()?.onRewardedVideoNotReady()
    }

    override fun load() {
        // no op
    }

    override fun isReady(): Boolean {
        return false
    }

    override fun show() {
        // no op
    }

    override fun removeListener() {
        // no op
    }
}
