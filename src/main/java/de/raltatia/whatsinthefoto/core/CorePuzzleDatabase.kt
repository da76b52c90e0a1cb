/*
 * Returns the puzzle the player is on and picks the next one from the "measured" order when none
 * is stored. It makes sure the puzzle has a twelve-key letter mix, regenerating and saving the mix
 * when it is invalid. It also reports whether any joker index is shown for that puzzle.
 */
package de.raltatia.whatsinthefoto.core

import de.raltatia.whatsinthefoto.entity.CorePuzzle
import de.raltatia.whatsinthefoto.entity.manager.CorePuzzleManager
import de.raltatia.whatsinthefoto.io.AppFileAccess
import de.raltatia.whatsinthefoto.model.LetterMixProvider
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter

import javax.inject.Inject
import javax.inject.Named

class CorePuzzleDatabase @Inject constructor(
    private val db: DatabaseAdapter,
    private val letterMixProvider: LetterMixProvider,
    @Named("measured") private val puzzleOrder: PuzzleOrder
) {
    suspend fun currentPuzzle(): CorePuzzle? {
        var puzzle = db.currentPuzzle()
        // With no stored current puzzle, the code picks an id, persists it first so later calls
        // find it, and returns null if no puzzle has that id.
        if (puzzle == null) {
            val currentPuzzleId = puzzleOrder.nextPuzzleId()
            db.setCurrentPuzzleId(currentPuzzleId)
            puzzle = db.puzzleById(currentPuzzleId) ?: return null
        }
        val puzzleManager = CorePuzzleManager(puzzle, AppFileAccess)
        val jokerAdapter = db.jokerAdapter(puzzleManager)
        // A valid stored mix is returned unchanged, leaving joker state intact.
        if (LetterMixProvider.hasValidLetterMix(puzzle)) return puzzle

        // Joker state is cleared before the new mix is generated and saved.
        jokerAdapter.clear()
        val inputKeys = letterMixProvider.mixedLetters(puzzle)
        db.updateKeyPermutation(puzzle, inputKeys)

        // The copy carries the new letters, because the database update does not change the local
        // instance.
        puzzle = puzzle.copy(mixedLetters = inputKeys)
        // The check runs after saving, so a wrong length throws IllegalStateException with the mix
        // already stored.
        check(inputKeys.length == 12) {
            "Expected input keys length is 12, actual length was ${inputKeys.length} for puzzle $puzzle"
        }
        return puzzle
    }

    /**
     * Calls currentPuzzle(), which may pick a puzzle or regenerate its mix; with no puzzle the
     * result is false.
     */
    suspend fun isJokerInCurrentPuzzleUsed(): Boolean {
        val currentPuzzle = currentPuzzle() ?: return false
        val adapter = db.jokerAdapter(CorePuzzleManager(currentPuzzle, AppFileAccess))
        return adapter.showIndices().isNotEmpty()
    }
}
