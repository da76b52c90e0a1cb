/*
 * Shows a rotated badge with the time left until an event's end date, which arrives as a string
 * and is turned into milliseconds by FourpicsDateString. When the span is over 23 hours it shows
 * whole days. Otherwise it shows an HH:MM:SS countdown that re-renders itself every second through
 * a Handler. Setting the end date and attaching to a window both trigger a render, and detaching
 * cancels any pending tick.
 */
package de.raltatia.whatsinthefoto.daily.event

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.util.TypedValue

import androidx.core.content.res.ResourcesCompat

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.ui.widget.ShadowTextView
import de.raltatia.whatsinthefoto.util.Spannables
import de.raltatia.whatsinthefoto.util.time.FourpicsDateString
import de.raltatia.whatsinthefoto.util.time.TimeSpan

import java.util.Date
import java.util.concurrent.TimeUnit

class EventRemainingBadge @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ShadowTextView(context, attrs) {

    private val countdownHandler = Handler()
    private val remainingTimeFormat: String
    private var eventEndDate: String? = null

    init {
        // Wrapping the first format argument, the days-left label, in asterisks marks it inside
        // the formatted text that Spannables.apply later receives.
        remainingTimeFormat = resources.getString(R.string.xDaysLeftFormat).replace("%1\$s", "*%1\$s*")

        setBackgroundResource(R.drawable.event_remaining_badge)
        setRotation(30.0f)
        setLineSpacing(0.0f, 0.8f)
        setTextColor(resources.getColor(R.color.remainingEventTime))
        typeface = ResourcesCompat.getFont(context, R.font.museo_monodigits_900)
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.textSizeFrom40pt).toFloat())
    }

    fun setEventEndDate(eventEndDate: String) {
        this.eventEndDate = eventEndDate
        updateRemainingTimeText()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateRemainingTimeText()
    }

    override fun onDetachedFromWindow() {
        // Removing every callback ends the per-second loop, which would otherwise keep posting to
        // this view after detach.
        countdownHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    private fun updateRemainingTimeText() {
        // Pending ticks are cleared first so a new end date or a re-attach never leaves two
        // countdown loops running.
        countdownHandler.removeCallbacksAndMessages(null)
        eventEndDate?.let {
            val span = TimeSpan.until(Date(FourpicsDateString.toMillis(it))).before(1, TimeUnit.DAYS)

            val durationHours = span.toDuration(TimeUnit.HOURS).toInt()
            val time: String
            val daysLeftString: String
            // For example, a 30-hour span takes the day branch, while exactly 23 hours falls
            // through to the clock format.
            if (durationHours > 23) {
                val inDays = span.toDuration(TimeUnit.DAYS).toInt()
                val daysName: String
                if (inDays == 1) {
                    daysName = resources.getString(R.string.oneDay)
                    daysLeftString = resources.getString(R.string.oneDayLeft)
                } else {
                    daysName = resources.getString(R.string.days)
                    daysLeftString = resources.getString(R.string.daysLeft)
                }
                time = "$inDays $daysName"
            } else {
                // The whole hours are subtracted so that minutes and seconds are remainders; for
                // example, 5h 7m 9s renders as "05:07:09".
                val hoursRemainder = span.after(durationHours, TimeUnit.HOURS)
                val minutes = hoursRemainder.toDuration(TimeUnit.MINUTES).toInt()
                val minutesRemainder = hoursRemainder.after(minutes, TimeUnit.MINUTES)
                val seconds = minutesRemainder.toDuration(TimeUnit.SECONDS).toInt()

                time = String.format("%02d:%02d:%02d", durationHours, minutes, seconds)
                daysLeftString = resources.getString(R.string.daysLeft)

                val totalSpanDuration = span.toDuration(TimeUnit.SECONDS)
                // Rescheduling stops once less than one second remains, so the last rendered text
                // stays in place.
                if (totalSpanDuration >= 1) {
                    countdownHandler.postDelayed({ updateRemainingTimeText() }, 1000)
                }
            }

            val spannableFactoryMethod = createTextSizeApplierFor(daysLeftString)
            val timeString = String.format(remainingTimeFormat, daysLeftString, time).toUpperCase()
            text = Spannables.apply(timeString, spannableFactoryMethod)
            invalidate()
        }
    }

    private fun createTextSizeApplierFor(text: String): Spannables.TextSizeFactoryMethod {
        // Labels longer than four characters get the smaller dimension so they fit on the badge.
        if (text.length > 4) {
            return Spannables.TextSizeFactoryMethod(resources.getDimensionPixelSize(R.dimen.textSizeFrom37dot5pt))
        } else {
            return Spannables.TextSizeFactoryMethod(resources.getDimensionPixelSize(R.dimen.textSizeFrom60pt))
        }
    }
}
