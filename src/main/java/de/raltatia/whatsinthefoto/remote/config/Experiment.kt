/*
 * Contract ConfigModule reads through: update(), then typed reads per ExperimentConfig.
 */
package de.raltatia.whatsinthefoto.remote.config

interface Experiment {

  fun update()
  fun boolValue(config: ExperimentConfig): Boolean
  fun stringValue(config: ExperimentConfig): String

}
