/*
 * A ViewGroup holding one share ImageView. It sizes itself from the screen width, shifts the
 * button right when laying it out, and slides and rotates it in on show.
 */
package de.raltatia.whatsinthefoto.sharing

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import de.raltatia.whatsinthefoto.ui.animation.AnimatorOp

class RoundShareView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    private val shareButton = ImageView(context).apply {
        adjustViewBounds = true
        scaleType = ImageView.ScaleType.FIT_CENTER
    }.also { addView(it) }

    fun setShareButtonDrawable(drawable: Drawable) {
        shareButton.setImageDrawable(drawable)
    }

    /**
     * The size comes from the full display width, not from the parent, and resolveSize then fits
     * it within the measure specs. For example, a 1080 px wide screen gives 1080 × 0.18 = 194 px
     * on each side.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val availableWidth = resources.displayMetrics.widthPixels
        val width = View.resolveSize(buttonWidth(availableWidth), widthMeasureSpec)
        val height =
                View.resolveSize(buttonHeight(availableWidth), heightMeasureSpec)
        shareButton.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // r - l is this view's own width, despite the name.
        val offsetRight = r - l
        val leftOffset = offsetLeft(offsetRight)
        // The child keeps the full width but starts leftOffset px to the right. At a width of 194
        // the offset is 42, so the button spans from 42 to 236 and its right part lies past this
        // view's edge.
        shareButton.layout(
                leftOffset,
                0,
                r + leftOffset - l,
                b - t
        )
    }

    fun show() {
        visibility = View.VISIBLE
        // The start offset is 30% of the screen width, so 324 px at 1080. Rotation from 90° and
        // translation run together over 500 ms and both end at rest.
        val outOffQuarter = 0.3f * context.resources.displayMetrics.widthPixels
        AnimatorOp.parallel(
                ObjectAnimator.ofFloat(shareButton, View.ROTATION, 90f, 0f),
                ObjectAnimator.ofFloat(shareButton, View.TRANSLATION_X, outOffQuarter, 0f)
        )
            .apply {
                duration = 500L
            }
            .start()
    }

    fun hide() {
        // INVISIBLE keeps the view's layout space, so neighbouring views do not move.
        visibility = View.INVISIBLE
    }

    companion object {
        private fun buttonHeight(availableWidth: Int) = buttonWidth(availableWidth)

        private fun buttonWidth(availableWidth: Int) = (availableWidth * 0.18f).toInt()
    }

    private fun offsetLeft(width: Int) = (width * 0.22f).toInt()
}
