package de.raltatia.whatsinthefoto.prestige.badgelevel

import javax.inject.Inject
import javax.inject.Named

class BadgeThresholds @Inject constructor(
    @Named("BadgeThresholds") private val thresholds: List<Int>,
) {

    val initial: List<Int> = thresholds.sorted()

    fun calculated(puzzleCount: Int, currentLevel: Int): List<Int> {
        val puzzleCountFraction = puzzleCount / 4

        val step = when {
            puzzleCountFraction >= 500 -> 500
            puzzleCountFraction >= 100 -> 100
            puzzleCountFraction >= 50 -> 50
            else -> 10
        }

        // move to the next multiple of step above currentLevel
        val min = currentLevel + step - currentLevel % step

        // generate 3 thresholds evenly spanned by step
        return List(3) { min + it * step }
    }
}
