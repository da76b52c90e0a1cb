/*
 * Wraps the loading of one sticker box's bonus sticker as a suspend lambda with a CoroutineScope
 * receiver, so it can be passed wherever such a block is expected.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents

import com.airbnb.lottie.LottieAnimationView
import de.raltatia.whatsinthefoto.remote.EventAssetLoader
import kotlinx.coroutines.CoroutineScope

class OverviewActivityBonusDailyReactionsLoadBonusStickerClosure(
        private val activity: OverviewActivity,
        private val stickerBoxIndex: Int,
        private val eventId: String,
        private val assetType: EventAssetLoader.AnimationAssetType
) : suspend CoroutineScope.() -> LottieAnimationView {

    /**
     * The scope argument is ignored, and the box is looked up when invoked rather than when
     * constructed.
     */
    override suspend operator fun invoke(scope: CoroutineScope) =
        activity.stickerBoxes[stickerBoxIndex].bonusSticker(
                eventId,
                activity.eventAssetLoader,
                assetType
        )
}
