/*
 * Adds bonus behaviour to the shared puzzle manager: a fixed reward of 16 coins and bonus-table
 * metadata, which throws if the puzzle is null.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily

import de.raltatia.whatsinthefoto.entity.DailyPuzzle
import de.raltatia.whatsinthefoto.entity.manager.PuzzleManagerBase
import de.raltatia.whatsinthefoto.io.FileAccess

class BonusDailyPuzzleManager(private val dailyPuzzle: DailyPuzzle?, fileAccess: FileAccess) : PuzzleManagerBase(dailyPuzzle, fileAccess) {

    override val coinsReward = 16

    override fun createPuzzleMetadata() = BonusDailyPuzzleMetadata(dailyPuzzle!!)

}
