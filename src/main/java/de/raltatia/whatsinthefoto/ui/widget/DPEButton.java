/*
 * Button view that shows one of four looks driven by DPEButtonModel states: hidden, disabled,
 * playable with a today calendar icon, or a countdown to tomorrow. It subscribes to the model's
 * state stream when given a model or attached to a window and unsubscribes on detach; each new
 * state resets the views and, for AVAILABLE or COUNTDOWN, restarts a countdown subscription that
 * writes time text into one of two labels. Clicks are debounced and reported to the listener with
 * the state current at click time.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.ui.viewmodel.DPEButtonModel;
import de.raltatia.whatsinthefoto.ui.viewmodel.DPEButtonModel.State;
import de.raltatia.whatsinthefoto.util.DebouncingOnClickListener;

import java.util.Calendar;
import java.util.GregorianCalendar;

import me.grantland.widget.AutofitHelper;

import rx.Subscription;
import rx.functions.Action1;

public class DPEButton extends FrameLayout {
    public interface OnClickListener {
        void onDailyPuzzleEventButtonClicked(DPEButtonModel.State state);
    }
    /**
     * Optional; clicks are ignored while it is null.
     */
    private @Nullable OnClickListener listener;

    @Bind(R.id.calendarIconView)
    protected CalendarIconView calendarIconView;

    @Bind(R.id.rlButton)
    protected View rlButton;

    @Bind(R.id.contentCountdown)
    protected View contentCountdown;

    @Bind(R.id.contentUnavailable)
    protected View contentUnavailable;

    @Bind(R.id.contentAvailable)
    protected View contentAvailable;

    @Bind(R.id.tvCountdown)
    protected TextView tvCountdown;

    @Bind(R.id.tvCountdownLedge)
    protected TextView tvCountdownLedge;

    @Bind(R.id.stvPlay)
    protected TextView tvPlay;

    private DPEButtonModel model;
    private Subscription stateSubscription;
    private Subscription countdownSubscription;

    /**
     * When false, setState hides the calendar icon even in states that would show it.
     */
    private boolean showCalendarIcon = true;
    /**
     * Starts as UNAVAILABLE, so clicks and setShowCalendarIcon before the first model emission use
     * this value.
     */
    private State state = State.UNAVAILABLE;

    public DPEButton(Context context) {
        this(context, null);
    }

    public DPEButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.view_dpe_button, this);
        ButterKnife.bind(this);

        // Turning off clipping lets the tilted calendar icon draw beyond the bounds of its parent
        // and this view.
        setClipToPadding(false);
        setClipChildren(false);

        ViewCompat.setRotation(calendarIconView, -12);

        rlButton.setOnClickListener( new DebouncingOnClickListener() {

            @Override
            public void onDebouncedClick(View v) {

                if (listener != null)
                    listener.onDailyPuzzleEventButtonClicked(state);
            }
        });

        // Makes the play label's text size shrink to fit its width.
        AutofitHelper.create(tvPlay);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Subscribes right away whether or not the view is attached, unless a live state subscription
     * already exists.
     */
    public void setModel(DPEButtonModel model) {
        this.model = model;
        subscribeIfNeeded();
    }

    /**
     * Each case sets every affected view explicitly, so switching between any two states leaves no
     * stale visibility.
     */
    private void setState(State state) {
        this.state = state;

        switch (state) {
            case INVISIBLE:
                rlButton.setVisibility(View.GONE);
                calendarIconView.setVisibility(View.GONE);
                contentAvailable.setVisibility(View.GONE);
                contentUnavailable.setVisibility(View.GONE);
                contentCountdown.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the ledge label's space in the layout, so the
                // button does not shift when it appears in AVAILABLE.
                tvCountdownLedge.setVisibility(View.INVISIBLE);
                break;
            case UNAVAILABLE:
                rlButton.setBackgroundResource(R.drawable.btn_white);
                rlButton.setEnabled(false);
                rlButton.setVisibility(View.VISIBLE);
                calendarIconView.setVisibility(View.GONE);
                contentAvailable.setVisibility(View.GONE);
                contentUnavailable.setVisibility(View.VISIBLE);
                contentCountdown.setVisibility(View.GONE);
                tvCountdownLedge.setVisibility(View.INVISIBLE);
                break;
            case AVAILABLE:
                rlButton.setBackgroundResource(R.drawable.sel_btn_green);
                rlButton.setEnabled(true);
                rlButton.setVisibility(View.VISIBLE);

                calendarIconView.setDate(GregorianCalendar.getInstance());
                calendarIconView.setEnabled(true);
                calendarIconView.setVisibility(View.VISIBLE);

                contentAvailable.setVisibility(View.VISIBLE);
                contentUnavailable.setVisibility(View.GONE);
                contentCountdown.setVisibility(View.GONE);
                tvCountdownLedge.setVisibility(View.VISIBLE);
                break;
            case COUNTDOWN:
                rlButton.setBackgroundResource(R.drawable.btn_white);
                rlButton.setEnabled(true);
                rlButton.setVisibility(View.VISIBLE);

                // The countdown shows tomorrow's date, the day the next puzzle becomes available.
                Calendar date = GregorianCalendar.getInstance();
                date.add(Calendar.DATE, 1);
                calendarIconView.setDate(date);
                calendarIconView.setEnabled(false);
                calendarIconView.setVisibility(View.VISIBLE);

                contentAvailable.setVisibility(View.GONE);
                contentUnavailable.setVisibility(View.GONE);
                contentCountdown.setVisibility(View.VISIBLE);
                tvCountdownLedge.setVisibility(View.INVISIBLE);
                break;
        }

        // Applied after the switch so the flag overrides every case that made the icon visible.
        if (calendarIconView.getVisibility() == View.VISIBLE && !showCalendarIcon) {
            calendarIconView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resubscribes after a detach, because unsubscribe leaves the old subscription in its
        // unsubscribed state, which this check accepts.
        subscribeIfNeeded();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unsubscribe();
    }

    private void subscribeIfNeeded() {
        // A live subscription or a missing model prevents a second subscription.
        if ((stateSubscription == null || stateSubscription.isUnsubscribed()) && model != null) {
            stateSubscription = model.getState()
                    .subscribe(new Action1<State>() {
                        @Override
                        public void call(State state) {
                            setState(state);

                            // Each new state ends the previous countdown so two timers never write
                            // into the labels.
                            if (countdownSubscription != null) {
                                countdownSubscription.unsubscribe();
                            }

                            if (state == State.AVAILABLE || state == State.COUNTDOWN) {
                                countdownSubscription = model.createCountdownTime()
                                        .subscribe(new Action1<String>() {
                                            @Override
                                            public void call(String s) {
                                                // This state is the one that started this countdown,
                                                // so countdown text goes to tvCountdown and
                                                // available text to the ledge label.
                                                if (state == State.COUNTDOWN) {
                                                    tvCountdown.setText(s);
                                                }

                                                else {
                                                    tvCountdownLedge.setText(s);
                                                }
                                            }
                                        });

                            }

                        }
                    });
        }
    }

    /**
     * Only ends subscriptions still active; the references are kept and later replaced by
     * subscribeIfNeeded.
     */
    private void unsubscribe() {
        if (stateSubscription != null && !stateSubscription.isUnsubscribed())
            stateSubscription.unsubscribe();
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed())
            countdownSubscription.unsubscribe();
    }

    /**
     * Reapplies the current state so the new flag takes effect at once.
     */
    public void setShowCalendarIcon(boolean showCalendarIcon) {
        this.showCalendarIcon = showCalendarIcon;
        setState(state);
    }

}
