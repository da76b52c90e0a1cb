/*
 * Chooses a letter to reveal as a hint. The target solution field is either picked at random among
 * the unlocked ones or given by the caller. Its correct letter is then taken from the first
 * matching entry in the mixed letters. If no entry matches, it is taken from another unlocked
 * solution field that currently holds that letter, and that field's entry in solutionFieldOrigins
 * supplies the input index. A null result means nothing could be revealed.
 */
package de.raltatia.whatsinthefoto.solving

import java.util.Random

class LetterReveal {

    private val random = Random()

    fun nextRevealedLetter(solutionState: SolutionMachine.SolutionState): RevealedLetter? {
        val (solution, mixedLetters, solutionFields) = solutionState
        val solutionFieldOrigins = solutionState.solutionFieldOrigins()

        // Collects the indices of all unlocked solution fields; if every field is locked, there is
        // nothing to reveal.
        val solutionFieldIndicesWithEmptyText = solution
            .mapIndexed { index, _ ->
                index.takeIf { !solutionFields[index].locked }
            }.filterNotNull()
        if (solutionFieldIndicesWithEmptyText.isEmpty()) {
            return null
        }

        // Picks uniformly among the unlocked indices, so repeated hints land on different fields
        // in no fixed order.
        val solutionIndex = solutionFieldIndicesWithEmptyText[random.nextInt(solutionFieldIndicesWithEmptyText.size)]
        val letterToReveal = solution[solutionIndex]
        // Takes the first mixed letter equal to the target, so with duplicate letters the lowest
        // input index wins.
        val inputIndex = mixedLetters.indexOfFirst { it.letter == letterToReveal }
        return if (inputIndex == -1) {
            revealedEnteredLetter(letterToReveal, solutionIndex, solutionFields, solutionFieldOrigins)
        } else {
            RevealedLetter(
                inputIndex = inputIndex,
                solutionIndex = solutionIndex
            )
        }
    }

    fun revealedLetter(
        solutionIndex: Int,
        solutionState: SolutionMachine.SolutionState
    ): RevealedLetter? {
        val (solution, mixedLetters, solutionFields) = solutionState
        val solutionFieldOrigins = solutionState.solutionFieldOrigins()

        // solutionIndex must be a valid field index. A field that is already locked cannot be
        // revealed again.
        if (solutionFields[solutionIndex].locked) {
            return null
        }

        val letterToReveal = solution[solutionIndex]
        val inputIndex = mixedLetters.indexOfFirst { it.letter == letterToReveal }
        return if (inputIndex == -1) {
            revealedEnteredLetter(letterToReveal, solutionIndex, solutionFields, solutionFieldOrigins)
        } else {
            RevealedLetter(
                inputIndex = inputIndex,
                solutionIndex = solutionIndex
            )
        }
    }

    // The letter is not among the input fields, so take it from an unlocked solution field holding it
    private fun revealedEnteredLetter(
        letterToReveal: Char,
        solutionIndex: Int,
        solutionFields: List<SolutionMachine.SolutionField>,
        solutionFieldOrigins: Map<Int, Int>
    ): RevealedLetter? {
        // Scans fields that came from input positions, in map order, and returns the first
        // unlocked one holding the wanted letter.
        solutionFieldOrigins.forEach { (solutionFieldIndex, inputIndex) ->
            val enteredLetter = solutionFields[solutionFieldIndex]
            val isEnteredLetterCurrentlyUsed = enteredLetter.letter == letterToReveal
            if (isEnteredLetterCurrentlyUsed && !enteredLetter.locked) {
                return RevealedLetter(
                    inputIndex = inputIndex,
                    solutionIndex = solutionIndex,
                    usedSolutionIndex = solutionFieldIndex
                )
            }
        }
        return null
    }

    /**
     * usedSolutionIndex is set only when the letter is taken from another solution field instead
     * of the input.
     */
    data class RevealedLetter(
        val inputIndex: Int,
        val solutionIndex: Int,
        val usedSolutionIndex: Int? = null
    )

}
