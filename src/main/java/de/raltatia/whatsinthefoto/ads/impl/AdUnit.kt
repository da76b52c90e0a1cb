/*
 * Declares the contract for an ad unit's identifier, display name and test-mode flag.
 */
package de.raltatia.whatsinthefoto.ads.impl

interface AdUnit {
    val isTestMode: Boolean
    val displayName: String
    val id: String
}
