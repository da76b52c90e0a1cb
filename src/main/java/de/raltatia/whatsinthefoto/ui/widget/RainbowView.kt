/*
 * Draws a vertical colour gradient that scrolls upward without end, with a mask bitmap composited
 * over it. onSizeChanged builds the gradient and the stretched mask shader for the current size.
 * While the view is attached, the animator rebuilds a translation matrix on every frame and
 * invalidates the view. onDraw then fills the canvas with the shifted gradient and draws the mask
 * on top.
 */
package de.raltatia.whatsinthefoto.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import de.raltatia.whatsinthefoto.R

class RainbowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), ValueAnimator.AnimatorUpdateListener {

    companion object {
        /**
         * Each palette has seven colours and begins and ends with the same value, so the seam
         * where the repeating gradient wraps from one tile to the next does not show.
         */
        private val RAINBOW_COLORS: IntArray = intArrayOf(
                0xFFFF4200.toInt(), 0xFFFF05F0.toInt(), 0xFF0500FF.toInt(), 0xFF00FCFB.toInt(), 0xFF63FF17.toInt(), 0xFFFFFF00.toInt(),
                0xFFFF4200.toInt()
        )
        private val GOLD_COLORS: IntArray = intArrayOf(
                Color.rgb(250, 217, 97), Color.rgb(186, 132, 26), Color.rgb(247, 107, 28),
                Color.rgb(250, 217, 97), Color.rgb(186, 132, 26), Color.rgb(247, 107, 28),
                Color.rgb(250, 217, 97)
        )
        /**
         * Both palettes share these stops, and LinearGradient needs one position per colour, so
         * each palette must keep exactly seven entries.
         */
        private val POSITIONS: FloatArray = floatArrayOf(0f, 0.2f, 0.3f, 0.45f, 0.55f, 0.7f, 1f)
    }

    enum class Mode {
        RAINBOW,
        GOLD
    }

    var mode: Mode = Mode.RAINBOW
        set(value) {
            // The gradient is rebuilt only on a real change; it uses the current height, and
            // onSizeChanged rebuilds it again once the size is known.
            if (value != field) {
                field = value
                refreshShader()
            }
        }

    private val mask: Bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.mask_rainbow)
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var rainbowShader: LinearGradient? = null
    private var maskShader: BitmapShader? = null
    private val srcAtop = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)

    /**
     * The update listener reads animatedFraction, which runs from 0 to 1 in each 4-second cycle,
     * not the animated 0..2 value.
     */
    private val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 2f)
    private val translateMatrix = Matrix()


    init {
        animator.addUpdateListener(this)
        animator.duration = 4000L
        animator.interpolator = LinearInterpolator()
        animator.repeatCount = ValueAnimator.INFINITE
    }

    private fun refreshShader() {
        val shaderArray = when (mode) {
            Mode.GOLD -> RainbowView.GOLD_COLORS
            else -> RainbowView.RAINBOW_COLORS
        }
        // The gradient spans exactly one view height and uses REPEAT, so shifting it by a full
        // height gives the same picture as no shift at all, and the loop restarts with no jump.
        rainbowShader = LinearGradient(0f,0f, 0f, height.toFloat(), shaderArray, RainbowView.POSITIONS, Shader.TileMode.REPEAT)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animator.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the infinite animator so that it no longer calls invalidate on a detached view.
        animator.end()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        refreshShader()
        // The mask is stretched to fill the view exactly; for example, a 100x50 mask in a 300x150
        // view gets scale (3, 3).
        maskShader = BitmapShader(mask, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP).apply {
            val scaleX = w.toFloat() / mask.width.toFloat()
            val scaleY = h.toFloat() / mask.height.toFloat()

            val scaleMatrix = Matrix()
            scaleMatrix.setScale(scaleX, scaleY)

            setLocalMatrix(scaleMatrix)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        rainbowShader!!.setLocalMatrix(translateMatrix)
        paint.shader = rainbowShader
        canvas.drawPaint(paint)
        paint.shader = maskShader
        // With SRC_ATOP the mask pixels are blended over the gradient, but the gradient's alpha is
        // kept, so the mask shows only where the gradient was drawn.
        paint.xfermode = srcAtop
        canvas.drawRect(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), paint)
        // The paint is reset so that the next frame's drawPaint fills with the gradient in the
        // default mode.
        paint.xfermode = null
        paint.shader = null
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        translateMatrix.reset()
        // Moves the gradient upward by the elapsed fraction of one height; with height 400 and
        // fraction 0.25 it is shifted by -100.
        translateMatrix.postTranslate(0f, -height * animation.animatedFraction)
        invalidate()
    }
}
