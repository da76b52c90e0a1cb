/*
 * Passes on the delegate's approval only when a random float is also below 0.33, so about a third
 * of approvals get through.
 */
package de.raltatia.whatsinthefoto.notification.hint

import de.raltatia.whatsinthefoto.model.GameMode
import java.util.Random

class ScarceInstantHintPolicy(private val delegate: InstantHintPolicy,
                              private val random: Random = Random()
) : InstantHintPolicy {

    override fun isAllowedToShow(gameMode: GameMode): Boolean {
        return delegate.isAllowedToShow(gameMode) && random.nextFloat() < 0.33f
    }
}
