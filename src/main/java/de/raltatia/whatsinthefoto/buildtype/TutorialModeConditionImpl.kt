/*
 * Turns tutorial mode on only while the app-start record is on level 1.
 */
package de.raltatia.whatsinthefoto.buildtype

import de.raltatia.whatsinthefoto.AppStartDb
import de.raltatia.whatsinthefoto.WhatsInTheFoto

internal class TutorialModeConditionImpl(private val app: WhatsInTheFoto) : TutorialModeCondition {
    /**
     * The cast throws ClassCastException if startDb.get() is not an AppStartDb. For example, level
     * 1 gives true and level 2 gives false.
     */
    override fun isEnabled(): Boolean = (app.startDb.get() as AppStartDb).level() == 1
}
