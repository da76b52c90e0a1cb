/*
 * In-memory FileAccess: existence and deletion consult only the files set, filesDir is a settable
 * path, and asset streams always throw NotImplementedError.
 */
package de.raltatia.whatsinthefoto.io

import java.net.URI

class FakeFileAccess : FileAccess {
    val files = mutableSetOf<URI>()

    override var filesDir: String = "/fileDir"

    override fun assetStream(assetName: String): Nothing = throw NotImplementedError()

    override fun existsFiles(path: URI): Boolean = files.contains(path)

    override fun deleteFile(path: URI): Boolean = files.remove(path)
}
