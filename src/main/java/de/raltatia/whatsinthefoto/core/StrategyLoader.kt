/*
 * Declares a suspending lookup of level ids for a StrategySelection, possibly null.
 */
package de.raltatia.whatsinthefoto.core

interface StrategyLoader {
    suspend fun strategyLevelIds(strategy: StrategySelection): IntArray?
}
