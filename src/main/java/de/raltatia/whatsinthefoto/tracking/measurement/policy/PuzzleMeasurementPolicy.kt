/*
 * Decides from a puzzle's level, game mode and unlock flags whether that puzzle should be
 * measured.
 */
package de.raltatia.whatsinthefoto.tracking.measurement.policy

import de.raltatia.whatsinthefoto.model.GameMode

interface PuzzleMeasurementPolicy {
    fun shouldMeasurePuzzle(level: Int, gameType: GameMode, isBadgeLevelingUp: Boolean, hasUnlockedFeature: Boolean): Boolean
}
