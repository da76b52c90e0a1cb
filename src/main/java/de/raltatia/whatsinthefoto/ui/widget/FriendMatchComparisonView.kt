/*
 * Shows one friend duel match as two rows of puzzle indicators, the user's and the opponent's,
 * plus a win label and the duel number. showMatch fills the rows from the match's solution times
 * and decides whether the opponent's results are hidden. whatsNextAnimation returns a looping fade
 * on the row that needs attention next. The caller starts that animator and stops it with
 * cancel(), and resetAlpha restores full opacity on both rows.
 */
package de.raltatia.whatsinthefoto.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.percentlayout.widget.PercentFrameLayout

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.entity.FriendGame
import de.raltatia.whatsinthefoto.ui.animation.Animations
import de.raltatia.whatsinthefoto.ui.animation.AnimatorOp

class FriendMatchComparisonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : PercentFrameLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.view_friend_match_comparison, this)
    }

    private fun setPuzzleSolved(puzzleIndex: Int, isSolved: Boolean) {
        findViewById<DuelPuzzlesSolvedView>(R.id.ownSolvedPuzzles).setPuzzleSolved(puzzleIndex, isSolved)
    }

    private fun setPuzzleSolvedByOpponent(puzzleIndex: Int, isSolved: Boolean) {
        findViewById<DuelPuzzlesSolvedView>(R.id.opponentsSolvedPuzzles).setPuzzleSolved(puzzleIndex, isSolved)
    }

    private fun setPlayedByOpponent(isPlayed: Boolean) {
        findViewById<DuelPuzzlesSolvedView>(R.id.opponentsSolvedPuzzles).setPlayed(isPlayed)
    }

    private fun setHideOpponentScore(hideOpponentScore: Boolean) {
        findViewById<DuelPuzzlesSolvedView>(R.id.opponentsSolvedPuzzles).setHideOpponentScore(hideOpponentScore)
    }

    private fun setWon(won: Boolean) {
        findViewById<FittingTextView>(R.id.tvWin).visibility = if (won) View.VISIBLE else View.GONE
    }

    /**
     * The opponent's row pulses while the match waits for evaluation, and the user's row pulses
     * while the user has not finished. If neither holds, an animator from Animations.nothing is
     * returned.
     */
    fun whatsNextAnimation(match: FriendGame.FriendMatch): Animator {
        return when {
            match.needsEvaluation() -> puzzleIndicatorsAnimation(findViewById<DuelPuzzlesSolvedView>(R.id.opponentsSolvedPuzzles))
            !match.isFinishedByUser -> puzzleIndicatorsAnimation(findViewById<DuelPuzzlesSolvedView>(R.id.ownSolvedPuzzles))
            else -> Animations.nothing()
        }
    }

    /**
     * Fades the view to 0.2 alpha over 20 frames (660 ms) and back to full over 7 frames (231 ms).
     * Each time it ends without being cancelled, it starts itself again after 3 frames (99 ms), so
     * it loops until cancel().
     */
    private fun puzzleIndicatorsAnimation(puzzlesSolvedView: DuelPuzzlesSolvedView): Animator {
        val anim1 = ObjectAnimator.ofFloat(puzzlesSolvedView, "alpha", 1f, 0.2f)
        anim1.interpolator = AccelerateDecelerateInterpolator()
        anim1.duration = (20 * FRAME_MILLIS).toLong()

        val anim2 = ObjectAnimator.ofFloat(puzzlesSolvedView, "alpha", 0.2f, 1f)
        anim2.interpolator = DecelerateInterpolator()
        anim2.duration = (7 * FRAME_MILLIS).toLong()

        val animation = AnimatorOp.sequence(anim1, anim2)
        animation.addListener(object : AnimatorListenerAdapter() {
            private var isCanceled: Boolean = false

            // The flag is cleared on every start, including each self-restart, so only a cancel in
            // the current run counts.
            override fun onAnimationStart(animation: Animator) {
                isCanceled = false
            }

            // Animator.cancel() calls onAnimationCancel before onAnimationEnd, so a cancelled run
            // lands here with the flag set and puts the alpha back to 1 instead of looping.
            override fun onAnimationEnd(animation: Animator) {
                if (!isCanceled) {
                    animation.startDelay = (3 * FRAME_MILLIS).toLong()
                    animation.start()
                } else {
                    puzzlesSolvedView.alpha = 1f
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                isCanceled = true
            }
        })

        return animation
    }

    fun resetAlpha() {
        findViewById<DuelPuzzlesSolvedView>(R.id.ownSolvedPuzzles).alpha = 1f
        findViewById<DuelPuzzlesSolvedView>(R.id.opponentsSolvedPuzzles).alpha = 1f
    }

    fun showMatch(match: FriendGame.FriendMatch) {
        val finishedByUser = match.isFinishedByUser
        val finishedByOpponent = match.isFinishedByOpponent

        findViewById<FittingTextView>(R.id.tvDuelNr).text = resources.getString(
                R.string.duelFriendMatchNr, match.duelNr)

        findViewById<DuelPuzzlesSolvedView>(R.id.ownSolvedPuzzles).setPlayed(finishedByUser)
        // The !! requires both solution-time lists to be present whenever the matching finished
        // flag is true, with an entry for each puzzle index. A null time counts as solved.
        for (i in match.puzzles.indices) {
            if (finishedByUser) {
                // a solution time of 0 means it was not solved
                setPuzzleSolved(i, match.userSolutionSeconds!![i] == null || match.userSolutionSeconds!![i] != 0)
            }
            if (finishedByOpponent) {
                setPuzzleSolvedByOpponent(i,
                        match.opponentSolutionSeconds!![i] == null || match.opponentSolutionSeconds!![i] != 0)
            }
        }

        val result = match.result
        // The win label stays hidden while evaluation is pending, even if the result says won.
        setWon(result.isWon && !match.needsEvaluation())
        // && binds tighter than ||. The opponent's score is hidden during evaluation, and also
        // when the opponent has finished but the user has not.
        setHideOpponentScore(match.needsEvaluation() || !finishedByUser && finishedByOpponent)
        // The opponent's row is marked as played only when both players have finished and no
        // evaluation is pending.
        setPlayedByOpponent(!match.needsEvaluation() && finishedByUser && finishedByOpponent)
    }

    companion object {
        /**
         * Integer division gives 33, not 33.3, so all durations above are multiples of 33 ms.
         */
        private const val FRAME_MILLIS = 1000 / 30
    }
}
