/*
 * Damped oscillation around 1 with a 0.7 period: t=0 gives 2^0·sin(-π/2)+1 = 0, then the curve
 * swings past 1 and settles.
 */
package de.raltatia.whatsinthefoto.ui.animation.interpolator

import android.view.animation.Interpolator
import kotlin.math.PI
import kotlin.math.pow
import kotlin.math.sin

class BounceInterpolator: Interpolator {
  private val factor = 0.7

  override fun getInterpolation(t: Float): Float {
    return (2.0.pow(-7.0 * t) * sin(((t - factor / 4) * 2 * PI) / factor) + 1.0).toFloat()
  }
}
