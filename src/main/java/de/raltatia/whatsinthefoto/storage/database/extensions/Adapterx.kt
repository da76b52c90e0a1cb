/*
 * Builds DailyPuzzle and CorePuzzle objects from the current cursor row by column name, and reads
 * the first row of a cursor into one of them before closing it.
 */
package de.raltatia.whatsinthefoto.storage.database.extensions

import android.database.Cursor
import de.raltatia.whatsinthefoto.entity.CorePuzzle
import de.raltatia.whatsinthefoto.entity.DailyPuzzle

/**
 * A null text column throws through !!, and isSolved is true for any nonzero integer.
 */
fun Cursor.toDailyPuzzle(): DailyPuzzle {
    return DailyPuzzle(
        getInt("id"),
        getInt("poolId"),
        getString("copyright1")!!,
        getString("copyright2")!!,
        getString("copyright3")!!,
        getString("copyright4")!!,
        getString("solution")!!,
        getBoolean("isSolved"),
        getString("keyPermutation")!!,
        getString("date")!!
    )
}


fun Cursor.consumeSinglePuzzle(): CorePuzzle? {
    use {
        // An empty cursor yields null; otherwise only the first row is read, and use closes the
        // cursor in both cases.
        return if (count == 0) null else { moveToFirst(); toPuzzle() }
    }
}

fun Cursor.toPuzzle(): CorePuzzle {
    return CorePuzzle(
        getInt("id"),
        getInt("poolId"),
        getString("copyright1")!!,
        getString("copyright2")!!,
        getString("copyright3")!!,
        getString("copyright4")!!,
        getString("solution")!!,
        getBoolean("isSolved"),
        getString("keyPermutation")!!
    )
}

fun Cursor.consumeSingleDailyPuzzle(): DailyPuzzle? {
    use {
        return if (count == 0) null else { moveToFirst(); toDailyPuzzle() }
    }
}
