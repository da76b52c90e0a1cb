/*
 * Wraps another puzzle source and, when preferences hold a swapped date pair, exchanges the dates
 * of the two matching puzzles; otherwise puzzles pass through unchanged.
 */
package de.raltatia.whatsinthefoto.daily

import de.raltatia.whatsinthefoto.daily.importer.PuzzlesSource
import de.raltatia.whatsinthefoto.daily.storage.DailyPreferences
import de.raltatia.whatsinthefoto.entity.DailyPuzzle
import java.io.IOException

class SwappingDailyPuzzleSource(
    private val delegate: PuzzlesSource,
    private val dailyPreferences: DailyPreferences
) : PuzzlesSource {

    @Throws(IOException::class)
    override fun puzzles(): Sequence<DailyPuzzle> {
        // Read on each call, so a swap saved later affects the next call.
        val swap = dailyPreferences.swappedDailies
        return if (swap != null) {
            // puzzle.date is compared with strings, so both dates are turned into their text form.
            val dailies = Pair(swap.first.toString(), swap.second.toString())
            // The mapping is lazy and runs as the caller iterates the sequence.
            delegate.puzzles().map { puzzle ->
                when (puzzle.date) {
                    // With swap (A, B), the puzzle dated A gets date B and vice versa.
                    dailies.first -> puzzle.copy(date = dailies.second)
                    dailies.second -> puzzle.copy(date = dailies.first)
                    else -> puzzle
                }
            }
        } else {
            delegate.puzzles()
        }
    }

}
