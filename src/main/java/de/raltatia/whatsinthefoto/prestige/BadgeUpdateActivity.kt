package de.raltatia.whatsinthefoto.prestige

import android.graphics.PorterDuff
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat

private fun TextView.tintCompoundDrawables(color: Int, mode: PorterDuff.Mode) {
    compoundDrawables.map { drawable ->
        drawable?.let {
            DrawableCompat.wrap(it.mutate()).apply {
                DrawableCompat.setTint(this, color)
                DrawableCompat.setTintMode(this, mode)
            }
        }
    }.run { setCompoundDrawables(get(0), get(1), get(2), get(3)) }
}
