/*
 * Contract for storing and reading int and boolean values under string keys.
 */
package de.raltatia.whatsinthefoto.storage.database

interface MetadataAdapter {
    fun setInt(key: String, value: Int)
    fun getInt(key: String): Int
    fun setBoolean(key: String, value: Boolean)
    fun getBoolean(key: String): Boolean
}
