/*
 * SolutionMachine works through a puzzle by moving letters between input fields and solution
 * fields. Each move replaces the immutable SolutionState snapshot with a new one, and
 * solutionFieldOrigins records which input field each placed letter came from, so putBackLetter
 * can return it there. Revealed letters become locked solution fields, and their input field is
 * cleared and excluded. After every change updateProgress reports to the Listener. Once the puzzle
 * is finished, by success or fail, moveLetter refuses further moves. Every copied state shares the
 * same origins map object.
 */
package de.raltatia.whatsinthefoto.solving

import de.raltatia.whatsinthefoto.solving.LetterReveal.RevealedLetter

class SolutionMachine(private var solutionState: SolutionState, private val listener: Listener) {

    constructor(
            solution: String,
            letterMix: String,
            listener: Listener
    ) : this(SolutionState(solution, letterMix.toInputFields()), listener)

    private val letterReveal = LetterReveal()

    init {
        // Runs during construction, so the listener receives onProgress, and possibly onSuccess or
        // onFail, before the constructor returns.
        updateProgress()
    }

    private val solution get() = solutionState.solution
    private val inputFields get() = solutionState.inputFields
    private val solutionFields get() = solutionState.solutionFields

    fun useLetter(inputIndex: Int) {
        // With no empty field this gives -1, but then finishedState is non-null, so moveLetter
        // returns before using the index.
        val newSolutionIndex = solutionFields.indexOfFirst(SolutionField::isEmpty)
        moveLetter(inputIndex, newSolutionIndex)
    }

    fun putBackLetter(solutionIndex: Int) {
        // Locked fields have no recorded origin, and empty fields have nothing to return, so both
        // are skipped and the state never throws.
        if (!solutionFields[solutionIndex].isEmpty && !solutionFields[solutionIndex].locked) {
            solutionState = solutionState.putBackLetter(solutionIndex)
            updateProgress()
        }
    }

    fun putBackLastLetter() {
        // Works like a backspace: it removes the rightmost letter that can be removed, and does
        // nothing if none exists.
        val index = solutionFields.indexOfLast { !it.isEmpty && !it.locked }
        if (index == -1) {
            return
        }
        putBackLetter(index)
    }

    fun enterSolutionLetter(solutionIndex: Int) {
        // Takes the first remaining input field that holds the letter required at this position.
        val inputIndex = inputFields.indexOfFirst { it.letter == solution[solutionIndex] }
        moveLetter(inputIndex, solutionIndex)
    }

    fun solve() {
        // Clears every removable letter first, so each needed letter is back among the inputs. For
        // example, solution "AB" with fields "BA": both letters return, then index 0 takes the A.
        solutionFields.indices.forEach(::putBackLetter)
        solution.indices.forEach { index ->
            if (!solutionFields[index].locked) {
                enterSolutionLetter(index)
            }
        }
    }

    fun revealCorrectLetter(): RevealedLetter? {
        // The reveal is already applied when the letter is returned to the caller.
        return letterReveal.nextRevealedLetter(solutionState)?.also(::revealLetter)
    }

    fun revealLetter(solutionIndex: Int) {
        letterReveal.revealedLetter(solutionIndex, solutionState)?.let(::revealLetter)
    }

    private fun revealLetter(revealedLetter: RevealedLetter) {
        // An occupied target field first gives its letter back to its input field.
        if (!solutionFields[revealedLetter.solutionIndex].isEmpty) {
            putBackLetter(revealedLetter.solutionIndex)
        }

        // Returns any letter at usedSolutionIndex to its input field before afterRevealedLetter
        // reads inputFields at inputIndex.
        revealedLetter.usedSolutionIndex?.let(::putBackLetter)

        solutionState = solutionState.afterRevealedLetter(revealedLetter)
        updateProgress()
    }

    private fun moveLetter(inputIndex: Int, solutionIndex: Int) {
        // A finished puzzle ignores moves, and so does an already emptied input field.
        if (finishedState() == null && !inputFields[inputIndex].isEmpty) {
            solutionState = solutionState.useLetter(inputIndex, solutionIndex)
            updateProgress()
        }
    }

    private fun updateProgress() {
        listener.onProgress(solutionState)

        when (finishedState()) {
            FinishedState.SUCCESS -> listener.onSuccess(solutionState)
            FinishedState.FAIL -> listener.onFail(solutionState)
        }
    }

    private fun finishedState(): FinishedState? {
        return when {
            // Success needs every position to match: solution "CAT" with fields C, A, T. Fields C,
            // T, A are all filled but don't match, so that is FAIL.
            solution.withIndex().all { (index, letter) -> letter == solutionFields[index].letter } -> FinishedState.SUCCESS
            solutionFields.none(SolutionField::isEmpty) -> FinishedState.FAIL
            else -> null
        }
    }

    interface Listener {
        fun onProgress(snapshot: SolutionState)
        fun onSuccess(snapshot: SolutionState)
        fun onFail(snapshot: SolutionState)
    }

    data class SolutionState(
            val solution: String,
            val inputFields: List<InputField>,
            val solutionFields: List<SolutionField> = List(solution.length) { SolutionField() },
            // maps a solution index to the input index its letter was taken from
            private val solutionFieldOrigins: MutableMap<Int, Int> = mutableMapOf()
    ) {

        fun solutionFieldOrigins(): Map<Int, Int> = solutionFieldOrigins

        fun useLetter(inputIndex: Int, solutionIndex: Int): SolutionState {
            val newSolutionFields = solutionFields.replaced(solutionIndex, solutionFields[solutionIndex].copy(letter = inputFields[inputIndex].letter))
            val newInputFields = inputFields.replaced(inputIndex, inputFields[inputIndex].copy(letter = '\u0000'))
            // Writes into the map shared with the previous snapshot before copying.
            solutionFieldOrigins[solutionIndex] = inputIndex
            return copy(
                    solutionFields = newSolutionFields,
                    inputFields = newInputFields
            )
        }

        fun putBackLetter(solutionIndex: Int): SolutionState {
            // Removes the origin so the field can be filled again later; revealed fields never get
            // an entry here.
            val startIndex = solutionFieldOrigins.remove(solutionIndex)
                    ?: throw IllegalStateException("Origin of solution letter not found")
            return copy(
                    inputFields = inputFields.replaced(startIndex, inputFields[startIndex].copy(letter = solutionFields[solutionIndex].letter)),
                    solutionFields = solutionFields.replaced(solutionIndex, solutionFields[solutionIndex].copy(letter = '\u0000'))
            )
        }

        fun afterRevealedLetter(revealedLetter: RevealedLetter): SolutionState {
            return copy(
                    solutionFields = solutionFields.replaced(revealedLetter.solutionIndex, SolutionField(letter = inputFields[revealedLetter.inputIndex].letter, locked = true)),
                    inputFields = inputFields.replaced(revealedLetter.inputIndex, InputField(letter = '\u0000', excluded = true))
            )
        }

        private fun <T> List<T>.replaced(index: Int, newItem: T): List<T> {
            // Builds a new list and leaves the original unchanged; an index out of range changes
            // nothing.
            return mapIndexed { i, oldItem -> if (i == index) newItem else oldItem }
        }
    }

    // a letter of '\u0000' marks an empty field
    data class InputField(val letter: Char = '\u0000', val excluded: Boolean = false) {
        val isEmpty get() = letter == '\u0000'
    }

    data class SolutionField(val letter: Char = '\u0000', val locked: Boolean = false) {
        val isEmpty get() = letter == '\u0000'
    }

    private enum class FinishedState {
        SUCCESS,
        FAIL
    }
}
