/*
 * Sets an ImageView's image from a drawable resource, loaded through ResourcesCompat with no
 * theme.
 */
package de.raltatia.whatsinthefoto.util

import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat

fun ImageView.setDrawableRes(@DrawableRes resId: Int) {
	setImageDrawable(ResourcesCompat.getDrawable(resources, resId, null))
}
