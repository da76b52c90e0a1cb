/*
 * Decides whether a hint notification for a given puzzle manager should be suppressed. Fake
 * returns its settable flag whatever the puzzle is.
 */
package de.raltatia.whatsinthefoto.notification.hint

import de.raltatia.whatsinthefoto.entity.manager.PuzzleManager

interface HintValidator {

    fun shouldIgnoreHintNotification(puzzleManager: PuzzleManager) : Boolean

    class Fake : HintValidator {
        var shouldIgnoreHintNotification: Boolean = false
        override fun shouldIgnoreHintNotification(puzzleManager: PuzzleManager): Boolean = shouldIgnoreHintNotification
    }
}
