/*
 * Adds column-name lookups on top of Cursor's index-based getters, plus a map helper that walks
 * every row and then closes the cursor.
 */
package de.raltatia.whatsinthefoto.storage.database.extensions

import android.database.Cursor

/**
 * Assumes Cursor is by default pointed at first.
 */
fun Cursor.getString(columnName: String, vararg formatArgs: Any): String? {
    // When formatArgs are given, the stored text serves as a String.format pattern; a null column
    // returns null without formatting.
    getString(getColumnIndex(columnName))?.let {
        if (formatArgs.isEmpty())
            return@getString it
        else
            return@getString String.format(it, *formatArgs)
    }

    return null
}

fun Cursor.getInt(columnName: String): Int {
    return getInt(getColumnIndex(columnName))
}

fun Cursor.getBoolean(columnName: String): Boolean {
    return getInt(columnName) != 0
}

inline fun <T> Cursor.map(block: Cursor.() -> T): List<T> {
    val list = mutableListOf<T>()
    use {
        // Starting before the first row, moveToNext visits each row once.
        while (moveToNext()) list += block()
    }
    return list
}
