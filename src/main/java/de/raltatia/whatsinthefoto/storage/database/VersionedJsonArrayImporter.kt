package de.raltatia.whatsinthefoto.storage.database

import android.content.ContentValues
import android.database.sqlite.SQLiteOpenHelper

/**
 * Synchronous SQLite JSON importer which stores its processed version in the DB's AppMetadata.
 */
abstract class VersionedJsonArrayImporter<TItem>(
    typeInfo: Class<TItem>,
    private val versionCode: Int,
    private val openHelper: SQLiteOpenHelper,
    private val db: DatabaseAdapter,
    jsonLoader: StreamLoader
) : JsonArrayImporter<TItem>(typeInfo, jsonLoader) {

    override fun newBatch(): SqliteSingleBatch {
        return SqliteSingleBatch(openHelper)
    }

    override fun wouldImport(): Boolean {
        val importedVersion = db
            .metadata()
            .getInt(revisionMetadataKey())

        return importedVersion < versionCode
    }

    override fun onEndBatch(batch: Batch) {
        val values = ContentValues()
        values.put("value", versionCode.toString())

        batch
            .addUpdate(
                "AppMetadata", values, "key = ?",
                revisionMetadataKey())
    }

    /**
     * Provide a key by which this JSON array's version can be compared.
     */
    protected abstract fun revisionMetadataKey(): String
}
