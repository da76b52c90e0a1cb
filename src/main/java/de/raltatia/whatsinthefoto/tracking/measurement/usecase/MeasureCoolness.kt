/*
 * Stores a coolness rating by reading the current puzzle metrics, copying them with the new rating
 * and saving the copy back, so every other field keeps its value.
 */
package de.raltatia.whatsinthefoto.tracking.measurement.usecase

import de.raltatia.whatsinthefoto.tracking.measurement.PuzzleMetrics
import de.raltatia.whatsinthefoto.tracking.measurement.PuzzleMetricsRepository
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MeasureCoolness @Inject constructor(
    private val repository: PuzzleMetricsRepository
) {

    fun execute(coolness: PuzzleMetrics.Coolness) {
        with(repository.read()) {
            repository.save(copy(coolness = coolness))
        }
    }
}
