/*
 * Records a "store_open" event through the injected Tracker each time storeOpened is called.
 */
package de.raltatia.whatsinthefoto.ui.shop

import de.raltatia.whatsinthefoto.tracking.Tracker
import javax.inject.Inject

class ShopTracker @Inject constructor(private val tracker: Tracker) {
    fun storeOpened() {
        tracker.logEvent("store_open")
    }
}
