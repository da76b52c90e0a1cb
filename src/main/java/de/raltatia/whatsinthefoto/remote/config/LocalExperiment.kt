/*
 * Supplies a local test's value for a config and language, or null.
 */
package de.raltatia.whatsinthefoto.remote.config

interface LocalExperiment {

    fun stringValue(config: ExperimentConfig, language: String): String?
}
