/*
 * Spinner drawable that wraps a RotateDrawable from resources, tints it with the given color and
 * turns it by advancing its level while started. onBoundsChange centers a square inside the
 * bounds, shrunk by padding, for the wrapped drawable. draw paints it and, while animated,
 * advances the level by the elapsed time and invalidates itself to request the next frame.
 */
package de.raltatia.whatsinthefoto.ui.drawable

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LightingColorFilter
import android.graphics.Rect
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.graphics.drawable.RotateDrawable
import android.os.SystemClock

import de.raltatia.whatsinthefoto.R

private const val INTRINSIC_SIZE_DP = 16

/**
 * Level units per millisecond; with levels wrapping at 10000, one full sweep takes about 1.67 s.
 */
private const val VELOCITY = 6f

class ProgressDrawable(context: Context, color: Int) : Drawable(), Animatable {

    private val rotateDrawable: RotateDrawable =
            context.resources.getDrawable(R.drawable.rotate_progress) as RotateDrawable

    private val intrinsicSize: Int

    private var animated = false
    /**
     * start doesn't reset this value, so the first frame after start advances by the whole gap
     * since the last animated frame, kept in range by the modulo.
     */
    private var lastMillis: Long = 0

    /**
     * The setter only invalidates; the inset is applied in onBoundsChange, so a new padding takes
     * effect at the next bounds change.
     */
    var padding = 0
        set(v) {
            field = v
            invalidateSelf()
        }

    init {
        // LightingColorFilter multiplies each channel by color with no offset, so white pixels
        // become exactly color.
        rotateDrawable.colorFilter = LightingColorFilter(color, 0)
        // At density 2.0 this gives 32 px.
        intrinsicSize = (INTRINSIC_SIZE_DP * context.resources.displayMetrics.density).toInt()
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        val rotBounds = Rect()
        // Example: bounds of 100x60 give a diff of 40, so the square is 60x60 with 20 px trimmed
        // from each side horizontally.
        if (bounds.width() < bounds.height()) {
            val diff = bounds.height() - bounds.width()
            rotBounds.set(bounds.left, bounds.top + diff / 2, bounds.right, bounds.bottom - diff / 2)
        } else {
            val diff = bounds.width() - bounds.height()
            rotBounds.set(bounds.left + diff / 2, bounds.top, bounds.right - diff / 2, bounds.bottom)
        }
        rotBounds.inset(padding, padding)
        rotateDrawable.bounds = rotBounds
    }

    override fun getIntrinsicHeight() = intrinsicSize
    override fun getIntrinsicWidth() = intrinsicSize
    override fun getOpacity() = rotateDrawable.opacity
    override fun setAlpha(alpha: Int) {
        rotateDrawable.alpha = alpha
    }

    override fun setColorFilter(cf: ColorFilter?) {
        rotateDrawable.colorFilter = cf
    }

    override fun draw(canvas: Canvas) {
        rotateDrawable.draw(canvas)
        if (!animated) {
            return // don't try rotating anything when only drawing a static rotateDrawable
        }
        val now = SystemClock.uptimeMillis()
        val timeSinceLastFrame = now - lastMillis
        val cur = rotateDrawable.level
        // Example: a 16 ms frame adds 96, so a level of 9950 becomes 10046 % 10000 = 46.
        rotateDrawable.level = (cur + (VELOCITY * timeSinceLastFrame).toInt()) % 10000
        // Invalidating from draw schedules the next frame, and the loop lasts until stop clears
        // the flag.
        invalidateSelf()
        lastMillis = now
    }

    override fun start() {
        animated = true
        invalidateSelf()
    }

    override fun stop() {
        animated = false
    }

    override fun isRunning() = animated
}
