/*
 * Wraps a BriteDatabase transaction and commits it in chunks. Every insert, update, delete or
 * execute through the add methods counts as one operation. After each chunkSize operations, the
 * current transaction is marked successful, ended and replaced by a new one. begin() must come
 * before any add method or markSuccessful(), and end() closes the last open transaction and
 * returns the total count.
 */
package de.raltatia.whatsinthefoto.storage.database;

import android.content.ContentValues;

import com.squareup.sqlbrite2.BriteDatabase;

import javax.inject.Inject;

public class SqlBriteTransaction {

    public static final int DEFAULT_CHUNK_SIZE = 250;

    private final BriteDatabase db;
    private BriteDatabase.Transaction tx;
    private final int chunkSize;

    /**
     * Never reset, so end() reports operations across all chunks.
     */
    private int count = 0;

    public SqlBriteTransaction(final BriteDatabase database, final int chunkSize) {
        this.db = database;
        this.chunkSize = chunkSize;
    }

    @Inject
    SqlBriteTransaction(final BriteDatabase database) {
        this(database, DEFAULT_CHUNK_SIZE);
    }

    public void addExecute(final String table, final String sql, final String... args) {
        db.executeAndTrigger(table, sql, (Object[])args);
        incrementCount();
    }

    public int addUpdate(final String table, final ContentValues values, final String whereClause, final String... whereArgs) {
        final int result = db.update(table, values, whereClause, (String[])whereArgs);
        incrementCount();
        return result;
    }

    public long addInsert(final String table, final ContentValues values) {
        final long result = db.insert(table, values);
        incrementCount();
        return result;
    }

    public long addInsert(final String table, final ContentValues values, final int conflictAlgorithm) {
        final long result = db.insert(table, values, conflictAlgorithm);
        incrementCount();
        return result;
    }

    public int addDelete(final String table, final String whereClause, final String... whereArgs) {
        final int result = db.delete(table, whereClause, (String[])whereArgs);
        incrementCount();
        return result;
    }

    public void begin() {
        tx = db.newTransaction();
    }

    private void incrementCount() {
        count++;
        // With the default 250, operations 250, 500 and so on each commit everything so far; a
        // chunk size of zero or less turns chunking off, and earlier chunks stay committed even if
        // the last one is never marked successful.
        if(chunkSize > 0 && count % chunkSize == 0) {
            markSuccessful();
            tx.end();
            tx = db.newTransaction();
        }
    }

    public void markSuccessful() {
        tx.markSuccessful();
    }

    public int end() {
        tx.end();
        return count;
    }

}
