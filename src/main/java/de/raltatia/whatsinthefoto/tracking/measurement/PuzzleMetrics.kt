/*
 * Holds one puzzle's tracked measurements, and all defaults form the empty record. Coolness stores
 * +1 or -1.
 */
package de.raltatia.whatsinthefoto.tracking.measurement

data class PuzzleMetrics(
        val puzzleId: Int = 0,
        val levelNr: Int = 0,
        val coolness: Coolness? = null,
        val secondsOnScreen: Int = 0,
        val sharesCount: Int = 0,
        val jokerCount: Int = 0
) {

    enum class Coolness(val value: Int) {
        COOL(1),
        UNCOOL(-1)
    }
}
