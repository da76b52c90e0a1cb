/*
 * Stores daily puzzles in the BonusPuzzle table through BriteDatabase and can swap the dates of
 * two puzzles. Adds act as an upsert keyed by date, deletes match by id, and the swapped pair
 * lives in DailyPreferences so it outlasts restarts.
 */
package de.raltatia.whatsinthefoto.daily.storage

import android.database.sqlite.SQLiteDatabase

import com.squareup.sqlbrite2.BriteDatabase

import de.raltatia.whatsinthefoto.daily.SwappableDailyPuzzleDatabase
import de.raltatia.whatsinthefoto.entity.DailyPuzzle
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import de.raltatia.whatsinthefoto.storage.database.extensions.querySingleInt
import de.raltatia.whatsinthefoto.storage.database.extensions.toDailyPuzzle

import javax.inject.Inject

import kotlin.Pair

import org.threeten.bp.LocalDate

class DailyPuzzleSqlDatabase @Inject constructor(
    private val database: BriteDatabase,
    private val databaseAdapter: DatabaseAdapter,
    private val dailyPreferences: DailyPreferences
) : DailyPuzzleDatabase, SwappableDailyPuzzleDatabase {

    override fun all(): List<DailyPuzzle> {
        val cursor = database.query("SELECT * FROM BonusPuzzle")
        val list = ArrayList<DailyPuzzle>()
        cursor.use {
            while (cursor.moveToNext()) {
                list.add(cursor.toDailyPuzzle())
            }
        }
        return list
    }

    override fun add(puzzle: DailyPuzzle) {
        val values = DatabaseAdapter.dailyPuzzleContentValues(puzzle)
        // Updates the row that already has this date; otherwise inserts, and CONFLICT_IGNORE skips
        // the insert without error if it breaks a constraint.
        if (databaseAdapter.existsDailyPuzzle(puzzle.date))
            database.update("BonusPuzzle", values, "date = ?", puzzle.date)
        else
            database.insert("BonusPuzzle", values, SQLiteDatabase.CONFLICT_IGNORE)
    }

    override fun delete(puzzle: DailyPuzzle) {
        database.delete("BonusPuzzle", "id=?", puzzle.id.toString())
    }

    override var swapped: Pair<LocalDate, LocalDate>?
        get() = dailyPreferences.swappedDailies
        set(value) {
            dailyPreferences.swappedDailies = value
        }

    override fun swap(date1: LocalDate, date2: LocalDate) {
        // Returns early while a swapped pair is stored, so at most one swap is in effect.
        if (swapped != null) return
        // With date1 = A and date2 = B, the row dated A becomes B and the row dated B becomes A,
        // and executeAndTrigger notifies observers of BonusPuzzle.
        database.newTransaction().use {
            // exchanges the dates of the two puzzles
            database.executeAndTrigger("BonusPuzzle","""UPDATE BonusPuzzle SET
 date = CASE date WHEN ? THEN ? ELSE ? END
 WHERE date = ? OR date = ?""", date1, date2, date1, date1, date2)
            it.markSuccessful()
        }
        // Reached only if the update did not throw, and storing the pair makes later swap calls
        // return early.
        swapped = Pair(date1, date2)
    }

    fun existsPuzzle(id: Int) =
        database.querySingleInt("SELECT COUNT (*) FROM BonusPuzzle WHERE id = ?", id.toString()) > 0
}
