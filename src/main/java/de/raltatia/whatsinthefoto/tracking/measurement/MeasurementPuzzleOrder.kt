/*
 * Decorates another PuzzleOrder. While coolness feedback is on and the current level is a
 * measurement level, it returns a random unsolved puzzle with an id up to maxOfflinePoolId, and
 * otherwise it passes through to the delegate.
 */
package de.raltatia.whatsinthefoto.tracking.measurement

import de.raltatia.whatsinthefoto.core.PuzzleOrder
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import javax.inject.Named

class MeasurementPuzzleOrder(
        private val db: DatabaseAdapter,
        @Named("maxOfflinePoolId") private val maxOfflinePoolId: Int,
        private val isCoolnessFeedbackActive: Boolean,
        @Named("levelNumbersForMeasurement") private val levelNumbersForMeasurement: List<Int>,
        private val delegate: PuzzleOrder
) : PuzzleOrder {

    /**
     * A null from the database falls back to the delegate, so an id is still returned.
     */
    override suspend fun nextPuzzleId(): Int =
            if (shouldInjectRandomLevelForMeasurement()) db.randomUnsolvedPuzzleId(maxOfflinePoolId) ?: delegate.nextPuzzleId()
            else delegate.nextPuzzleId()

    // A random unsolved puzzle is injected only on the measurement levels while coolness feedback is on.
    private suspend fun shouldInjectRandomLevelForMeasurement(): Boolean {
        if (!isCoolnessFeedbackActive)
            return false

        val level = db.level()
        return level in levelNumbersForMeasurement
    }
}
