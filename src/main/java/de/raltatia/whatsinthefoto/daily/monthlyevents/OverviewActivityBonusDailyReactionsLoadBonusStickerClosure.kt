package de.raltatia.whatsinthefoto.daily.monthlyevents

import de.raltatia.whatsinthefoto.remote.EventAssetLoader

class OverviewActivityBonusDailyReactionsLoadBonusStickerClosure(
        private val reactions: OverviewActivity.BonusDailyReactions,
        private val stickerBoxIndex: Int,
        private val eventId: String,
        private val assetType: EventAssetLoader.AnimationAssetType
) {

    suspend operator fun invoke() =
        reactions.activity.stickerBoxes[stickerBoxIndex].bonusSticker(
                eventId,
                reactions.activity.eventAssetLoader,
                assetType
        )
}
