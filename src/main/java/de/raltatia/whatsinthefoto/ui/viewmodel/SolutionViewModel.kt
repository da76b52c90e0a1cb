/*
 * Drives a SolutionMachine for one puzzle and republishes its state to the UI through LiveData.
 * setPuzzle must run first: it builds the machine from a stored solution state if one exists,
 * otherwise from the puzzle's solution and mixed letters. UI actions go to the machine, which
 * reports back through the inner listener. That listener posts keyboard and solution fields and
 * signals failures. On success it clears stored state and posts a one-time success event.
 */
package de.raltatia.whatsinthefoto.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import de.raltatia.whatsinthefoto.entity.Puzzle
import de.raltatia.whatsinthefoto.solving.LetterReveal
import de.raltatia.whatsinthefoto.solving.SolutionMachine
import de.raltatia.whatsinthefoto.storage.PuzzleSolutionStorage

import javax.inject.Inject

class SolutionViewModel @Inject constructor(
        private val puzzleSolutionStorage: PuzzleSolutionStorage
) : ViewModel() {

    private val keyboardFields = MutableLiveData<List<SolutionMachine.InputField>>()
    private val solutionFields = MutableLiveData<List<SolutionMachine.SolutionField>>()
    /**
     * Carries no value; each post only signals a failed attempt.
     */
    private val fails = MutableLiveData<Unit>()
    /**
     * Wrapped in OneTimeContent so the success event is handled once even if an observer
     * subscribes again.
     */
    private val success = MutableLiveData<OneTimeContent<Unit>>()

    private val solutionListener = SolutionListener()

    /**
     * Set by setPuzzle; any other call before it throws UninitializedPropertyAccessException.
     */
    private lateinit var solutionMachine: SolutionMachine
    private lateinit var puzzle: Puzzle
    private var saveSolutionBetweenSessions = false

    fun keyboardFields(): LiveData<List<SolutionMachine.InputField>> = keyboardFields
    fun solutionFields(): LiveData<List<SolutionMachine.SolutionField>> = solutionFields
    fun fails(): LiveData<Unit> = fails
    fun success(): LiveData<OneTimeContent<Unit>> = success

    fun setPuzzle(puzzle: Puzzle, saveSolutionBetweenSessions: Boolean = false) {
        this.saveSolutionBetweenSessions = saveSolutionBetweenSessions
        this.puzzle = puzzle
        val solutionState = puzzleSolutionStorage.solutionStateFor(puzzle.id)

        solutionMachine = if (solutionState != null) {
            SolutionMachine(solutionState, solutionListener)
        } else {
            SolutionMachine(puzzle.solution, puzzle.mixedLetters, solutionListener)
        }
    }

    fun enterInitialLetters(solutionLettersFlatCombination: CharArray?) {
        if (solutionLettersFlatCombination == null) {
            return
        }
        for (i in solutionLettersFlatCombination.indices) {
            if (solutionLettersFlatCombination[i] != '\u0000') {
                enterSolutionLetter(i)
            }
        }
    }

    fun useInputLetter(inputIndex: Int) {
        solutionMachine.useLetter(inputIndex)
    }

    fun solve() {
        solutionMachine.solve()
    }

    fun removeSolutionLetter(solutionIndex: Int) {
        solutionMachine.putBackLetter(solutionIndex)
    }

    fun removeLastSolutionLetter() {
        solutionMachine.putBackLastLetter()
    }

    /**
     * Reveals a correct letter of the solution.
     * @return the revealed letter
     */
    fun revealCorrectLetter(): LetterReveal.RevealedLetter? {
        return solutionMachine.revealCorrectLetter()
    }

    /**
     * Reveals the letter of a solution field.
     *
     * @param solutionIndex index of the solution field.
     */
    fun revealLetter(solutionIndex: Int) {
        solutionMachine.revealLetter(solutionIndex)
    }

    /**
     * Enters the letter of a solution field.
     *
     * @param solutionIndex index of the solution field.
     */
    private fun enterSolutionLetter(solutionIndex: Int) {
        solutionMachine.enterSolutionLetter(solutionIndex)
    }

    private inner class SolutionListener : SolutionMachine.Listener {
        override fun onProgress(snapshot: SolutionMachine.SolutionState) {
            keyboardFields.postValue(snapshot.inputFields)
            solutionFields.postValue(snapshot.solutionFields)

            // solutionFields.value stays null until a posted value reaches the main thread, so
            // progress reported before then is not saved; saving also needs the flag passed to
            // setPuzzle.
            if (saveSolutionBetweenSessions && solutionFields.value != null) {
                puzzleSolutionStorage.saveSolutionStateFor(puzzle.id, snapshot)
            }
        }

        override fun onSuccess(snapshot: SolutionMachine.SolutionState) {
            // Stored progress is dropped, so the next setPuzzle for this puzzle builds the machine
            // from the puzzle's solution.
            puzzleSolutionStorage.clearFor(puzzle.id)
            success.postValue(OneTimeContent(Unit))
        }

        override fun onFail(snapshot: SolutionMachine.SolutionState) {
            fails.postValue(Unit)
        }
    }

}
