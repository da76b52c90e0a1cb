package de.raltatia.whatsinthefoto.daily.monthlyevents

import android.view.View

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.daily.event.Event
import de.raltatia.whatsinthefoto.util.Toasts
import de.raltatia.whatsinthefoto.util.time.FourpicsDateString

/** A tap on a sticker box tells that its sticker is won, or how many dailies until the event's end win it. */
class OverviewActivityUpdateEventDisplayInlinedForEachIndexedLambda1(
        private val type: StickerBoxView.Type,
        private val index: Int,
        private val activity: OverviewActivity,
        private val event: Event,
        private val previousEvent: Event?
) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.sound.click()
        if (type == StickerBoxView.Type.ACHIEVED) {
            Toasts.showLong(activity, R.string.dailyPuzzleEventStickerReached)
        } else {
            val endDate = activity.shortDateFormatter.format(FourpicsDateString.toLocalDate(event.endDate))
            Toasts.showLong(activity, activity.getString(R.string.stickerInX, event.rewards[index].goal - event.solvedPuzzles, endDate))
        }
    }
}
