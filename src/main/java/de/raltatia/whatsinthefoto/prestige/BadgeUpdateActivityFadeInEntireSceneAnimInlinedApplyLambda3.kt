/*
 * Reveals the next button, and for a prestige level-up the two benefit texts, when the button's
 * fade-in starts. It also sets that fade animator's duration to 200 ms.
 */
package de.raltatia.whatsinthefoto.prestige

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View

/**
 * It holds the animator it is attached to, so it can set that animator's duration from
 * onAnimationStart.
 */
class BadgeUpdateActivityFadeInEntireSceneAnimInlinedApplyLambda3 internal constructor(
    private val animator: ObjectAnimator,
    private val activity: BadgeUpdateActivity,
    private val isPrestigeLevelUp: Boolean,
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        activity.nextButton.visibility = View.VISIBLE

        if (isPrestigeLevelUp) {
            activity.prestigeText1.visibility = View.VISIBLE
            activity.prestigeText2.visibility = View.VISIBLE
        }

        animator.apply {
            duration = 200
        }
    }
}
