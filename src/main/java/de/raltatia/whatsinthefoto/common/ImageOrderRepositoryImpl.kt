/*
 * Stores one shuffled order of the four image indices per puzzle in the imageOrder table, so a
 * puzzle shows its pictures the same way each time. imageOrder reads the stored row, or creates
 * and stores a new one; resetCore drops only rows not marked daily.
 */
package de.raltatia.whatsinthefoto.common

import android.content.ContentValues

import com.squareup.sqlbrite2.BriteDatabase

import java.util.Random

import javax.inject.Inject

import kotlin.io.use

class ImageOrderRepositoryImpl(private val db: BriteDatabase, private val random: Random) : ImageOrderRepository {

    /**
     * Constructor used for injection; the primary constructor takes any Random, so a seeded one
     * gives a repeatable shuffle.
     */
    @Inject
    constructor(db: BriteDatabase) : this(db, Random())

    override fun imageOrder(puzzleId: Int, isDaily: Boolean): List<Int> {
        // The lookup is by puzzleId alone, so isDaily only matters when a row is inserted; use
        // closes the cursor. A stored "2,0,3,1" yields [2, 0, 3, 1].
        val imageOrderFromDb = db.query("SELECT imageOrder FROM imageOrder WHERE puzzleId = ?", puzzleId.toString()).use {
            if (!it.moveToFirst()) emptyList()
            else it.getString(0)
                .split(",")
                .map(String::toInt)
        }
        return if (imageOrderFromDb.isEmpty()) {
            val newImageOrder = listOf(0, 1, 2, 3).shuffled(random)
            db.insert("imageOrder", ContentValues().apply {
                put("puzzleId", puzzleId)
                put("imageOrder", newImageOrder.joinToString(","))
                put("daily", if (isDaily) 1 else 0)
            })
            newImageOrder
        } else imageOrderFromDb
    }

    override fun resetCore() {
        // Daily rows stay, so daily puzzles keep their order after a reset.
        db.delete("imageOrder", "daily = 0")
    }
}
