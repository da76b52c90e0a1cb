/*
 * Declares the contract for producing the next Hint from a PuzzleManager.
 */
package de.raltatia.whatsinthefoto.notification.hint

import de.raltatia.whatsinthefoto.entity.manager.PuzzleManager

interface HintFactory {
    fun nextHint(puzzleManager: PuzzleManager): Hint
}
