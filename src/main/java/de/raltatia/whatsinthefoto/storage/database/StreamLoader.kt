package de.raltatia.whatsinthefoto.storage.database

import java.io.IOException
import java.io.InputStream

interface StreamLoader {

    /**
     * Open a new InputStream on demand.
     *
     * @throws IOException when the source is not available.
     */
    @Throws(IOException::class)
    fun jsonInputStream(): InputStream
}
