package de.raltatia.whatsinthefoto.notification.hint

import de.raltatia.whatsinthefoto.entity.manager.PuzzleManager
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter

import javax.inject.Inject

class LetterHintFactory @Inject constructor(
    private val database: DatabaseAdapter
) : HintFactory {

    // reveals the first letter not yet shown and returns the solution up to and including it
    override fun nextHint(puzzleManager: PuzzleManager): Hint {
        val hintAdapter = database.jokerAdapter(puzzleManager)
        val shownIndices = hintAdapter.showIndices().sorted()
        val nextIndex = puzzleManager.solution.indices.first { index ->
            !shownIndices.contains(index)
        }
        hintAdapter.applyShowIndices(nextIndex)
        val hint = puzzleManager.solution.take(nextIndex + 1)
        return Hint.Letter(hint)
    }

}
