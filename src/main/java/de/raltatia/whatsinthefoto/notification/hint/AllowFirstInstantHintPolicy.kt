package de.raltatia.whatsinthefoto.notification.hint

import de.raltatia.whatsinthefoto.model.GameMode

/**
 * Allows the very first hint instantly; afterwards the delegate decides.
 */
class AllowFirstInstantHintPolicy(private val delegate: InstantHintPolicy,
    private val preferences : HintPreferences) : InstantHintPolicy {

    override fun isAllowedToShow(gameMode: GameMode): Boolean {
        if (preferences.firstHintGiven) {
            return delegate.isAllowedToShow(gameMode)
        } else {
            // The delegate is still consulted, but its answer is ignored for the first hint
            delegate.isAllowedToShow(gameMode)
            preferences.firstHintGiven = true
            return true
        }
    }
}
