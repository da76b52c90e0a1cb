package de.raltatia.whatsinthefoto.util

import android.graphics.Color

/**
 * Only the low 24 bits count: 0x7f112233 gives the same opaque colour as 0x112233.
 */
object Colors {
    /** An opaque colour from its 0xRRGGBB value. */
    fun rgb(rgb: Int): Int = Color.rgb(rgb shr 16 and 0xff, rgb shr 8 and 0xff, rgb and 0xff)
}
