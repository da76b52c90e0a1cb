/*
 * Wraps a puzzle order that the level strategy builds in the background, and hands each id request
 * to it once loading has finished.
 */
package de.raltatia.whatsinthefoto.core

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class DynamicPuzzleOrder(private val strategyName: String,
                         private val levelStrategy: LevelStrategy): PuzzleOrder {
    /**
     * Loading starts eagerly at construction on the IO dispatcher in GlobalScope, so it runs even
     * before anyone awaits it.
     */
    private var orderAsync: Deferred<PuzzleOrder> = GlobalScope.async(Dispatchers.IO) {
        levelStrategy.puzzleOrder(strategyName)
    }

    override suspend fun nextPuzzleId(): Int {
        return orderAsync.await().nextPuzzleId()
    }

    /**
     * Lets callers wait for loading to finish without taking a puzzle id.
     */
    suspend fun awaitOrderLoading() {
        orderAsync.await()
    }
}
