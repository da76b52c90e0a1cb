/*
 * Receives a map from experiment names to their chosen string values.
 */
package de.raltatia.whatsinthefoto.remote.config

interface AbTestTracker {
  fun logAbTests(namesToValues: Map<String, String>)
}
