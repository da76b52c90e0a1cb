/*
 * Opt-out switch for tracking; the nested Fake keeps the flag only in memory and its refresh
 * changes no SDK state.
 */
package de.raltatia.whatsinthefoto.tracking

interface TrackingPreferences {
    fun isDisabled(): Boolean
    fun disable()
    fun enable()
    fun refresh()

    class Fake : TrackingPreferences {
        private var disabled = false
        override fun isDisabled() = disabled
        fun setDisabled(value: Boolean) {
            disabled = value
        }

        override fun disable() = setDisabled(true)
        override fun enable() = setDisabled(false)
        override fun refresh() {}
    }
}
