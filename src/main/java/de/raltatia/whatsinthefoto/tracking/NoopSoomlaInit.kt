/*
 * Implements SoomlaInit with an initialize that does nothing.
 */
package de.raltatia.whatsinthefoto.tracking

class NoopSoomlaInit : SoomlaInit {
  override fun initialize() {
    // noop
  }
}
