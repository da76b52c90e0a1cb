/*
 * A policy that never asks for a puzzle measurement, whatever level, mode or unlock flags are
 * passed in.
 */
package de.raltatia.whatsinthefoto.tracking.measurement.policy

import de.raltatia.whatsinthefoto.model.GameMode

class DisabledPuzzleMeasurementPolicy : PuzzleMeasurementPolicy {
    override fun shouldMeasurePuzzle(level: Int, gameType: GameMode, isBadgeLevelingUp: Boolean, hasUnlockedFeature: Boolean): Boolean {
        return false
    }
}
