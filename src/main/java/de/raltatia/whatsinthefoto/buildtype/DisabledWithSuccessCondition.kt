package de.raltatia.whatsinthefoto.buildtype

object DisabledWithSuccessCondition : WithSuccessCondition {
    override val isEnabled: Boolean
        get() = false
}
