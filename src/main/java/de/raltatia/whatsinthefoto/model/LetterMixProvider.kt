/*
 * Produces and validates twelve-letter key mixes for puzzles. Decoy letters are always allowed for
 * daily puzzles, and for other puzzles unless tutorial mode is enabled. Validation requires
 * exactly twelve characters that contain every solution letter as often as it occurs.
 */
package de.raltatia.whatsinthefoto.model

import de.raltatia.whatsinthefoto.buildtype.TutorialModeCondition
import de.raltatia.whatsinthefoto.entity.DailyPuzzle
import de.raltatia.whatsinthefoto.entity.Puzzle
import de.raltatia.whatsinthefoto.solving.LetterMix
import de.raltatia.whatsinthefoto.storage.config.LetterConfig
import javax.inject.Inject

class LetterMixProvider @Inject constructor(
    letterConfig: LetterConfig,
    private val tutorialModeCondition: TutorialModeCondition
) {

    private val letterMix = LetterMix(letterConfig.alphabet, KEY_COUNT)

    fun mixedLetters(puzzle: Puzzle): String {
        val solution = puzzle.solution
        val allowDecoys = puzzle is DailyPuzzle || !tutorialModeCondition.isEnabled
        return letterMix.mixedLetters(solution, allowDecoys)
    }

    companion object {
        private const val KEY_COUNT = 12

        fun hasValidLetterMix(p: Puzzle) = hasValidLetterMix(p.mixedLetters, p.solution)

        fun hasValidLetterMix(mixedLetters: String?, solution: String): Boolean =
            when {
                mixedLetters == null -> false
                mixedLetters.length != KEY_COUNT -> false
                else -> mixedLetters.toMutableList().run {
                    for (ch in solution) {
                        if (!remove(ch)) return false // a solution letter is missing from the mix
                    }
                    return true
                }
            }
    }

}
