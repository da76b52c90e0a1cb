/*
 * Forwards each Activity lifecycle event to the matching static MoPub call. On resume it also asks
 * the rewarded video controller to load. The isEnabled lambda is evaluated again on every resume,
 * so loading follows the current value of the flag rather than its value at construction. The
 * other lifecycle events never touch the controller.
 */
package de.raltatia.whatsinthefoto.ads.impl.rv

import android.app.Activity
import android.util.Log
import com.mopub.common.MoPub

/**
 * Lifecycle controller for mopub rewarded video
 */
internal class MopubRewardedVideoLifecycleController(
        private val rewardedVideoController: RewardedVideoController,
        private val isEnabled: () -> Boolean
) : RewardedVideoLifecycleController {

    override fun onCreate(activity: Activity) {
        MoPub.onCreate(activity)
    }

    override fun onDestroy(activity: Activity) {
        MoPub.onDestroy(activity)
    }

    override fun onStart(activity: Activity) {
        MoPub.onStart(activity)
    }

    override fun onStop(activity: Activity) {
        MoPub.onStop(activity)
    }

    override fun onPause(activity: Activity) {
        MoPub.onPause(activity)
    }

    override fun onResume(activity: Activity) {
        MoPub.onResume(activity)
        if (isEnabled.invoke()) {
            rewardedVideoController.load()
            Log.d("MopubRewardedVideo", "loadRewardedVideo")
        }
    }

    override fun onRestart(activity: Activity) {
        MoPub.onRestart(activity)
    }

    override fun onBackPressed(activity: Activity) {
        MoPub.onBackPressed(activity)
    }
}
