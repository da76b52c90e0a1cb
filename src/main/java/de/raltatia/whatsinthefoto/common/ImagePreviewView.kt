/*
 * Shows four PhotoViews in a square two-by-two grid. onMeasure forces a square, onLayout places
 * each view in a quadrant with an inset, and setPreviews loads slot i of a Preview into view i.
 */
package de.raltatia.whatsinthefoto.common

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import de.raltatia.whatsinthefoto.ui.widget.PhotoView

import kotlin.math.ceil

class ImagePreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    private val photoViews = Array(4) { PhotoView(context) }

    init {
        photoViews.forEach {
            addView(it, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // Both specs become EXACTLY at the smaller side, e.g. 1080 by 1500 gives 1080 by 1080.
        val dimension = if (widthSize > heightSize) heightSize else widthSize
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(dimension, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(dimension, MeasureSpec.EXACTLY),
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val rCache = (r - l) / 2
        // rCache is half the width, one cell. With a width of 700, rCache is 350 and the margin is
        // ceil(12.5...) = 13, so view 0 spans 13 to 337 on both axes.
        val margin = ceil(0.071428575f * rCache / 2).toInt()
        (0..3).forEach { i ->
            val x = i % 2
            val y = i / 2
            photoViews[i].layout(
                x * rCache + margin,
                y * rCache + margin,
                (x + 1) * rCache - margin,
                (y + 1) * rCache - margin,
            )
        }
    }

    fun setPreviews(preview: ImagePreviewModel.Preview) {
        (0..3).forEach { i ->
            photoViews[i].loadUri(preview.imageLoader, preview.uris[i])
        }
    }
}
