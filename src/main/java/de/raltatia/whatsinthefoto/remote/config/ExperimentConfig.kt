/*
 * Describes one configurable key: remote id, string default, allowed values, optional LocalConfig.
 */
package de.raltatia.whatsinthefoto.remote.config

interface ExperimentConfig {

  val isAbTest: Boolean

  val id: String
  val defaultValue: String
  val availableValues: List<String>

  val local: LocalConfig?

}
