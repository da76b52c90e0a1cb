/*
 * Turns a Lottie playback into a Deferred that completes when the animation ends or is cancelled,
 * so a coroutine can await it. A one-shot listener passes the animator callbacks on to the
 * deferred, and cancelling the deferred cancels the animation.
 */
package de.raltatia.whatsinthefoto.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * With no LottieDrawable there is nothing to play, so an already completed deferred comes back and
 * awaiting it returns at once.
 */
fun LottieAnimationView.playAnimationAsync(): Deferred<Unit> =
    if (drawable is LottieDrawable) {
        flattenAnimatorListenerFor(this).also {
            playAnimation()
        }
    } else {
        CompletableDeferred(Unit)
    }

private fun flattenAnimatorListenerFor(view: LottieAnimationView): CompletableDeferred<Unit> =
    CompletableDeferred<Unit>().also { deferred ->
        view.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator?) {
                view.removeAnimatorListener(this)
                deferred.complete(Unit)
            }

            override fun onAnimationEnd(animation: Animator?) {
                view.removeAnimatorListener(this)
                deferred.complete(Unit)
            }
        })

        // cancelling the deferred also cancels the running animation
        deferred.invokeOnCompletion { e ->
            if (e is CancellationException) {
                view.cancelAnimation()
            }
        }
    }
