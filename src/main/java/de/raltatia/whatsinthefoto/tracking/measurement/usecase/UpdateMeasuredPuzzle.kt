/*
 * Replaces the stored metrics with a fresh default record, holding only the new puzzle id and
 * level, whenever a different puzzle starts being tracked.
 */
package de.raltatia.whatsinthefoto.tracking.measurement.usecase

import de.raltatia.whatsinthefoto.tracking.measurement.PuzzleMetrics
import de.raltatia.whatsinthefoto.tracking.measurement.PuzzleMetricsRepository
import javax.inject.Inject

class UpdateMeasuredPuzzle @Inject constructor(
    private val puzzleMetricsRepository: PuzzleMetricsRepository
) {

    fun execute(puzzleId: Int, levelNr: Int) {
        // For the same puzzle id, the existing counts and level stay untouched, so repeated calls
        // don't reset them.
        if (puzzleMetricsRepository.read().puzzleId != puzzleId) {
            PuzzleMetrics().copy(puzzleId = puzzleId, levelNr = levelNr)
                .let { puzzleMetricsRepository.save(it) }
        }
    }
}
