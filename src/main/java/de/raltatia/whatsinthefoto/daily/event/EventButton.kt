/*
 * Shows one of four looks for a daily puzzle entry button, driven by the availability stream of an
 * EventAvailabilityModel. Once a model is set and the view is attached, subscribeIfNeeded listens
 * on that stream. Each emitted state goes through setButtonState to one of the setStateTo methods,
 * which switch the button background, the calendar icon and three content panels. In the COUNTDOWN
 * state a second subscription writes text into tvCountdown. fadeFromUnavailableToAvailable sets
 * isStateIgnored so that states arriving during its animation are recorded but not drawn, and
 * detaching disposes both subscriptions.
 */
package de.raltatia.whatsinthefoto.daily.event

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity
import de.raltatia.whatsinthefoto.ui.animation.AnimatorOp
import de.raltatia.whatsinthefoto.ui.widget.CalendarIconView
import de.raltatia.whatsinthefoto.util.OnDebouncedClickListener

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import org.threeten.bp.LocalDate

class EventButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface OnClickListener {
        fun onDailyPuzzleClicked(availability: EventAvailabilityModel.Availability)
    }

    private lateinit var calendarIconView: CalendarIconView
    private lateinit var rlButton: View
    private lateinit var contentCountdown: View
    private lateinit var contentUnavailable: View
    private lateinit var contentAvailable: View
    private lateinit var tvCountdown: TextView
    /**
     * A null or disposed value tells subscribeIfNeeded to subscribe again, so calls from both
     * setEventAvailabilityModel and onAttachedToWindow cannot stack up two live subscriptions.
     */
    private var availabilityChangedSubscription: Disposable? = null
    /**
     * On every availability emission the old subscription is disposed first, and a new one is made
     * only when the state is COUNTDOWN.
     */
    private var countdownSubscription: Disposable? = null
    private var eventAvailabilityModel: EventAvailabilityModel? = null
    private var listener: OnClickListener? = null
    /**
     * Updated on every state, even while isStateIgnored is set, and this is the value the click
     * listener reports, so a click during the unlock animation reports the newest state rather
     * than the one on screen.
     */
    var availability = EventAvailabilityModel.Availability.UNAVAILABLE
        private set

    // While set, incoming availability states are stored but not shown, so the unlock animation isn't interrupted.
    private var isStateIgnored = false

    init {
        View.inflate(context, R.layout.view_dpe_button, this)
        bindViews()
        // Turning off clipping lets children draw outside this layout's bounds.
        clipToPadding = false
        clipChildren = false

        // Clicks are reported through the debounced listener, and nothing happens until
        // setOnClickListener has given a listener.
        rlButton.setOnClickListener(object : OnDebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                listener?.onDailyPuzzleClicked(availability)
            }
        })
    }

    private fun bindViews() {
        calendarIconView = findViewById(R.id.calendarIconView) as CalendarIconView
        rlButton = findViewById(R.id.rlButton)
        contentCountdown = findViewById(R.id.contentCountdown)
        contentUnavailable = findViewById(R.id.contentUnavailable)
        contentAvailable = findViewById(R.id.contentAvailable)
        tvCountdown = findViewById(R.id.tvCountdown)
    }

    fun setOnClickListener(listener: OnClickListener) {
        this.listener = listener
    }

    /**
     * If a live subscription already exists, the new model is only stored; the old stream keeps
     * driving the view until a detach and reattach subscribes to this one.
     */
    fun setEventAvailabilityModel(eventAvailabilityModel: EventAvailabilityModel) {
        this.eventAvailabilityModel = eventAvailabilityModel
        subscribeIfNeeded()
    }

    internal fun setButtonState(state: EventAvailabilityModel.Availability, locale: Locale) {
        availability = state
        // The state is still saved above before this return, so it is not lost, only left undrawn.
        if (isStateIgnored) return
        when (state) {
            EventAvailabilityModel.Availability.MISSING -> setStateToInvisible()
            EventAvailabilityModel.Availability.UNAVAILABLE -> setStateToUnavailable()
            EventAvailabilityModel.Availability.AVAILABLE -> setStateToAvailable(locale)
            EventAvailabilityModel.Availability.COUNTDOWN -> setStateToCountdown(locale)
        }
    }

    private fun setStateToCountdown(locale: Locale) {
        rlButton.setBackgroundResource(R.drawable.sel_btn_white)
        rlButton.setPadding(0, rlButton.paddingTop, 0, rlButton.paddingBottom)
        rlButton.isEnabled = true
        rlButton.visibility = View.VISIBLE
        // Countdown shows tomorrow's date on a disabled icon; LocalDate handles rollover, so on 31
        // January the icon shows 1 February.
        val date = LocalDate.now().plusDays(1)
        calendarIconView.setDate(date, locale)
        calendarIconView.isEnabled = false
        calendarIconView.visibility = View.VISIBLE
        contentAvailable.visibility = View.GONE
        contentUnavailable.visibility = View.GONE
        contentCountdown.visibility = View.VISIBLE
    }

    private fun setStateToInvisible() {
        rlButton.visibility = View.GONE
        calendarIconView.visibility = View.GONE
        contentAvailable.visibility = View.GONE
        contentUnavailable.visibility = View.GONE
        contentCountdown.visibility = View.GONE
    }

    private fun setStateToAvailable(locale: Locale) {
        rlButton.setBackgroundResource(R.drawable.sel_btn_green)
        rlButton.setPadding(0, rlButton.paddingTop, 0, rlButton.paddingBottom)
        rlButton.isEnabled = true
        rlButton.visibility = View.VISIBLE
        val date = LocalDate.now()
        calendarIconView.setDate(date, locale)
        calendarIconView.isEnabled = true
        calendarIconView.visibility = View.VISIBLE
        contentAvailable.visibility = View.VISIBLE
        contentUnavailable.visibility = View.GONE
        contentCountdown.visibility = View.GONE
    }

    private fun setStateToUnavailable() {
        rlButton.setBackgroundResource(R.drawable.sel_btn_white)
        rlButton.setPadding(0, rlButton.paddingTop, 0, rlButton.paddingBottom)
        rlButton.isEnabled = true
        rlButton.visibility = View.VISIBLE
        calendarIconView.visibility = View.GONE
        contentAvailable.visibility = View.GONE
        contentUnavailable.visibility = View.VISIBLE
        contentCountdown.visibility = View.GONE
    }

    /**
     * Timeline: the unavailable look is shown at once, then after a 500 ms delay the button
     * shrinks to zero over 500 ms. At scale zero it switches to the available look, then grows
     * back over 500 ms, 1.5 s in all. The sound plays only when the context is a
     * WhatsInTheFotoActivity.
     */
    fun fadeFromUnavailableToAvailable(locale: Locale) {
        isStateIgnored = true

        setStateToUnavailable()
        val sound = if (context is WhatsInTheFotoActivity) (context as WhatsInTheFotoActivity).sound else null

        val fadeOut = AnimatorOp.parallel(
                ObjectAnimator.ofFloat(rlButton, "scaleX", 1f, 0f),
                ObjectAnimator.ofFloat(rlButton, "scaleY", 1f, 0f)
        ).setDuration(500L)
        fadeOut.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                setStateToAvailable(locale)
            }
        })

        val fadeInAnim = AnimatorOp.parallel(
                ObjectAnimator.ofFloat(rlButton, "scaleX", 0f, 1f),
                ObjectAnimator.ofFloat(rlButton, "scaleY", 0f, 1f)
        ).setDuration(500L)
        fadeInAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                // Clearing the flag does not redraw a state that arrived during the animation; the
                // available look stays until the next emission.
                isStateIgnored = false
                sound?.unlockDailyPuzzle()
            }
        })

        AnimatorOp.sequence(fadeOut, fadeInAnim).apply { startDelay = 500L }.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Covers a model that was set before the view was attached.
        subscribeIfNeeded()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unsubscribe()
    }

    private fun subscribeIfNeeded() {
        val availabilityModel = eventAvailabilityModel ?: return

        if (availabilityChangedSubscription == null || availabilityChangedSubscription!!.isDisposed) {
            // Results are handled on the main thread because setButtonState changes views, while
            // subscribing happens on the io scheduler.
            availabilityChangedSubscription = availabilityModel.availability
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe { availability ->
                        setButtonState(availability, availabilityModel.locale)

                        // The countdown text is only needed in the COUNTDOWN state.
                        countdownSubscription?.dispose()
                        if (availability === EventAvailabilityModel.Availability.COUNTDOWN) {
                            // This countdown subscription lasts until the next availability
                            // emission or a detach, whichever comes first.
                            countdownSubscription = availabilityModel.countdownTime().subscribe { countdownText ->
                                tvCountdown.text = countdownText
                            }
                        }
                    }
        }
    }

    /**
     * Both references stay non-null after disposal, which subscribeIfNeeded treats as needing a
     * fresh subscription on the next attach.
     */
    private fun unsubscribe() {
        availabilityChangedSubscription?.dispose()
        countdownSubscription?.dispose()
    }

}
