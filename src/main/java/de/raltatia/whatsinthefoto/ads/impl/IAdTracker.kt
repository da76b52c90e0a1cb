/*
 * Receives analytics from ad code: GDPR and CCPA status, start placement request, impression,
 * click, fill and no-fill, named events and exceptions.
 */
package de.raltatia.whatsinthefoto.ads.impl

interface IAdTracker {
    fun logGdpr(country: String)
    fun logCcpa(optOut: Boolean)
    fun logStartPlacementRequest()
    fun logStartPlacementImpression()
    fun logStartPlacementClick()
    fun logStartPlacementFill()
    fun logStartPlacementNoFill()
    fun logEvent(id: String, vararg namedParams: Pair<String, String>)
    fun logException(throwable: Throwable)
}
