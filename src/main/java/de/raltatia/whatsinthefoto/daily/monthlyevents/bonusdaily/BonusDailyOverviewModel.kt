/*
 * Decides whether the bonus daily button and progress view are shown, and whether a bonus sticker
 * is loaded into a given box. It reads BonusDailyConditions and reports the results through the
 * Reactions callbacks.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily

class BonusDailyOverviewModel(private val conditions: BonusDailyConditions, private val reactions: Reactions) {
    interface Reactions {
        fun setBonusDailyButtonVisible(visible: Boolean)
        fun setBonusDailyProgressVisible(visible: Boolean)
        fun loadBonusSticker(stickerBoxIndex: Int, eventId: String)
    }

    fun updateVisibility() {
        if (!conditions.isFeatureAvailable()) {
            reactions.setBonusDailyButtonVisible(false)
            reactions.setBonusDailyProgressVisible(false)
        } else {
            val showBonusDailyButton = conditions.existsUnsolvedBonusDailyPuzzleForToday() && conditions.hasSolvedDailyPuzzleForToday()
            reactions.setBonusDailyButtonVisible(showBonusDailyButton)
            // The progress view stays visible without the button once any bonus puzzle has been
            // solved.
            reactions.setBonusDailyProgressVisible(showBonusDailyButton || conditions.hasSolvedAtLeastOneBonusDailyPuzzle())
        }
    }

    fun updateBonusSticker(stickerBoxIndex: Int, reachedBonusGoals: Int, eventId: String): Boolean {
        // With reachedBonusGoals = 2, box indices 0 and 1 load a sticker and return true, while
        // index 2 returns false.
        return if (conditions.isFeatureAvailable() && stickerBoxIndex < reachedBonusGoals) {
            reactions.loadBonusSticker(stickerBoxIndex, eventId)
            true
        } else {
            false
        }
    }
}
