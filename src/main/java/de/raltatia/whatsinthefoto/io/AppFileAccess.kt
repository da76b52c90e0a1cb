/*
 * Backs FileAccess with the app instance: filesDir is read once at object initialisation, assets
 * open from its asset store, and URI paths are checked or deleted on disk.
 */
package de.raltatia.whatsinthefoto.io

import de.raltatia.whatsinthefoto.WhatsInTheFoto
import java.io.File
import java.io.InputStream
import java.net.URI

object AppFileAccess : FileAccess {
    private val app = WhatsInTheFoto.instance
    override val filesDir: String = app.filesDir.absolutePath

    override fun assetStream(assetName: String): InputStream {
        return app.assets.open(assetName)
    }

    override fun existsFiles(path: URI) = File(path).exists()

    override fun deleteFile(path: URI) = File(path).delete()
}
