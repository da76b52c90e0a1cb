/*
 * Reads and writes daily replay state in SQLite through a BriteDatabase. The query joins
 * BonusPuzzle with DailyUnlocked and runs again whenever either table changes, and each run maps
 * to one UnplayedDailyResult. The nested BackupHelper exports the DailyUnlocked dates and
 * re-imports them.
 */
package de.raltatia.whatsinthefoto.daily.replay

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import com.squareup.sqlbrite2.BriteDatabase

import de.raltatia.whatsinthefoto.util.time.FourpicsDateString

import io.reactivex.Observable

import javax.inject.Inject

import org.threeten.bp.LocalDate

class ReplayDailyRepositoryImpl @Inject constructor(
        private val db: BriteDatabase
) : ReplayDailyRepository {

    override fun findLatestUnplayedDaily(
            start: LocalDate,
            end: LocalDate
    ): Observable<UnplayedDailyResult> {
        // Only unsolved puzzles with dates from start to end inclusive are kept. Sorting by
        // unlocked DESC puts rows with a DailyUnlocked match ahead of NULLs, which SQLite sorts
        // lowest, and newer dates come first after that. For example, with a locked 5th and an
        // unlocked 3rd, the 3rd is returned.
        val query = db.createQuery(
                listOf("BonusPuzzle", "DailyUnlocked"),
                """
                SELECT b.date, u.date as unlocked
                FROM BonusPuzzle b
                LEFT JOIN DailyUnlocked u ON b.date = u.date
                WHERE b.date >= ?
                AND b.date <= ?
                AND b.isSolved = 0
                ORDER BY unlocked DESC, b.date DESC
                LIMIT 1
                """,
                FourpicsDateString.fromLocalDate(start),
                FourpicsDateString.fromLocalDate(end)
        )

        // An empty result maps to UnplayedDailyResult.NONE rather than to no emission, and use
        // closes the cursor.
        return query.map {
            it.run().use { cursor ->
                if (cursor!!.moveToFirst()) cursor.toUnplayedDailyResult() else UnplayedDailyResult.NONE
            }
        }
    }


    class BackupHelper @Inject constructor(
            private val db: BriteDatabase
    ) : ReplayDailyRepository.BackupHelper {

        override fun allUnlockedDates(): List<LocalDate> {
            db.query("SELECT date FROM DailyUnlocked").use { cursor ->
                val result = ArrayList<LocalDate>(cursor.count)
                while (cursor.moveToNext()) {
                    result += FourpicsDateString.toLocalDate(cursor.getString(0))
                }
                return result
            }
        }

        override fun importUnlockedDates(dates: List<LocalDate>) {
            db.newTransaction().use { transaction ->
                for (date in dates) {
                    val values = ContentValues(1)
                    values.put("date", date.toString())
                    // CONFLICT_IGNORE skips dates that are already stored, so re-importing a
                    // backup does not fail. The inserts commit together only if the loop
                    // completes.
                    db.insert("DailyUnlocked", values, SQLiteDatabase.CONFLICT_IGNORE)
                }
                transaction.markSuccessful()
            }
        }
    }
}

/**
 * Column 1 is the joined unlocked date, which is null when no DailyUnlocked row matches.
 */
private fun Cursor.toUnplayedDailyResult(): UnplayedDailyResult = UnplayedDailyResult(
        daily = Daily(
                date = FourpicsDateString.toLocalDate(getString(0)),
                unlocked = !isNull(1)
        )
)
