/*
 * Reveals solution letters on its own as a round drags on. setSolution picks two slots, tied to 15
 * s and 22 s. checkAutoJokers fires overdue jokers at once and starts a countdown animation for
 * those due within 5 s. Both routes end in triggerAutoJoker, which reveals letters in order and
 * only while the round is unsolved. checkIfAlreadySolved tells whether the passed jokers alone
 * would complete the typed answer.
 */
package de.raltatia.whatsinthefoto.ui.controller

import de.raltatia.whatsinthefoto.entity.Duel
import de.raltatia.whatsinthefoto.entity.DuelRound
import de.raltatia.whatsinthefoto.media.SoundAdapter
import de.raltatia.whatsinthefoto.ui.viewmodel.SolutionViewModel
import de.raltatia.whatsinthefoto.ui.widget.KeyboardView
import de.raltatia.whatsinthefoto.ui.widget.SolutionView
import kotlin.math.abs

class AutoJokerController(
    private val sound: SoundAdapter,
    private val solutionViewModel: SolutionViewModel,
    private val solutionView: SolutionView,
    private val keyboardView: KeyboardView,
) {
  private var solution: String? = null
  /**
   * Entry i is the slot revealed at THRESHOLDS[i]; null until setSolution, which the other public
   * methods need first.
   */
  private var autoJokerIndices: IntArray? = null
  private var triggeredAutoJokers = 0

  fun setSolution(duel: Duel, solution: String) {
    this.solution = solution
    triggeredAutoJokers = 0
    autoJokerIndices = intArrayOf(
        getSlotIndexOfFirstAutoJoker(duel, solution),
        0
    )
  }

  private fun getSlotIndexOfFirstAutoJoker(duel: Duel, solution: String): Int {
    // Seed is (round index + 1) xor every puzzleId, mapped into 1..length-1 so it differs from
    // slot 0; e.g. absSeed 13 and length 5 give 13 % 4 + 1 = 2.
    val flattenedPuzzleIds = duel.currentRoundIndex + 1
    val seed = duel.rounds.fold(flattenedPuzzleIds) { acc, duelRound -> acc xor duelRound.puzzleId }
    val absSeed = abs(seed)
    return absSeed % (solution.length - 1) + 1
  }

  /**
   * Returns the latest passed threshold if writing the passed jokers' letters into the current
   * fields yields the solution, else null; e.g. 23000 ms checks both slots and may return 22000.
   */
  fun checkIfAlreadySolved(elapsedMillis: Int): Int? {
    val thresholds: MutableList<Int> = ArrayList(THRESHOLDS.size)
    for (i in THRESHOLDS.indices) {
      val threshold = THRESHOLDS[i]
      if (elapsedMillis > threshold) {
        thresholds.add(autoJokerIndices!![i])
      }
    }
    if (thresholds.isEmpty()) return null
    if (isSolvedWithAutoJokers(thresholds)) {
      return THRESHOLDS[thresholds.size - 1]
    }
    return null
  }

  private fun isSolvedWithAutoJokers(index: List<Int>): Boolean {
    val currentSolution = solutionViewModel.solutionFields().value?.map { solutionField -> solutionField.letter }?.toMutableList()
    if (currentSolution != null) {
      for (i in index.indices) {
        currentSolution[index[i]] = solution!![index[i]]
      }
      return currentSolution.joinToString("") == solution
    }
    return false
  }

  fun checkAutoJokers(elapsedMilliseconds: Int, playedRound: DuelRound) {
    for (i in autoJokerIndices!!.indices) {
      if (i >= THRESHOLDS.size) {
        return
      }
      val threshold = THRESHOLDS[i]
      // E.g. at 18000 ms the first joker (delta -3000) fires now and the second gets a 4000 ms
      // animation; at 12000 ms the second (delta 10000) waits for a later call.
      val triggerTimeDelta = threshold - elapsedMilliseconds
      if (triggerTimeDelta > MAX_AUTO_JOKER_ANIMATION_DURATION) {
        // There are more auto~jokers to trigger, but their trigger time is too far away.
        return
      }
      if (triggerTimeDelta <= 0) {
        triggerAutoJoker(i, playedRound)
        continue
      }
      solutionView.animateAutoJoker(autoJokerIndices!![i], triggerTimeDelta, object : SolutionView.AutoJokerAnimationListener {
        override fun onAnimationFinished() {
          triggerAutoJoker(i, playedRound)
        }
      })
    }
  }

  private fun triggerAutoJoker(autoJokerIndex: Int, playedRound: DuelRound) {
    if (playedRound.isSolved) {
      return
    }

    // Only the next joker in sequence fires, so repeats are ignored and the second cannot fire
    // before the first.
    if (autoJokerIndex != triggeredAutoJokers) {
      return
    }

    triggeredAutoJokers += 1
    sound.autoJoker()
    val solutionFieldIndex = autoJokerIndices!![autoJokerIndex]
    solutionView.setInputBlocked(true)
    keyboardView.setInputBlocked(true)
    solutionViewModel.revealLetter(solutionFieldIndex)
    solutionView.setInputBlocked(false)
    keyboardView.setInputBlocked(false)
  }

  companion object {
    private val THRESHOLDS = intArrayOf(15000, 22000)
    private var MAX_AUTO_JOKER_ANIMATION_DURATION = 5000L
  }
}
