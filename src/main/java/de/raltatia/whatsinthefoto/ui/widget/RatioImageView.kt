/*
 * ImageView that stretches its image to fill a box whose height follows its width.
 */
package de.raltatia.whatsinthefoto.ui.widget

import android.content.Context
import android.widget.ImageView

/**
 * An ImageView whose height is its width times [ratio].
 */
class RatioImageView(context: Context, private val ratio: Float) : ImageView(context) {

    init {
        scaleType = ScaleType.FIT_XY
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // The height spec is ignored: a width of 300 and a ratio of 0.5 give 300 by 150.
        setMeasuredDimension(width, (width * ratio).toInt())
    }
}
