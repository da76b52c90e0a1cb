/*
 * Shows the daily puzzle's availability as a tappable button, driven by a DailyAvailabilityModel.
 * setModel stores the model and subscribes one reused AvailabilityListener to it. Attaching to a
 * window subscribes again if needed, and detaching disposes both the availability and countdown
 * subscriptions. Each listener callback restyles the calendar, label, countdown group and button
 * drawable. It also replaces the click listener so that a tap reaches the matching
 * OnAvailabilityClickListener method.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isGone
import androidx.core.view.isVisible

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.daily.replay.UnplayedDailyResult
import de.raltatia.whatsinthefoto.ui.widget.ShadowTextView
import de.raltatia.whatsinthefoto.util.Colors
import de.raltatia.whatsinthefoto.util.applyRelativeDropShadow
import de.raltatia.whatsinthefoto.util.applyRelativeOutline
import de.raltatia.whatsinthefoto.util.setDrawableRes
import de.raltatia.whatsinthefoto.util.setFontRes
import de.raltatia.whatsinthefoto.util.setLayout

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable

import java.util.Locale

import org.threeten.bp.LocalDate

class DailyPuzzleButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * One instance is handed to every addListener call, so resubscribing never creates a second
     * listener object.
     */
    private val availabilityListener = AvailabilityListener()
    private var model: DailyAvailabilityModel? = null
    /**
     * Only onCountdown assigns this, and it is disposed whenever availability is resubscribed, a
     * new countdown arrives or the view detaches.
     */
    private var countdownSubscription: Disposable? = null
    private var availabilitySubscription: Disposable? = null

    var onAvailabilityClickListener: OnAvailabilityClickListener? = null

    init {
        setLayout(R.layout.monthlyevents_button_monthly_event)

        findViewById<ShadowTextView>(R.id.label).applyRelativeOutline()
        findViewById<ShadowTextView>(R.id.labelCountdown).applyRelativeDropShadow()
    }

    /**
     * The calendar locale is set before subscribing. If the view already holds a live
     * subscription, the new model is stored but not subscribed to until that subscription is
     * disposed.
     */
    fun setModel(model: DailyAvailabilityModel, locale: Locale) {
        findViewById<CalendarView>(R.id.calendar).locale = locale

        this.model = model
        subscribeIfNeeded()
    }

    /**
     * Forwards the pressed state to the calendar and button image, so their own pressed styling
     * follows touches on the whole layout.
     */
    override fun setPressed(pressed: Boolean) {
        super.setPressed(pressed)
        findViewById<CalendarView>(R.id.calendar).isPressed = pressed
        findViewById<ImageView>(R.id.button).isPressed = pressed
    }

    // Only subscribes when there is no active availability subscription yet
    private fun subscribeIfNeeded() {
        // The safe call yields null when there is no subscription, and null != false is true. So
        // this subscribes both when none exists and when the previous one was disposed.
        if (model != null && availabilitySubscription?.isDisposed != false) {
            // Drops any countdown left from an earlier subscription before new callbacks can
            // restyle the button.
            countdownSubscription?.dispose()
            availabilitySubscription = model?.addListener(availabilityListener)
        }
    }

    private fun unsubscribe() {
        countdownSubscription?.dispose()
        availabilitySubscription?.dispose()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        subscribeIfNeeded()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops label updates and model callbacks for a view that is off screen.
        // onAttachedToWindow resubscribes later.
        unsubscribe()
    }

    /**
     * Still used internally: every availability state installs its own lambda through this
     * override, replacing the previous one.
     */
    @Deprecated("use onAvailabilityClickListener", ReplaceWith("onAvailabilityClickListener = object : OnAvailabilityClickListener {  }", "de.raltatia.whatsinthefoto.daily.monthlyevents.DailyPuzzleButton.OnAvailabilityClickListener"))
    override fun setOnClickListener(l: View.OnClickListener?) {
        super.setOnClickListener(l)
    }

    private inner class AvailabilityListener : DailyAvailabilityModel.Listener {
        override fun onDaily() {
            isVisible = true
            findViewById<CalendarView>(R.id.calendar).setGreenScheme()
            findViewById<CalendarView>(R.id.calendar).setDate(LocalDate.now())
            findViewById<ShadowTextView>(R.id.label).apply {
                setFontRes(R.font.museo_700)
                setText(R.string.dailyPuzzleButtonPuzzle)
                setShadowColor(Colors.rgb(0x3A6114))
                isGone = false
            }
            findViewById<Group>(R.id.countdownLabeling).isGone = true
            findViewById<ImageView>(R.id.button).setDrawableRes(R.drawable.sel_btn_home)
            setOnClickListener {
                onAvailabilityClickListener?.onClickDaily()
            }
        }

        override fun onDailyCatchUp(unplayedDailyResult: UnplayedDailyResult) {
            isVisible = true
            findViewById<CalendarView>(R.id.calendar).setGreenScheme()
            // If the result has no daily or no date, the calendar keeps whatever date it showed
            // before.
            unplayedDailyResult.daily?.date?.let { findViewById<CalendarView>(R.id.calendar).setDate(it) }
            findViewById<ShadowTextView>(R.id.label).apply {
                setFontRes(R.font.museo_700)
                setText(R.string.replayDailiesButton)
                setShadowColor(Colors.rgb(0x3A6114))
                isGone = false
            }
            findViewById<Group>(R.id.countdownLabeling).isGone = true
            findViewById<ImageView>(R.id.button).setDrawableRes(R.drawable.sel_btn_home)
            setOnClickListener {
                onAvailabilityClickListener?.onClickDailyCatchUp(unplayedDailyResult)
            }
        }

        override fun onCountdown(countdown: Flowable<String>) {
            isVisible = true
            findViewById<CalendarView>(R.id.calendar).setGrayScheme()
            // The gray calendar shows tomorrow's date, the day the next puzzle appears.
            findViewById<CalendarView>(R.id.calendar).setDate(LocalDate.now().plusDays(1))
            findViewById<ShadowTextView>(R.id.label).isGone = true
            findViewById<Group>(R.id.countdownLabeling).isVisible = true
            findViewById<ImageView>(R.id.button).setDrawableRes(R.drawable.sel_btn_white)
            // Without this, an older countdown stream would keep writing into the same label
            // alongside the new one.
            countdownSubscription?.dispose()
            countdownSubscription = countdown
                    .subscribe { findViewById<ShadowTextView>(R.id.labelCountdown).text = it }
            setOnClickListener {
                onAvailabilityClickListener?.onClickCountdown()
            }
        }

        /**
         * Only visibility and the click target change here. Calendar, label and drawable keep the
         * styling of the previous state.
         */
        override fun onNoCalendar() {
            isVisible = true
            setOnClickListener {
                onAvailabilityClickListener?.onClickNoCalendar()
            }
        }

        override fun onMissing() {
            // Hides the view without touching the click listener or any running countdown
            // subscription.
            isGone = true
        }

    }

    /**
     * Has one callback per clickable state. Only catch-up receives data, the UnplayedDailyResult
     * that was displayed.
     */
    interface OnAvailabilityClickListener {
        fun onClickNoCalendar()
        fun onClickCountdown()
        fun onClickDaily()
        fun onClickDailyCatchUp(unplayedDailyResult: UnplayedDailyResult)
    }

}
