package de.raltatia.whatsinthefoto.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.percentlayout.widget.PercentFrameLayout

import de.raltatia.whatsinthefoto.R

/**
 * The five puzzle indicators of one player in a friend match: solved or not solved once the player has played
 * the match, open slots before that, and hidden slots while the opponent's result must not be shown yet.
 */
class DuelPuzzlesSolvedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : PercentFrameLayout(context, attrs) {

    private val statusViews: Array<View> by lazy {
        arrayOf(
                findViewById(R.id.vStatus1),
                findViewById(R.id.vStatus2),
                findViewById(R.id.vStatus3),
                findViewById(R.id.vStatus4),
                findViewById(R.id.vStatus5))
    }
    private val solved = BooleanArray(5)
    private var played = false
    private var hideOpponentScore = false

    init {
        View.inflate(context, R.layout.view_duel_puzzles_solved, this)
        updateStatusViews()
    }

    fun setPuzzleSolved(puzzleIndex: Int, isSolved: Boolean) {
        solved[puzzleIndex] = isSolved
        updateStatusViews()
    }

    fun setPlayed(isPlayed: Boolean) {
        played = isPlayed
        updateStatusViews()
    }

    fun setHideOpponentScore(hideOpponentScore: Boolean) {
        this.hideOpponentScore = hideOpponentScore
        updateStatusViews()
    }

    private fun updateStatusViews() {
        statusViews.forEachIndexed { index, view ->
            view.setBackgroundResource(when {
                played -> if (solved[index]) R.drawable.duel_solved else R.drawable.duel_unsolved
                hideOpponentScore -> R.drawable.duel_puzzle_hidden
                else -> R.drawable.duel_puzzle_open
            })
        }
    }
}
