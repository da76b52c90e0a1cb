/*
 * Two-part curve: a quintic rising from about 0 to 0.251 until x=0.25, then a fast-decaying wave
 * (period 0.4 in t), offset by 1.35 and scaled to settle at 1, starting near 0.259.
 */
package de.raltatia.whatsinthefoto.ui.animation.interpolator

import android.view.animation.Interpolator
import kotlin.math.PI
import kotlin.math.pow
import kotlin.math.sin

class StickyInterpolator: Interpolator {

  val factor = 0.4

  override fun getInterpolation(x: Float): Float {
    return if (x < 0.25f) {
      val t = x - 1
      t * t * t * t * t / 3 + 0.33f
    } else {
      val t = (x - 0.25) * 1.5
      ((2.0.pow(-10.0 * t) * sin(((t - factor / 4) * 2 * PI) / factor) + 1.35) / 1.35).toFloat()
    }
  }
}
