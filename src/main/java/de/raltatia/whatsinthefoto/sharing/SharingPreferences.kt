/*
 * Declares the tutorial display count and share-attempt flag; Fake keeps both in memory.
 */
package de.raltatia.whatsinthefoto.sharing

interface SharingPreferences {

    var countShows: Int

    var didTryShare: Boolean

    class Fake : SharingPreferences {
        override var didTryShare = false
        override var countShows = 0
    }
}
