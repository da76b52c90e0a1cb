/*
 * Declares three steps that fetch an event's sounds, images and Lottie animations.
 */
package de.raltatia.whatsinthefoto.storage.database

import de.raltatia.whatsinthefoto.daily.event.Event

interface EventAssetImporter {
    fun downloadSounds(event: Event)
    fun downloadImages(event: Event)
    fun downloadLottieAnimations(event: Event)
}
