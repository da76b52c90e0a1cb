/*
 * Counts one joker use by reading the puzzle metrics and saving a copy with jokerCount raised by
 * one.
 */
package de.raltatia.whatsinthefoto.tracking.measurement.usecase

import de.raltatia.whatsinthefoto.tracking.measurement.PuzzleMetricsRepository
import javax.inject.Inject

class MeasureJokers @Inject constructor(
    private val repository: PuzzleMetricsRepository
) {

    fun execute() {
        with(repository.read()) {
            repository.save(copy(jokerCount = jokerCount + 1))
        }
    }
}
