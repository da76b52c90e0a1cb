/*
 * Asks for a measurement only when four things hold: the injected coolness-feedback flag is on,
 * the mode is CORE, nothing unlocks, and the level is one of the injected level numbers.
 */
package de.raltatia.whatsinthefoto.tracking.measurement.policy

import de.raltatia.whatsinthefoto.model.GameMode
import de.raltatia.whatsinthefoto.remote.config.ConfigCoolnessFeedback
import javax.inject.Inject
import javax.inject.Named

class PuzzleMeasurementPolicyImpl @Inject constructor(
    @ConfigCoolnessFeedback private val isCoolnessFeedbackActive: Boolean,
    @Named("levelNumbersForMeasurement") private val feedbackLevels: List<Int>
) : PuzzleMeasurementPolicy {

    override fun shouldMeasurePuzzle(
        level: Int,
        gameType: GameMode,
        isBadgeLevelingUp: Boolean,
        hasUnlockedFeature: Boolean
    ): Boolean {
        if (!isCoolnessFeedbackActive) {
            return false
        }

        val isCorrectGameType = gameType == GameMode.CORE
        // A badge level-up or a feature unlock blocks measuring. For example, a listed level 5
        // with hasUnlockedFeature true gives false.
        val hasUnlockedNothing = !isBadgeLevelingUp && !hasUnlockedFeature

        return isCorrectGameType &&
            hasUnlockedNothing &&
            level in feedbackLevels
    }
}
