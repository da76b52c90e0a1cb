/*
 * Chooses each experiment setting from a local per-language draw or from remote values, falling
 * back to the config's default. The constructor registers every config's default with the remote
 * source. Each update() activates fetched values, reports A/B assignments to the tracker, then
 * starts the next fetch.
 */
package de.raltatia.whatsinthefoto.remote.config

class ExperimentImpl(
    private val language: String,
    private val remoteExperiment: RemoteExperiment,
    private val localExperiment: LocalExperiment,
    private val tracker: AbTestTracker,
    private val availableConfigs: Set<ExperimentConfig>
) : Experiment {

    init {
        remoteExperiment.setDefaults(
            availableConfigs.associate { it.id to it.defaultValue }
        )
    }

    override fun update() {
        remoteExperiment.activateFetched()
        trackAbTestConfiguration()
        remoteExperiment.fetch()
    }

    private fun trackAbTestConfiguration() {
        val tests = availableConfigs.filter { it.isAbTest }
        // Remote entries count only when isRemote is true, and local entries are added after them
        // with +, so an id present in both maps keeps its local value.
        tracker.logAbTests(
            tests.map { it.id to remoteExperiment.getValue(it.id) }.filter { it.second.isRemote }
                .map { it.first to it.second.asString() }.toMap() +
                tests.map { it.id to localExperiment.stringValue(it, language) }
                    .filter { it.second != null }
                    .map { it.first to it.second.toString() }
                    .toMap()
        )
    }

    override fun boolValue(config: ExperimentConfig): Boolean =
        if (config.local != null) {
            localExperiment.stringValue(config, language)?.toBoolean()
                ?: config.defaultValue.toBoolean()
        } else {
            // Configs without a local setting read the remote value; an IllegalArgumentException
            // from reading or converting it yields the default instead.
            try {
                remoteExperiment.getValue(config.id).asBoolean()
            } catch (_: IllegalArgumentException) {
                config.defaultValue.toBoolean()
            }
        }

    override fun stringValue(config: ExperimentConfig): String =
        if (config.local != null) {
            localExperiment.stringValue(config, language) ?: config.defaultValue
        } else {
            try {
                remoteExperiment.getValue(config.id).asString()
            } catch (_: IllegalArgumentException) {
                config.defaultValue
            }
        }
}
