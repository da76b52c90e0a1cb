/*
 * Draws the capture view into an ImageView through blurOf, either synchronously or through
 * BlurTask, and may hand the async result to a listener.
 */
package de.raltatia.whatsinthefoto.util

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView

class ImageComposer(
	private val context: Context,
	private val capture: View,
	private val factor: BlurFactor,
	private val async: Boolean,
	private val listener: ImageComposerListener?
) {

	fun into(target: ImageView) {
		// The measured size is zero until capture has been measured, so into should be called
		// after layout.
		factor.width = capture.measuredWidth
		factor.height = capture.measuredHeight

		if (async) {
			// When a listener is set, it gets the drawable and target stays unchanged; target is
			// set only when there is no listener.
			BlurTask(capture, factor) { drawable ->
				listener
					?.onImageReady(drawable)
					?: run {
						target.setImageDrawable(drawable)
					}
			}.execute()
		} else {
			// The synchronous path ignores the listener.
			val bitmapDrawable = BitmapDrawable(context.resources, blurOf(capture, factor))
			target.setImageDrawable(bitmapDrawable)
		}
	}

	interface ImageComposerListener {
		fun onImageReady(drawable: BitmapDrawable)
	}

}
