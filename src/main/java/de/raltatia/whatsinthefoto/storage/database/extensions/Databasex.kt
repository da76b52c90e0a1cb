/*
 * Reads single values or lists from the first column of query results on SQLiteDatabase,
 * BriteDatabase and SqlBrite.Query, and closes each cursor after reading.
 */
package de.raltatia.whatsinthefoto.storage.database.extensions

import android.database.sqlite.SQLiteDatabase
import com.squareup.sqlbrite2.BriteDatabase
import com.squareup.sqlbrite2.SqlBrite

// MARK: Simple SQLiteDatabase

fun SQLiteDatabase.singleInt(sql: String, vararg args: String): Int {
    return rawQuery(sql, args).run {
        // Expects at least one row and reads only the first column of the first row.
        moveToNext() 
        val value = getInt(0)
        close()
        value
    }
}

// MARK: BriteDatabase

fun BriteDatabase.queryIntList(sql: String, vararg args: String): List<Int> {
    val list = mutableListOf<Int>()
    
    query(sql, *args).run {
        // Collects column 0 of every row in query order.
        while (moveToNext()) list += getInt(0)
        close()
    }
    
    return list
}

fun BriteDatabase.querySingleInt(sql: String, vararg args: String): Int {
    return query(sql, *args).run {
        moveToNext()
        val value = getInt(0)
        close()
        value
    }
}

fun BriteDatabase.querySingleIntOrDefault(defaultValue: Int, sql: String, vararg args: String): Int {
    // Unlike querySingleInt, this returns defaultValue when the query yields no rows, and use
    // closes the cursor even if reading throws.
    return query(sql, *args).use { if (it.moveToNext()) it.getInt(0) else defaultValue }
}

fun BriteDatabase.querySingleBoolean(sql: String, vararg args: String): Boolean {
    return query(sql, *args).run {
        moveToNext()
        val value = getInt(0)
        close()
        // Any nonzero value, such as 2, counts as true.
        value != 0
    }
}

fun BriteDatabase.queryStringList(sql: String, vararg args: String): List<String> {
    val list = mutableListOf<String>()
    
    query(sql, *args).run {
        while (moveToNext()) list += getString(0)
        close()
    }
    
    return list
}

fun BriteDatabase.querySingleString(sql: String, vararg args: String): String {
    return query(sql, *args).run {
        moveToNext()
        val value = getString(0)
        close()
        value
    }
}

fun SqlBrite.Query.singleInt() : Int {
    // run executes the query, and !! requires a non-null cursor before the first row's first
    // column is read.
    return run()!!.run {
        moveToNext()
        val value = getInt(0)
        close()
        value
    }
}
