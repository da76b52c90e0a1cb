/*
 * Injects nothing into the activity; the inject call has an empty body.
 */
package de.raltatia.whatsinthefoto.buildtype

import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity

object NoopContentViewInjector : ContentViewInjector {
    override fun inject(activity: WhatsInTheFotoActivity) {
    }
}
