/*
 * Sets a TextView font from a font resource and skips loading it in the layout editor preview.
 */
package de.raltatia.whatsinthefoto.util

import android.widget.TextView
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

fun TextView.setFontRes(@FontRes fontRes: Int) {
    if (isInEditMode) {
        return
    }

    typeface = ResourcesCompat.getFont(context, fontRes)
}
