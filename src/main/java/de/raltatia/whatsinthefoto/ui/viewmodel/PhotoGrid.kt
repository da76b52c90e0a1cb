/*
 * Holds a read-only list of Photo values and adds no behaviour.
 */
package de.raltatia.whatsinthefoto.ui.viewmodel

class PhotoGrid(
    val photos: List<Photo>
)
