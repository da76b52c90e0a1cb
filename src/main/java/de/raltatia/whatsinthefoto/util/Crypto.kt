/*
 * Hashes a string's UTF-8 bytes with MD5.md5 and returns the result as lowercase hex text, two
 * characters per byte.
 */
package de.raltatia.whatsinthefoto.util

object Crypto {
    private fun base16(data: ByteArray): CharArray {


        val hex = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

        val ret = CharArray(data.size shl 1)
        var i = 0
        var j = 0
        while (i < data.size) {
            // Masking before the shift removes sign extension: byte 0xAB (-85) gives high nibble
            // 0xA, so 'a', then low nibble 0xB, so 'b'.
            ret[j++] = hex[((0xF0 and data[i].toInt()) ushr 4)].toChar()
            ret[j++] = hex[(0x0F and data[i].toInt())]
            i++
        }

        return ret
    }

    fun md5(input: String): String {
        return base16(MD5.md5(input.toByteArray())).concatToString()
    }
}
