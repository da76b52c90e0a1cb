/*
 * Stores bonus daily puzzles in the HardcoreBonusPuzzle table through a BriteDatabase, looking
 * them up mostly by their date string. Writes go through add, which updates the row for a date
 * that already exists or inserts a new one. addAll wraps many adds in one transaction. Reads turn
 * cursor rows into DailyPuzzle objects with the Cursor extensions from this package.
 * puzzleWithMixedLetters replaces a stored letter mix that is not valid and saves the new one.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import com.squareup.sqlbrite2.BriteDatabase

import de.raltatia.whatsinthefoto.daily.storage.DailyPuzzleDatabase
import de.raltatia.whatsinthefoto.entity.DailyPuzzle
import de.raltatia.whatsinthefoto.io.AppFileAccess
import de.raltatia.whatsinthefoto.model.LetterMixProvider
import de.raltatia.whatsinthefoto.storage.database.JokerAdapter
import de.raltatia.whatsinthefoto.storage.database.extensions.querySingleInt

import javax.inject.Inject

class BonusDailyPuzzleDatabase @Inject constructor(
        private val db: BriteDatabase,
        private val letterMixProvider: LetterMixProvider
) : DailyPuzzleDatabase {

    companion object {

        /**
         * Maps every persisted column, with mixedLetters stored under keyPermutation, the column
         * toBonusDailyPuzzle reads it back from.
         */
        private fun dailyPuzzleContentValues(p: DailyPuzzle) = ContentValues().apply {
            put("id", p.id)
            put("poolId", p.poolId)
            put("copyright1", p.copyright1)
            put("copyright2", p.copyright2)
            put("copyright3", p.copyright3)
            put("copyright4", p.copyright4)
            put("solution", p.solution)
            put("isSolved", p.isSolved)
            put("keyPermutation", p.mixedLetters)
            put("date", p.date)
        }

    }

    override fun add(puzzle: DailyPuzzle) {
        val values = dailyPuzzleContentValues(puzzle)

        // Upsert by date: the update overwrites every row with that date, while the insert ignores
        // conflicts, so a new row that clashes on a constraint is dropped silently.
        if (puzzleForDate(puzzle.date) != null) {
            db.update("HardcoreBonusPuzzle", values, "date = ?", puzzle.date)
        } else {
            db.insert("HardcoreBonusPuzzle", values, SQLiteDatabase.CONFLICT_IGNORE)
        }
    }

    fun addAll(puzzles: Iterable<DailyPuzzle>) {
        // All adds commit together or not at all: markSuccessful is reached only if no add throws,
        // and closing an unmarked transaction rolls it back.
        db.newTransaction().use {
            for (puzzle in puzzles) {
                add(puzzle)
            }
            it.markSuccessful()
        }
    }

    override fun delete(puzzle: DailyPuzzle) {
        db.delete("HardcoreBonusPuzzle", "id=?", puzzle.id.toString())
    }

    fun puzzleForDate(dailyDate: String): DailyPuzzle? {
        // If several rows share the date, only the first row the cursor returns is used.
        val cursor = db.query("SELECT * FROM HardcoreBonusPuzzle WHERE date = ?", dailyDate)
        return cursor.consumeSingleBonusDailyPuzzle()
    }

    fun unsolvedPuzzleForDate(dailyDate: String): DailyPuzzle? {
        val cursor = db.query("SELECT * FROM HardcoreBonusPuzzle WHERE isSolved = 0 AND date = ?", dailyDate)
        return cursor.consumeSingleBonusDailyPuzzle()
    }

    fun puzzleWithMixedLetters(dailyDate: String): DailyPuzzle? {
        // Returns null when no puzzle exists for the date. Otherwise a valid stored mix is kept,
        // and an invalid one is replaced by a fresh mix, which is written to the row by id and put
        // into the returned copy.
        var puzzle = puzzleForDate(dailyDate) ?: return null
        val adapter = JokerAdapter.fromPuzzle(db, BonusDailyPuzzleManager(puzzle, AppFileAccess))
        if (!LetterMixProvider.hasValidLetterMix(puzzle)) {
            adapter.clear()
            val values = ContentValues()
            val s = letterMixProvider.mixedLetters(puzzle)
            values.put("keyPermutation", s)
            db.writableDatabase.update("HardcoreBonusPuzzle", values, "id = " + puzzle.id, arrayOf<String>())
            puzzle = puzzle.copy(mixedLetters = s)
        }

        return puzzle
    }

    fun puzzleWithId(puzzleId: Int): DailyPuzzle? {
        val cursor = db.query("SELECT * FROM HardcoreBonusPuzzle WHERE id = ?", puzzleId.toString())
        return cursor.consumeSingleBonusDailyPuzzle()
    }

    /**
     * SQLite compares these dates as text, so older and between follow string order, which matches
     * calendar order only for a fixed-width, largest-unit-first format.
     */
    fun puzzlesOlderThan(date: String): List<DailyPuzzle> =
        db.query("SELECT * FROM HardcoreBonusPuzzle WHERE date < ?", date).use { cursor ->
            val list = ArrayList<DailyPuzzle>()
            while (cursor.moveToNext()) {
                list.add(cursor.toBonusDailyPuzzle())
            }
            list
        }

    /**
     * Both bounds are inclusive.
     */
    fun puzzlesBetween(start: String, end: String): List<DailyPuzzle> =
        db.query("SELECT * FROM HardcoreBonusPuzzle WHERE date >= ? AND date <= ?", start, end).use  { cursor ->
            val list = ArrayList<DailyPuzzle>()
            while (cursor.moveToNext()) {
                list.add(cursor.toBonusDailyPuzzle())
            }
            list
        }

    fun countSolvedPuzzles() =
        db.querySingleInt("SELECT COUNT(*) FROM HardcoreBonusPuzzle WHERE isSolved = 1")

    fun solvedPuzzles(): List<DailyPuzzle> =
        db.query("SELECT * FROM HardcoreBonusPuzzle WHERE isSolved = 1").use { cursor ->
            val list = ArrayList<DailyPuzzle>()
            while (cursor.moveToNext()) {
                list.add(cursor.toBonusDailyPuzzle())
            }
            list
        }

    override fun all(): List<DailyPuzzle> =
        db.query("SELECT * FROM HardcoreBonusPuzzle").use { cursor ->
            val list = ArrayList<DailyPuzzle>()
            while (cursor.moveToNext()) {
                list.add(cursor.toBonusDailyPuzzle())
            }
            list
        }

}
