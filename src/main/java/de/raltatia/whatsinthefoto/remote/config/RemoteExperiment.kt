/*
 * Abstracts a remote config source: defaults, fetching, activation, and typed values flagged as
 * remote or not.
 */
package de.raltatia.whatsinthefoto.remote.config

interface RemoteExperiment {

    fun activateFetched()

    fun fetch()

    fun getValue(id: String): Value

    interface Value {
        fun asBoolean(): Boolean
        fun asString(): String
        val isRemote: Boolean
    }

    fun setDefaults(defaults: Map<String, String>)
}
