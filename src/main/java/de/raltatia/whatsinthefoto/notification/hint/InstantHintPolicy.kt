/*
 * Decides whether an instant hint may be shown for a game mode.
 */
package de.raltatia.whatsinthefoto.notification.hint

import de.raltatia.whatsinthefoto.model.GameMode

interface InstantHintPolicy {
    fun isAllowedToShow(gameMode: GameMode) : Boolean
}
