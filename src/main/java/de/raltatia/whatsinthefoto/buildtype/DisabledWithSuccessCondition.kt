/*
 * Reports the with-success condition as always disabled.
 */
package de.raltatia.whatsinthefoto.buildtype

object DisabledWithSuccessCondition : WithSuccessCondition {
    override fun isEnabled(): Boolean = false
}
