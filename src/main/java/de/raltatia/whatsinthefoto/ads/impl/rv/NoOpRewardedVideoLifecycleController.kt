package de.raltatia.whatsinthefoto.ads.impl.rv

import android.app.Activity

class NoOpRewardedVideoLifecycleController : RewardedVideoLifecycleController {

    override fun onCreate(activity: Activity) {
        // no op
    }

    override fun onDestroy(activity: Activity) {
        // no op
    }

    override fun onStart(activity: Activity) {
        // no op
    }

    override fun onStop(activity: Activity) {
        // no op
    }

    override fun onPause(activity: Activity) {
        // no op
    }

    override fun onResume(activity: Activity) {
        // no op
    }

    override fun onRestart(activity: Activity) {
        // no op
    }

    override fun onBackPressed(activity: Activity) {
        // no op
    }
}
