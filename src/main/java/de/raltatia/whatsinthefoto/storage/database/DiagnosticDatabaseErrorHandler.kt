package de.raltatia.whatsinthefoto.storage.database

import android.database.DatabaseErrorHandler
import android.database.DefaultDatabaseErrorHandler
import android.database.sqlite.SQLiteDatabase

import de.raltatia.whatsinthefoto.tracking.CrashlyticsErrorTracker

class DiagnosticDatabaseErrorHandler : DatabaseErrorHandler {

    private val defaultHandler = DefaultDatabaseErrorHandler()

    /**
     * Delegates to the default handler and then reports the corruption to [CrashlyticsErrorTracker].
     *
     * IOW this is a way to hook into the dataflow without overriding default functionality
     */
    override fun onCorruption(dbObj: SQLiteDatabase) {
        defaultHandler.onCorruption(dbObj)
        CrashlyticsErrorTracker.logException(CorruptionException())
    }

    class CorruptionException : Exception("corruption detected")
}
