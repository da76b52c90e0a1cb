/*
 * Wraps another HintValidator and also skips hints whenever the database's levelSync() returns 1.
 */
package de.raltatia.whatsinthefoto.notification.hint

import de.raltatia.whatsinthefoto.entity.manager.PuzzleManager
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import javax.inject.Inject

class CoreHintValidator(private val hintValidator: HintValidator, private val database: DatabaseAdapter) : HintValidator {

    /**
     * The injectable constructor uses CommonHintValidator as the wrapped validator, so its checks
     * run first.
     */
    @Inject constructor(commonHintValidator: CommonHintValidator, database: DatabaseAdapter) : this(commonHintValidator as HintValidator, database)

    override fun shouldIgnoreHintNotification(puzzleManager: PuzzleManager): Boolean {
        // Because || short-circuits, levelSync() is queried only when the wrapped validator did
        // not already skip the hint.
        return hintValidator.shouldIgnoreHintNotification(puzzleManager) || database.levelSync() == 1
    }

}
