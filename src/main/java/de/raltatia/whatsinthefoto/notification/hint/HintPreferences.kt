/*
 * Holds the hint state that lasts between sessions: the last played mode, the puzzle ids of the
 * last instant hints and whether the first hint was given. Fake keeps these values in memory with
 * default values.
 */
package de.raltatia.whatsinthefoto.notification.hint

import de.raltatia.whatsinthefoto.model.GameMode

interface HintPreferences {
    var lastPlayedMode: GameMode?

    var lastInstantHintPuzzleId: Int

    var lastInstantDailyHintPuzzleId: Int

    var firstHintGiven: Boolean

    class Fake(
        override var lastPlayedMode: GameMode? = null,
        override var lastInstantHintPuzzleId: Int = 0,
        override var lastInstantDailyHintPuzzleId: Int = 0,
        override var firstHintGiven: Boolean = false
    ) : HintPreferences
}
