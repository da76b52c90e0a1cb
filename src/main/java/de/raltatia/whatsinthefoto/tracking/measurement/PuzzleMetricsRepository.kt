/*
 * Stores one PuzzleMetrics record that each save replaces. Fake keeps it in memory, starting from
 * the default record.
 */
package de.raltatia.whatsinthefoto.tracking.measurement

interface PuzzleMetricsRepository {

    fun read() : PuzzleMetrics

    fun save(metrics: PuzzleMetrics)

    class Fake : PuzzleMetricsRepository {

        var storedMetrics: PuzzleMetrics = PuzzleMetrics()

        override fun save(metrics: PuzzleMetrics) {
            storedMetrics = metrics
        }

        override fun read(): PuzzleMetrics {
            return storedMetrics
        }
    }
}
