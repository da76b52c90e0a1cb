/*
 * Remote experiment whose fetch delegates to the inherited config object.
 */
package de.raltatia.whatsinthefoto.remote.config

class FirebaseExperiment : AbstractFirebaseExperiment() {
    override fun fetch() {
        config.fetch()
    }
}
