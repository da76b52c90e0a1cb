/*
 * Holds the persisted flag that records whether the one-time coin gift was granted.
 */
package de.raltatia.whatsinthefoto.gifting

interface GiftingStore {
    var hasReceivedGift: Boolean
}
