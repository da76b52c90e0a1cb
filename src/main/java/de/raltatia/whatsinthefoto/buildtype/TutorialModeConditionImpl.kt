package de.raltatia.whatsinthefoto.buildtype

import de.raltatia.whatsinthefoto.AppStartDb
import de.raltatia.whatsinthefoto.WhatsInTheFoto

internal class TutorialModeConditionImpl(private val app: WhatsInTheFoto) : TutorialModeCondition {
    override val isEnabled: Boolean
        get() = (app.startDb.get() as AppStartDb).level() == 1
}
