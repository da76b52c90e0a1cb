package de.raltatia.whatsinthefoto.util

import android.text.Spanned

/** Colours the parts of this text that are marked with asterisks, see [Spannables.applyColor]. */
fun CharSequence.applyColor(color: Int): Spanned = Spannables.applyColor(this, color)
