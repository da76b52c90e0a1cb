/*
 * Declares a callback fired once a coolness rating has been given, plus a fake that records the
 * call for tests.
 */
package de.raltatia.whatsinthefoto.tracking.measurement.coolness

interface CoolnessRaterListener {
    fun onRated()

    class Fake : CoolnessRaterListener {
        var wasRated = false
            private set

        override fun onRated() {
            wasRated = true
        }
    }
}
