/*
 * Returns the MD5 digest of the given bytes, which is sixteen bytes long.
 */
package de.raltatia.whatsinthefoto.util

import java.security.MessageDigest

object MD5 {
    fun md5(data: ByteArray): ByteArray = MessageDigest.getInstance("MD5").digest(data)
}
