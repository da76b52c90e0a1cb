/*
 * Loads daily puzzles dated before a given day from the BonusPuzzle table and converts each row
 * with toDailyPuzzle.
 */
package de.raltatia.whatsinthefoto.storage.database

import com.squareup.sqlbrite2.BriteDatabase

import de.raltatia.whatsinthefoto.daily.OldDailyPuzzles
import de.raltatia.whatsinthefoto.entity.DailyPuzzle
import de.raltatia.whatsinthefoto.storage.database.extensions.toDailyPuzzle

import javax.inject.Inject

import org.threeten.bp.LocalDate

class OldDailyPuzzlesFromDatabase @Inject constructor(
        private val database: BriteDatabase
) : OldDailyPuzzles {
    /**
     * date.toString() gives the ISO form, so the < test compares strings. It matches date order
     * only if the date column stores the same format.
     */
    override fun olderThan(date: LocalDate): List<DailyPuzzle> =
            database
                    .query("SELECT * FROM BonusPuzzle WHERE date < ?", date.toString())
                    .use {
                        val puzzles = mutableListOf<DailyPuzzle>()
                        while (it.moveToNext()) puzzles += it.toDailyPuzzle()
                        puzzles
                    }

}
