/*
 * Declares a grouped write: begin, queue inserts, updates, deletes or raw SQL against named
 * tables, mark success, then end. The commit extension runs these steps in that order.
 */
package de.raltatia.whatsinthefoto.storage.database

import android.content.ContentValues

interface Batch {

    fun begin()

    fun addInsert(table: String, values: ContentValues): Long

    fun addInsert(table: String, values: ContentValues, conflictAlgorithm: Int): Long

    fun addUpdate(table: String, values: ContentValues, whereClause: String?, vararg whereArgs: String): Int

    fun addDelete(table: String, whereClause: String?, vararg whereArgs: String): Int

    fun addExecute(table: String, sql: String, vararg args: Any)

    fun markSuccessful()

    fun end(): Int

}
