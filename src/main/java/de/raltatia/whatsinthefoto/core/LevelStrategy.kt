/*
 * Picks the puzzle order for a strategy name. A stored selection takes priority; otherwise the
 * name is parsed, saved and tracked. Unknown names yield the fallback order, and loaded level ids
 * are wrapped with the fallback behind them.
 */
package de.raltatia.whatsinthefoto.core

import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import de.raltatia.whatsinthefoto.tracking.Tracker

class LevelStrategy(private val tracker: Tracker, private val loader: StrategyLoader,
                    private val store: StrategyStore,
                    private val db: DatabaseAdapter, private val fallbackOrder: PuzzleOrder,
                    private val strategyPuzzleOrderFun: (IntArray, DatabaseAdapter) -> PuzzleOrder = ::strategyPuzzleOrder) {

    suspend fun puzzleOrder(strategyName: String): PuzzleOrder {
        // The passed name is only used while nothing is stored, so a later, different name is
        // ignored.
        val selection = store.selection() ?: try {
            StrategySelection.valueOf(strategyName).let {
                store.saveSelection(it)
                tracker.logLevelStrategyImported(strategyName)
                it
            }
        } catch (e: IllegalArgumentException) { return fallbackOrder }

        val strategyLevelIds = loader.strategyLevelIds(selection)
        // If the loader returns null, null is passed as the primary order alongside the fallback.
        return FallbackPuzzleOrder(strategyLevelIds?.let { strategyPuzzleOrderFun(it, db) }, fallbackOrder)
    }
}

internal fun strategyPuzzleOrder(strategyLevelIds: IntArray, db: DatabaseAdapter) =
    StrategyPuzzleOrder(strategyLevelIds, db)
