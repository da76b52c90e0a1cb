/*
 * Converts HardcoreBonusPuzzle rows into DailyPuzzle objects. toBonusDailyPuzzle reads the current
 * row by column name and throws if any text column is null. consumeSingleBonusDailyPuzzle always
 * closes the cursor and returns null for an empty result, or the first row otherwise.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily

import android.database.Cursor

import de.raltatia.whatsinthefoto.entity.DailyPuzzle
import de.raltatia.whatsinthefoto.storage.database.extensions.getBoolean
import de.raltatia.whatsinthefoto.storage.database.extensions.getInt
import de.raltatia.whatsinthefoto.storage.database.extensions.getString

fun Cursor.toBonusDailyPuzzle(): DailyPuzzle {
    val id = getInt("id")
    val poolId = getInt("poolId")
    val copyright1 = getString("copyright1")!!
    val copyright2 = getString("copyright2")!!
    val copyright3 = getString("copyright3")!!
    val copyright4 = getString("copyright4")!!
    val solution = getString("solution")!!
    val isSolved = getBoolean("isSolved")
    val mixedLetters = getString("keyPermutation")!!
    val date = getString("date")!!

    return DailyPuzzle(id, poolId, copyright1, copyright2, copyright3, copyright4, solution, isSolved, mixedLetters, date)
}

fun Cursor.consumeSingleBonusDailyPuzzle(): DailyPuzzle? = use {
    // Rows after the first are ignored.
    if (count == 0) return null
    moveToFirst()
    return toBonusDailyPuzzle()
}
