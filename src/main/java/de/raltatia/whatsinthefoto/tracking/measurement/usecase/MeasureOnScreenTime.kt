/*
 * Times how long the puzzle screen is shown: start() takes an instant from the injected clock, and
 * stop() adds the elapsed seconds to the stored metrics.
 */
package de.raltatia.whatsinthefoto.tracking.measurement.usecase

import de.raltatia.whatsinthefoto.tracking.measurement.PuzzleMetricsRepository
import javax.inject.Inject
import javax.inject.Singleton
import org.threeten.bp.Clock
import org.threeten.bp.Duration
import org.threeten.bp.Instant

@Singleton
class MeasureOnScreenTime @Inject constructor(
    private val repository: PuzzleMetricsRepository,
    private val clock: Clock
) {

    private var startTimestamp: Instant? = null

    fun start() {
        startTimestamp = clock.instant()
    }

    fun stop() {
        // A stop() with no earlier start(), or a second stop() in a row, adds nothing.
        if (startTimestamp == null) {
            return
        }

        val endTimestamp = clock.instant()
        // Only whole seconds are kept, so 2.9 s elapsed adds 2.
        val durationSeconds = Duration.between(startTimestamp, endTimestamp).seconds.toInt()

        with(repository.read()) {
            repository.save(copy(secondsOnScreen = secondsOnScreen + durationSeconds))
        }

        startTimestamp = null
    }
}
