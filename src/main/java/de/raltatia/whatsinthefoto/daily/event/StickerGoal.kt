/*
 * Builds the progress view of one of an event's four sticker goals. The goal's target and reward
 * come from the event's rewards list, and the solved count comes from the event. A copy with one
 * fewer solved puzzle gives the state before the latest puzzle.
 */
package de.raltatia.whatsinthefoto.daily.event

import de.raltatia.whatsinthefoto.remote.EventAssetLoader

data class StickerGoal(
        val eventId: String,
        val goal: Int,
        val goalNr: Int,
        val reward: Int,
        val stickerAssetType: EventAssetLoader.AssetType,
        val solvedPuzzles: Int) {
    companion object {
        fun fromEvent(event: Event, goalNr: Int): StickerGoal {
            // goalNr is 1-based, so goal 3 reads rewards[2]. Any number outside 1..4 throws before
            // the list is indexed.
            if (goalNr !in 1..4) {
                throw IllegalArgumentException("Expected goalNr between 1 and 4 and got $goalNr")
            }
            val eventReward = event.rewards[goalNr - 1]
            return StickerGoal(
                    event.id,
                    eventReward.goal,
                    goalNr,
                    eventReward.reward,
                    EventAssetLoader.AssetType.forSticker(goalNr),
                    event.solvedPuzzles)
        }

        /**
         * Simulates the state before the current puzzle was completed by decrementing
         * the solved puzzles number by one and keeping all other attributes.
         */
        fun cloneWithPreviousProgress(stickerGoal: StickerGoal): StickerGoal {
            // copy returns a new instance and leaves the passed goal unchanged.
            return stickerGoal.copy(solvedPuzzles = stickerGoal.solvedPuzzles - 1)
        }
    }
}
