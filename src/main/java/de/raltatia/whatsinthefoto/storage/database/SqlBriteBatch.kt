/*
 * Implements Batch over a BriteDatabase, sending each add call straight to the database and
 * counting it. Callers must call begin before any add call, since proceed, markSuccessful and end
 * use the open transaction through !!. Every chunkSize operations, proceed commits the current
 * transaction and opens a new one, and end closes the last one and returns the total count.
 */
package de.raltatia.whatsinthefoto.storage.database

import android.content.ContentValues
import com.squareup.sqlbrite2.BriteDatabase
import javax.inject.Inject

/**
 * Default number of operations per committed transaction, used by the injected constructor.
 */
private const val DEFAULT_CHUNK_SIZE = 500

/**
 * As opposed to [de.raltatia.whatsinthefoto.storage.database.SqliteSingleBatch]
 * this Batch commits Transactions periodically. It allows for reactive DB-side things
 * like SQLBrite subscribers.
 */
class SqlBriteBatch(
    private val db: BriteDatabase,
    private val chunkSize: Int
) : Batch {

    @Inject constructor(database: BriteDatabase) : this(database, DEFAULT_CHUNK_SIZE)

    private var tx: BriteDatabase.Transaction? = null
    private var count = 0

    override fun addExecute(table: String, sql: String, vararg args: Any) {
        db.executeAndTrigger(table, sql, *args)
        proceed()
    }

    override fun addUpdate(table: String, values: ContentValues, whereClause: String?, vararg whereArgs: String): Int {
        val affectedRows = db.update(table, values, whereClause, *whereArgs)
        proceed()
        return affectedRows
    }

    override fun addInsert(table: String, values: ContentValues): Long {
        val result = db.insert(table, values)
        proceed()
        return result
    }

    override fun addInsert(table: String, values: ContentValues, conflictAlgorithm: Int): Long {
        val result = db.insert(table, values, conflictAlgorithm)
        proceed()
        return result
    }

    override fun addDelete(table: String, whereClause: String?, vararg whereArgs: String): Int {
        val affectedRows = db.delete(table, whereClause, *whereArgs)
        proceed()
        return affectedRows
    }

    override fun begin() {
        tx = db.newTransaction()
    }

    private fun proceed() {
        // With chunkSize 500, the 500th, 1000th and so on operations commit; a chunkSize of zero
        // or less never commits here and leaves everything to end.
        count++

        if (chunkSize > 0 && count % chunkSize == 0) {
            markSuccessful()
            tx!!.end()
            tx = db.newTransaction()
        }
    }

    override fun markSuccessful() {
        tx!!.markSuccessful()
    }

    /**
     * The final transaction commits only if markSuccessful was called after the last chunk
     * boundary; otherwise its operations roll back.
     */
    override fun end(): Int {
        tx!!.end()
        return count
    }
}
