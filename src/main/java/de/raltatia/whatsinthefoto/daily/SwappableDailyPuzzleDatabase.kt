/*
 * Stores one pair of dates whose daily puzzles trade places; the Fake just remembers the last pair
 * passed to swap.
 */
package de.raltatia.whatsinthefoto.daily

import org.threeten.bp.LocalDate

interface SwappableDailyPuzzleDatabase {
    fun swap(date1: LocalDate, date2: LocalDate)
    val swapped: Pair<LocalDate, LocalDate>?

    class Fake : SwappableDailyPuzzleDatabase {
        override var swapped: Pair<LocalDate, LocalDate>? = null

        override fun swap(date1: LocalDate, date2: LocalDate) {
            swapped = Pair(date1, date2)
        }
    }
}
