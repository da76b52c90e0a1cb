package de.raltatia.whatsinthefoto.daily.event

import de.raltatia.whatsinthefoto.remote.EventAssetLoader

data class BonusStickerGoal(
    val eventId: String,
    val goal: Int,          // amount of solved daily puzzles needed to get this sticker
    val goalNr: Int,        // the index of the goal, from 1 to 4
    val reward: Int,        // coin reward
    val stickerAssetType: EventAssetLoader.AnimationAssetType,
    val solvedPuzzles: Int) {

    companion object {
        fun fromEvent(event: Event, goalNr: Int): BonusStickerGoal {
            if (goalNr < 1 || goalNr > 4) {
                throw IllegalArgumentException("Expected goalNr between 1 and 4 and got ${goalNr}")
            }
            val bonusReward = event.bonusRewards[goalNr - 1]

            val stickerAssetType = EventAssetLoader.AnimationAssetType.forSticker(goalNr)
            return BonusStickerGoal(event.id, bonusReward.goal, goalNr, bonusReward.reward, stickerAssetType, event.solvedBonusPuzzle)
        }
    }
}
