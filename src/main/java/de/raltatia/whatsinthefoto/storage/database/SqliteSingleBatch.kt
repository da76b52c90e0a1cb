/*
 * Implements Batch directly on a writable SQLiteDatabase as one transaction: begin opens it, each
 * add call runs at once inside it, markSuccessful flags it, and end commits or rolls back
 * everything together.
 */
package de.raltatia.whatsinthefoto.storage.database

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class SqliteSingleBatch(openHelper: SQLiteOpenHelper) : Batch {

    private val db: SQLiteDatabase = openHelper.writableDatabase

    /**
     * The table argument is not used here; args are passed to execSQL as bind values.
     */
    override fun addExecute(table: String, sql: String, vararg args: Any) {
        db.execSQL(sql, args)
    }

    override fun addUpdate(table: String, values: ContentValues, whereClause: String?, vararg whereArgs: String): Int {
        return db.update(table, values, whereClause, whereArgs)
    }

    override fun addInsert(table: String, values: ContentValues): Long {
        return db.insert(table, null, values)
    }

    override fun addInsert(table: String, values: ContentValues, conflictAlgorithm: Int): Long {
        return db.insertWithOnConflict(table, null, values, conflictAlgorithm)
    }

    override fun addDelete(table: String, whereClause: String?, vararg whereArgs: String): Int {
        return db.delete(table, whereClause, whereArgs)
    }

    override fun begin() {
        db.beginTransaction()
    }

    override fun markSuccessful() {
        db.setTransactionSuccessful()
    }

    /**
     * Always returns 0, since this batch does not count operations.
     */
    override fun end(): Int {
        db.endTransaction()
        return 0
    }
}
