/*
 * Adds a one-time coin gift to the briefing schedule. prepare tells the schedule whether the gift
 * should be offered, and show then opens the gifting dialog over the current screen.
 */
package de.raltatia.whatsinthefoto.gifting

import androidx.fragment.app.FragmentManager
import de.raltatia.whatsinthefoto.remote.config.AbTestChurnGift
import de.raltatia.whatsinthefoto.remote.config.ConfigValueWillChurn
import de.raltatia.whatsinthefoto.ui.controller.BriefingSchedule
import javax.inject.Inject

class GiftingBriefing @Inject constructor(
    private val giftingStore: GiftingStore,
    @ConfigValueWillChurn
    private val willChurn: Boolean,
    @AbTestChurnGift
    private val enabled: Boolean
) : BriefingSchedule.Briefing {

    override fun prepare(cb: BriefingSchedule.BriefingCallback) {
        // True only when both injected config flags are set and the store has no gift on record. A
        // user who already collected gets false even with both flags on.
        cb.onPrepared(enabled && willChurn && !giftingStore.hasReceivedGift)
    }

    override fun show(fm: FragmentManager) {
        GiftingDialog().showFullscreen(fm)
    }
}
