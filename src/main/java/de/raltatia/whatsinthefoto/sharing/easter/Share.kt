/*
 * Bundles four picture strings, a parent activity name and a nullable device footprint, and
 * exposes them as a map keyed by the property names.
 */
package de.raltatia.whatsinthefoto.sharing.easter

import de.raltatia.whatsinthefoto.Device

data class Share(
    val picture1: String,
    val picture2: String,
    val picture3: String,
    val picture4: String,
    val parentActivity: String,
    val device: Device.Footprint?
) {

    fun toMap() = mapOf(
        "picture1" to picture1,
        "picture2" to picture2,
        "picture3" to picture3,
        "picture4" to picture4,
        "parentActivity" to parentActivity,
        "device" to device
    )

    /**
     * True only when all four pictures are non-empty, so EMPTY always yields false.
     */
    fun hasPictures() = picture1.isNotEmpty() &&
            picture2.isNotEmpty() &&
            picture3.isNotEmpty() &&
            picture4.isNotEmpty()

    companion object {
        val EMPTY = Share("", "", "", "", "", null)
    }
}
