/*
 * Draws a rays image that fills the whole view, with a glow image centered over it; the glow's
 * size is a ratio of the view. Tints and the ratio come from the raysTint, glowTint and
 * glowSizeRatioPercent XML attributes. Measuring and layout place both children. rotate spins both
 * images together indefinitely until stopRotation cancels the shared animator.
 */
package de.raltatia.whatsinthefoto.ui.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.ui.animation.AnimatorOp.parallel
import de.raltatia.whatsinthefoto.util.bindView

import kotlin.math.roundToInt

class ShiningRaysView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

	private val rays: ImageView by bindView(R.id.ivRays)
	private val glow: ImageView by bindView(R.id.ivGlow)

	/**
	 * Setting either tint applies it at once as a color filter on its image, so the children must
	 * already be inflated before the setter runs.
	 */
	var raysTint: Int = 0
		set(value) {
			field = value
			rays.setColorFilter(field)
		}
	var glowTint: Int = 0
		set(value) {
			field = value
			glow.setColorFilter(field)
		}

	/**
	 * Holds the running animator so that rotate and stopRotation can cancel it; it is null while
	 * nothing spins.
	 */
	private var rotation: Animator? = null

	// as percentage of the view size, 0..1
	private var glowSizeToParentRatioPercent: Float = 1f
		set(value) {
			field = value.coerceIn(0f, 1f)
		}

	init {
		inflate(context, R.layout.view_shining_rays, this)
		applyAttributes(context, attrs)
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		rays.measure(widthMeasureSpec, heightMeasureSpec)

		// Scales the glow from the current size: a ratio of 0.6 on a 200x100 view gives a 120x60
		// glow.
		val glowWidth = (width * glowSizeToParentRatioPercent).roundToInt()
		val glowHeight = (height * glowSizeToParentRatioPercent).roundToInt()
		glow.measure(
			MeasureSpec.makeMeasureSpec(glowWidth, MeasureSpec.EXACTLY),
			MeasureSpec.makeMeasureSpec(glowHeight, MeasureSpec.EXACTLY)
		)
	}

	override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
		if (changed) {
			rays.layout(0, 0, width, height)

			// Splits the leftover space evenly: a width of 200 at 0.6 leaves 80, so the glow spans
			// 40..160 and stays centered.
			val glowPaddingLeft = (width * (1f - glowSizeToParentRatioPercent) / 2f).roundToInt()
			val glowPaddingTop = (height * (1f - glowSizeToParentRatioPercent) / 2f).roundToInt()
			glow.layout(glowPaddingLeft, glowPaddingTop, width - glowPaddingLeft, height - glowPaddingTop)
		}
	}

	fun rotate(duration: Long = 10000L) {
		fun rotating(target: View) = ObjectAnimator.ofFloat(target, View.ROTATION, 0f, 360f).apply {
			interpolator = null
			this.duration = duration
			repeatCount = ObjectAnimator.INFINITE
		}

		// Cancels any earlier rotation first, so two animators never drive the same views.
		stopRotation()
		rotation = parallel(
			rotating(rays),
			rotating(glow)
		).also {
			it.start()
		}
	}

	fun stopRotation() {
		rotation?.cancel()
		rotation = null
	}

	private fun applyAttributes(context: Context, attrs: AttributeSet?) {
		context.obtainStyledAttributes(attrs, R.styleable.ShiningRaysView, 0, 0).apply {
			raysTint = getColor(R.styleable.ShiningRaysView_raysTint, 0)
			glowTint = getColor(R.styleable.ShiningRaysView_glowTint, 0)
			glowSizeToParentRatioPercent =
				getFloat(R.styleable.ShiningRaysView_glowSizeRatioPercent, 1f)
			recycle()
		}
	}
}
