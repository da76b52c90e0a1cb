/*
 * Holds one IAdModule set via inject; reading adModule earlier throws.
 */
package de.raltatia.whatsinthefoto.ads.impl

object AdComponent {
    lateinit var adModule: IAdModule

    fun inject(adModule: IAdModule) {
        AdComponent.adModule = adModule
    }
}
