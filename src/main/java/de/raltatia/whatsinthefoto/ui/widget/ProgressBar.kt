/*
 * Custom view that draws a rounded track and a filled part sized by level over maxLevel; each
 * property setter invalidates the view, so the next draw uses the new value.
 */
package de.raltatia.whatsinthefoto.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

/** A horizontal bar filled by [level] out of [maxLevel]; both animatable ("level"). */
class ProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var level: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    var maxLevel: Float = 1f
        set(value) {
            field = value
            invalidate()
        }

    /** Drawn over the filled part in place of the white fill, where set. */
    var progressDrawable: Drawable? = null
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Translucent white for the empty track behind the fill.
     */
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x40FFFFFF }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        // Half the height as the corner radius gives fully round ends.
        val radius = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, trackPaint)
        // Example: level 3 of maxLevel 4 on a 200 px bar fills 150 px. A level above max fills the
        // whole bar, and a maxLevel of zero or below leaves the bar unfilled.
        val fraction = if (maxLevel > 0f) (level / maxLevel).coerceIn(0f, 1f) else 0f
        rect.right = width * fraction
        val drawable = progressDrawable
        if (drawable != null) {
            drawable.setBounds(0, 0, rect.right.toInt(), height)
            drawable.draw(canvas)
        } else {
            canvas.drawRoundRect(rect, radius, radius, fillPaint)
        }
    }
}
