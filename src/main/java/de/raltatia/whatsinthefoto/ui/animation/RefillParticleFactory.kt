/*
 * Pools particle views: it starts full with cacheSize views, particle() takes the oldest or makes
 * one when empty, and refill takes views back only while below cacheSize.
 */
package de.raltatia.whatsinthefoto.ui.animation

import android.view.View

internal class RefillParticleFactory<TParticle: View>(
    private val cacheSize: Int,
    private val newParticle: () -> TParticle,
    ): ParticleFactory<TParticle> {

  /**
   * Changing this updates only pooled views, not ones already handed out.
   */
  var layerType = View.LAYER_TYPE_NONE
    set(value) {
      field = value
      cache.forEach { it.setLayerType(value, null) }
    }

  private val cache = ArrayList<TParticle>(cacheSize).apply {
    repeat(cacheSize) {
      add(newParticle().apply { setLayerType(layerType, null) })
    }
  }

  fun refill(particle: TParticle) {
    if (cache.size < cacheSize) {
      particle.setLayerType(layerType, null)
      cache.add(particle)
    }
  }

  override fun particle(): TParticle {
    return if (cache.isEmpty()) newParticle() else cache.removeAt(0)
  }
}
