/*
 * Quadratic ease: both branches meet at 0.5 when x=0.5, and x=1 gives 1.
 */
package de.raltatia.whatsinthefoto.ui.animation.interpolator

import android.view.animation.Interpolator

class EaseInEaseOutInterpolator: Interpolator {

  override fun getInterpolation(x: Float): Float {
    return if (x < 0.5f) 2 * x * x else -1 + (4 - 2 * x) * x
  }
}
