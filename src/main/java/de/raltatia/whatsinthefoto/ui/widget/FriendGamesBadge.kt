/*
 * A round badge that shows how many friend games can be played and pulses when that number has
 * gone up since it was last shown. Its layout is inflated in the constructor, and its storage is
 * injected from the hosting activity's component. Each call to setPlayableCount compares the new
 * count with the count kept in FriendGameStorage, writes the new count back at once, and then
 * either hides the badge, shows the number, or runs the grow-and-shrink animation.
 */
package de.raltatia.whatsinthefoto.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.storage.duel.FriendGameStorage
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity
import de.raltatia.whatsinthefoto.ui.animation.AnimatorOp

import javax.inject.Inject

class FriendGamesBadge @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    @Inject
    internal lateinit var friendGameStorage: FriendGameStorage

    init {
        View.inflate(context, R.layout.view_friend_games_badge, this)

        if (!isInEditMode) {
            // The context must be a WhatsInTheFotoActivity, or the cast throws ClassCastException;
            // in the layout editor the injection is skipped, so friendGameStorage stays unset
            // there.
            val activity = getContext() as WhatsInTheFotoActivity
            activity.activityComponent.inject(this)
        }
    }

    fun setPlayableCount(playableCount: Int) {
        // The old value is read before it is overwritten, because the comparison below needs it. A
        // count of 0 is also stored, so the next non-zero count animates.
        val lastSeenCount = friendGameStorage.lastSeenCount
        friendGameStorage.lastSeenCount = playableCount

        if (playableCount == 0) {
            visibility = View.GONE
        } else if (playableCount > lastSeenCount) {
            animateMoreFriendDuels(lastSeenCount, playableCount)
        } else {
            findViewById<FittingTextView>(R.id.tvNotificationCount).text = playableCount.toString()
            visibility = View.VISIBLE
        }
    }

    private fun animateMoreFriendDuels(lastSeenCount: Int, playableCount: Int) {
        val animGrowX = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 1.5f)
        val animGrowY = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 1.5f)
        val animGrow = AnimatorOp.parallel(animGrowX, animGrowY)
        animGrow.interpolator = DecelerateInterpolator()
        animGrow.duration = 400
        // The number changes at the peak of the grow phase, while the badge is at 1.5 times its
        // size.
        animGrow.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                findViewById<FittingTextView>(R.id.tvNotificationCount).text = playableCount.toString()
            }
        })

        val animShrinkX = ObjectAnimator.ofFloat(this, "scaleX", 1.5f, 1.0f)
        val animShrinkY = ObjectAnimator.ofFloat(this, "scaleY", 1.5f, 1.0f)
        val animShrink = AnimatorOp.parallel(animShrinkX, animShrinkY)
        animShrink.interpolator = AccelerateInterpolator()
        animShrink.duration = 400

        // The sequence runs 100 ms of delay, 400 ms of growing and 400 ms of shrinking, so it
        // lasts 900 ms in total.
        val animator = AnimatorOp.sequence(animGrow, animShrink)
        animator.startDelay = 100
        // The old count is shown first, so the change to the new count can be seen during the
        // animation.
        findViewById<FittingTextView>(R.id.tvNotificationCount).text = lastSeenCount.toString()
        visibility = View.VISIBLE

        animator.start()
    }
}
