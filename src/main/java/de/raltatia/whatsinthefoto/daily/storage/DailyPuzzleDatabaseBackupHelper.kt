/*
 * Bridges daily puzzles and backups by exporting solved BonusPuzzle rows and importing a list
 * through DailyPuzzleDatabase inside one BriteDatabase transaction.
 */
package de.raltatia.whatsinthefoto.daily.storage

import com.squareup.sqlbrite2.BriteDatabase

import de.raltatia.whatsinthefoto.backup.DailyBackupHelper
import de.raltatia.whatsinthefoto.entity.DailyPuzzle
import de.raltatia.whatsinthefoto.storage.database.extensions.toDailyPuzzle

import javax.inject.Inject

class DailyPuzzleDatabaseBackupHelper @Inject constructor(
        private val db: BriteDatabase,
        private val dailyDb: DailyPuzzleDatabase
) : DailyBackupHelper {

    /**
     * Maps each row whose isSolved column is 1, and use closes the cursor even if mapping throws.
     */
    override fun solvedDailyPuzzles(): List<DailyPuzzle> = db.query("SELECT * FROM BonusPuzzle WHERE isSolved = 1")
            .use { cursor ->
                val list = ArrayList<DailyPuzzle>(cursor.count)
                while (cursor.moveToNext()) {
                    list.add(cursor.toDailyPuzzle())
                }
                list
            }

    override fun importDailyPuzzles(puzzles: List<DailyPuzzle>) {
        db.newTransaction().use {
            puzzles.forEach { dailyDb.add(it) }
            // Reached only if every add returned, because an exception skips it and the
            // transaction then closes without being marked successful.
            it.markSuccessful()
        }
    }
}
