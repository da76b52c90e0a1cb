package de.raltatia.whatsinthefoto.buildtype

object EnabledFallbackInterstitialToggle : FallbackInterstitialToggle {
    override val isEnabled: Boolean
        get() = true
}
