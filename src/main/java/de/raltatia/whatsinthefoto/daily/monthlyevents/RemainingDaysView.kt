/*
 * displayRemainingTime cancels any earlier countdown and starts a loop in the caller's scope. Once
 * a second, the loop recomputes the seconds left until the event ends and formats them through
 * remainingTimeText.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents

import android.content.Context
import android.util.AttributeSet
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.ui.widget.ShadowTextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.threeten.bp.Duration
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import java.util.concurrent.TimeUnit
import kotlin.math.max

/**
 * Tells how long the event still runs: the days left, and below one day a countdown (hh:mm:ss)
 * to the end of its last day, ticking while the given scope is active.
 */
class RemainingDaysView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ShadowTextView(context, attrs) {

    private val remainingTimeFormat = resources.getString(R.string.xDaysLeftFormat)
    private var countdown: Job? = null

    fun displayRemainingTime(coroutineScope: CoroutineScope, eventEndDate: LocalDate) {
        // Cancelling first keeps two loops from writing this text when the view gets a new end
        // date.
        countdown?.cancel()
        countdown = coroutineScope.launch {
            // The end is the midnight after the last event day, in the device's zone, so the whole
            // end date still counts.
            val end = eventEndDate.plusDays(1).atStartOfDay(ZoneId.systemDefault())
            do {
                // Clamped at zero, so a past end shows 00:00:00. The loop writes that once and
                // then stops, because secondsLeft is no longer positive.
                val secondsLeft = max(0L, Duration.between(ZonedDateTime.now(), end).seconds)
                text = remainingTimeText(secondsLeft)
                delay(1000)
            } while (secondsLeft > 0)
        }
    }

    private fun remainingTimeText(secondsLeft: Long): String {
        // Whole days, rounded down: 90000 seconds give 1 day, and 86399 give 0, which switches to
        // the clock form.
        val daysLeft = TimeUnit.SECONDS.toDays(secondsLeft)
        val time: String
        val daysLeftLabel: String
        if (daysLeft > 0) {
            time = "$daysLeft ${resources.getString(if (daysLeft == 1L) R.string.oneDay else R.string.days)}"
            daysLeftLabel = resources.getString(if (daysLeft == 1L) R.string.oneDayLeft else R.string.daysLeft)
        } else {
            // For 3725 seconds: 3725/3600 = 1, 3725/60%60 = 2 and 3725%60 = 5, which gives
            // 01:02:05.
            time = String.format("%02d:%02d:%02d", secondsLeft / 3600, secondsLeft / 60 % 60, secondsLeft % 60)
            daysLeftLabel = resources.getString(R.string.daysLeft)
        }
        return String.format(remainingTimeFormat, daysLeftLabel, time).toUpperCase()
    }
}
