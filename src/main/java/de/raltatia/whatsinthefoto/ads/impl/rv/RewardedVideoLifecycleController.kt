package de.raltatia.whatsinthefoto.ads.impl.rv

import android.app.Activity

/** Forwards an activity's lifecycle to the rewarded video SDK. */
interface RewardedVideoLifecycleController {
    fun onCreate(activity: Activity)
    fun onDestroy(activity: Activity)
    fun onStart(activity: Activity)
    fun onStop(activity: Activity)
    fun onPause(activity: Activity)
    fun onResume(activity: Activity)
    fun onRestart(activity: Activity)
    fun onBackPressed(activity: Activity)
}
