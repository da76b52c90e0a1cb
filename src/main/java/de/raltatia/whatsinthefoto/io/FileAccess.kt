package de.raltatia.whatsinthefoto.io

import java.io.InputStream
import java.net.URI

/**
 * Simple interface for accessing Files on the Filesystem.
 *
 */
interface FileAccess {
    fun assetStream(assetName: String): InputStream
    fun existsFiles(path: URI): Boolean
    fun deleteFile(path: URI): Boolean
    val filesDir: String
}
