/*
 * Draws the bonus daily progress bar and its goal boxes for an Event. It can animate the bar by
 * one solved puzzle, followed by a floating "+1" label. setEvent stores the event and redraws
 * everything. The bar's fill is a ConstraintLayout guideline whose percent is moved with a
 * ConstraintSet. Each of the four goal guideline/view pairs is placed at its reward's share of the
 * last reward's goal.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.daily.event.Event
import de.raltatia.whatsinthefoto.ui.animation.Animations
import de.raltatia.whatsinthefoto.ui.animation.AnimatorOp
import de.raltatia.whatsinthefoto.ui.widget.ShadowTextView
import de.raltatia.whatsinthefoto.util.UiHelper
import de.raltatia.whatsinthefoto.util.setLayout
import kotlin.math.max
import kotlin.math.min

class BonusDailyProgressView @JvmOverloads constructor(
        context: Context,
        attributes: AttributeSet? = null,
        defStyle: Int = 0
) : ConstraintLayout(context, attributes, defStyle) {

    private val progressLayout: ConstraintLayout
    private val progressGuideline: View
    private val progressParams: ConstraintLayout.LayoutParams
    private val puzzlesSolved: TextView
    private val goalViews: List<Pair<Guideline, BonusDailyGoalView>>
    private val plusOne: ShadowTextView
    private var event: Event = Event()

    init {
        setLayout(R.layout.bonusdaily_view_progress)
        progressLayout = findViewById(R.id.progressLayout)
        progressGuideline = findViewById(R.id.progressPercent)
        progressParams = progressGuideline.layoutParams as LayoutParams
        puzzlesSolved = findViewById(R.id.puzzlesSolved)
        goalViews = listOf(
                findViewById<Guideline>(R.id.goal1) to findViewById<BonusDailyGoalView>(R.id.goal1View),
                findViewById<Guideline>(R.id.goal2) to findViewById<BonusDailyGoalView>(R.id.goal2View),
                findViewById<Guideline>(R.id.goal3) to findViewById<BonusDailyGoalView>(R.id.goal3View),
                findViewById<Guideline>(R.id.goal4) to findViewById<BonusDailyGoalView>(R.id.goal4View)
        )
        plusOne = findViewById(R.id.plusOne)
        plusOne.setShadowColor(Color.BLACK)
        // The outline width scales with screen height, so the "+1" looks the same across devices.
        plusOne.setShadowWidth(resources.displayMetrics.heightPixels * 0.008f)
        plusOne.setShadowStyle(0)
    }

    fun setEvent(event: Event, animated: Boolean = false) {
        this.event = event
        refresh(animated)
    }

    private fun refresh(animated: Boolean) {
        incrementProgressBar(animated)

        // Once every bonus reward is reached, there is no next goal left to count toward.
        if (event.bonusRewards.size <= event.reachedBonusGoals) {
            puzzlesSolved.visibility = View.INVISIBLE
        } else {
            // Shows puzzles solved toward the next goal: nextBonusGoal 5 with 2 still needed gives
            // "3/5".
            puzzlesSolved.text = "${event.nextBonusGoal - event.countNeededPuzzlesToReachNextBonusGoal}/${event.nextBonusGoal}"
        }

        // The last reward's goal defines the full bar length, so rewards are expected in ascending
        // goal order.
        val maxGoal = event.bonusRewards.last().goal

        // zip stops at the shorter list, so only the first four rewards get a goal view.
        event.bonusRewards.zip(goalViews).forEach { (reward, viewPair) ->
            val (guideline, view) = viewPair
            // Capped at 0.97 so the final goal box sits at the bar's display end instead of the
            // view edge.
            guideline.setGuidelinePercent(min(reward.goal.toFloat() / maxGoal, MAX_GOAL_PERCENTAGE))
            // Goals already reached show no box, the next goal is golden, and goals after it are
            // blue.
            view.mode = when {
                reward.goal <= event.solvedBonusPuzzle -> BonusDailyGoalView.Mode.NO_BOX
                reward.goal == event.nextBonusGoal -> BonusDailyGoalView.Mode.GOLDEN_BOX
                else -> BonusDailyGoalView.Mode.BLUE_BOX
            }
        }
    }

    private fun incrementProgressBar(animated: Boolean) {
        val maxGoal = event.bonusRewards.last().goal
        // Starts one puzzle back so the animation shows the latest solve, clamped so zero solved
        // puzzles does not go negative.
        val initialProgress = max(event.solvedBonusPuzzle - 1, 0)
        val targetProgress = event.solvedBonusPuzzle
        val initialPercentage = initialProgress * 1f / maxGoal
        val targetPercentage = targetProgress * 1f / maxGoal

        // Cloning the current constraints keeps every other constraint intact while only the bar
        // guideline moves.
        fun setBarGuidelineTo(percentage: Float) {
            ConstraintSet().apply {
                clone(progressLayout)
                setGuidelinePercent(R.id.progressPercent, percentage)
                applyTo(progressLayout)
            }
        }

        // For solvedBonusPuzzle 3 and maxGoal 10, the bar animates from 0.2 to 0.3, displayed as
        // 0.224 to 0.321.
        ValueAnimator.ofFloat(initialPercentage, targetPercentage).apply {
            duration = 500L
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                setBarGuidelineTo(displayPercent(it.animatedValue as Float))
            }
        }.let { progressIncrement ->
            if (animated) {
                // The "+1" animation starts only after the bar has finished growing.
                AnimatorOp.sequence(progressIncrement, plusOne())
            } else {
                // Without animation, the bar jumps straight to its target, and a no-op animator
                // keeps the start() call uniform.
                setBarGuidelineTo(displayPercent(targetPercentage))
                Animations.nothing()
            }
        }.start()
    }

    private fun plusOne(): Animator {
        val progressPercent = progressGuideline
        val rootLayout = findViewById<ConstraintLayout>(R.id.rootLayout)
        // Horizontally aligns the "+1" with the bar's current end inside the root layout.
        val xOffset = UiHelper.getLocationInView(progressPercent, rootLayout).x
        plusOne.translationX = xOffset.toFloat()
        // Rises by its own measured height while fading out.
        val moveUp = ObjectAnimator.ofFloat(plusOne, TRANSLATION_Y, plusOne.translationY, plusOne.translationY - plusOne.measuredHeight).apply {
            duration = 400L
            interpolator = AccelerateInterpolator()
        }
        return AnimatorOp.sequence(
                AnimatorOp.parallel(Animations.fadeIn(plusOne), Animations.scaleIn(plusOne)),
                AnimatorOp.parallel(moveUp, Animations.fadeOut(plusOne))
        )
    }

    /**
     * Any nonzero progress gets a small head start so even one puzzle is visible: 0.5 maps to
     * 0.515, and 1.0 maps to 1.0.
     */
    private fun displayPercent(actualPercent: Float) = if (actualPercent == 0f) 0f else OFFSET + actualPercent * MAX_GOAL_PERCENTAGE

    companion object {
        const val INCREMENT_DURATION = 1500L
        private const val OFFSET = 0.03f // do not let the progress start at 0f
        private const val MAX_GOAL_PERCENTAGE = 0.97f
    }
}
