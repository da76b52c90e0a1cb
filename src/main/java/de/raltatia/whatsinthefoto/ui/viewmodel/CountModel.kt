package de.raltatia.whatsinthefoto.ui.viewmodel

/**
 * Notifies a single listener about changes of a count.
 */
interface CountModel {
    fun onCountChanged(countChangedListener: (Int) -> Unit)
}
