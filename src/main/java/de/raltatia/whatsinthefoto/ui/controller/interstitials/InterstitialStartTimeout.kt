/*
 * Schedules a delayed abort of an interstitial that was about to start. After a fixed wait, the
 * abort runs only if the activity still has window focus.
 */
package de.raltatia.whatsinthefoto.ui.controller.interstitials

import android.app.Activity
import android.os.Handler
import android.os.Looper

class InterstitialStartTimeout(
    private val activity: Activity
) {

    private val handler: Handler

    companion object {
        private const val INTERSTITIAL_START_TIMEOUT_MILLIS = 10000
    }

    /**
     * Handler() binds to the looper of the calling thread, so construction is limited to the main
     * thread.
     */
    init {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalStateException("should be called from main thread")
        }
        handler = Handler()
    }

    fun onWillStart(abortInterstitialDelegate: AbortInterstitialDelegate, interstitialAdapter: InterstitialAdapter) {
        // After 10000 ms the activity still having focus is taken to mean the interstitial never
        // came up, so the delegate aborts it.
        handler.postDelayed({
            if (activity.hasWindowFocus()) {
                abortInterstitialDelegate.abortInterstitial(interstitialAdapter)
            }
        }, INTERSTITIAL_START_TIMEOUT_MILLIS.toLong())
    }

    fun cancel() {
        // The null token removes every pending callback on this handler, including aborts queued
        // by several onWillStart calls.
        handler.removeCallbacksAndMessages(null)
    }
}
