/*
 * Supplies a fresh particle instance of one type on each request.
 */
package de.raltatia.whatsinthefoto.ui.animation

internal interface ParticleFactory<TParticle: Any> {
  fun particle(): TParticle
}
