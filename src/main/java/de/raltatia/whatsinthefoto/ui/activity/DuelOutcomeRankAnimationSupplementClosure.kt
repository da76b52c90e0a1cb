/*
 * Builds the glow animations that RankArchView asks for, using views on the outcome screen. Two of
 * them pop in and fade out the over-rays view, and one pulses the background glow. Each method
 * returns a new Animator that has not been started, so the caller decides when to start it.
 */
package de.raltatia.whatsinthefoto.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.ui.animation.AnimatorOp
import de.raltatia.whatsinthefoto.ui.widget.RankArchView

class DuelOutcomeRankAnimationSupplementClosure(private val outcome: DuelOutcome) : RankArchView.AnimationSupplement {

  /**
   * Grows overRays from 0 to 1 on both axes together over 200 ms. The overshoot interpolator makes
   * it swell past full size before it settles. The start listener keeps it hidden until the
   * animation actually begins.
   */
  override fun showOverGlowAnim(): Animator {
    val anim = AnimatorSet()
    anim.play(ObjectAnimator.ofFloat(outcome.findViewById(R.id.overRays), "scaleX", 0f, 1f)).with(ObjectAnimator.ofFloat(outcome.findViewById(R.id.overRays), "scaleY", 0f, 1f))
    anim.interpolator = OvershootInterpolator()
    anim.addListener(object : AnimatorListenerAdapter() {
      override fun onAnimationStart(animation: Animator) {
        outcome.findViewById<View>(R.id.overRays).visibility = View.VISIBLE
      }
    })
    anim.duration = 200
    return anim
  }

  override fun hideOverGlowAnim(): Animator {
    // Fades from the view's current alpha to 0 over 600 ms and leaves its visibility as it is.
    return ObjectAnimator.ofFloat(outcome.findViewById(R.id.overRays), "alpha", 0f).setDuration(600)
  }

  /**
   * Both axes go 1 → 1.2 → 1 at a steady pace over the given duration. With 1000 ms, for example,
   * the peak of 1.2 is reached at 500 ms.
   */
  override fun backgroundGlowAnim(duration: Long): Animator {
    val scaleX = ObjectAnimator.ofFloat(outcome.findViewById(R.id.backgroundGlow), "scaleX", 1f, 1.2f, 1f)
    val scaleY = ObjectAnimator.ofFloat(outcome.findViewById(R.id.backgroundGlow), "scaleY", 1f, 1.2f, 1f)
    return AnimatorOp.parallel(scaleX, scaleY).apply {
      interpolator = LinearInterpolator()
      this.duration = duration
    }
  }
}
