/*
 * Bonus-puzzle button whose look follows a stream of BonusPuzzleState values from an
 * EventButtonModel. setModel or attaching to a window subscribes to that stream. Each new state is
 * stored and rendered by one of four state methods. For AVAILABLE or COUNTDOWN, a fresh countdown
 * subscription writes text into either the big countdown label or the ledge label. Detaching
 * cancels both subscriptions. fadeFromUnavailableToAvailable runs a shrink-and-grow animation
 * during which setState stores states without rendering them, and clicks report the last stored
 * state to an optional listener.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;
import de.raltatia.whatsinthefoto.ui.viewmodel.EventButtonModel;
import de.raltatia.whatsinthefoto.ui.viewmodel.EventButtonModel.BonusPuzzleState;
import de.raltatia.whatsinthefoto.util.DebouncingOnClickListener;
import de.raltatia.whatsinthefoto.util.UiHelper;

import java.util.Calendar;
import java.util.GregorianCalendar;

import rx.Subscription;
import rx.functions.Action1;

public class EventButton extends FrameLayout {
    /**
     * While true, setState only records the state and leaves the views alone. It is held true for
     * the length of fadeFromUnavailableToAvailable so incoming states do not overwrite the
     * animated views.
     */
    private boolean isStateIgnored = false;
    /**
     * When false, setState hides the calendar icon after whichever state method showed it.
     */
    private boolean showCalendarIcon = true;

    public interface OnClickListener {
        void onDailyPuzzleEventButtonClicked(BonusPuzzleState buttonState);
    }

    private View rlButton;
    private CalendarIconView calendarIconView;

    private View contentCountdown;
    private View contentUnavailable;
    private View contentAvailable;

    private TextView tvCountdown;
    private TextView tvCountdownLedge;

    private EventButtonModel model;
    /**
     * Last state received, kept even while rendering is suppressed. It starts as UNAVAILABLE and
     * is what a click reports.
     */
    private BonusPuzzleState state = BonusPuzzleState.UNAVAILABLE;

    @Nullable
    private OnClickListener listener;

    private Subscription stateChangedSubscription;
    private Subscription countdownSubscription;

    public EventButton(Context context) {
        this(context, null);
    }

    public EventButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_dpe_button, this);
        bindViews();

        // Lets children such as the rotated calendar icon draw past this view's bounds.
        setClipToPadding(false);
        setClipChildren(false);

        // Tilts the calendar icon 12 degrees counter-clockwise.
        ViewCompat.setRotation(calendarIconView, -12);

        // Debounced clicks forward the stored state, so the receiver knows which of the four looks
        // was tapped. With no listener set, a click does nothing.
        rlButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (listener != null) {
                    listener.onDailyPuzzleEventButtonClicked(state);
                }
            }
        });
    }

    private void bindViews() {
        calendarIconView = UiHelper.findById(this, R.id.calendarIconView);

        rlButton = UiHelper.findById(this, R.id.rlButton);
        contentCountdown = UiHelper.findById(this, R.id.contentCountdown);
        contentUnavailable = UiHelper.findById(this, R.id.contentUnavailable);
        contentAvailable = UiHelper.findById(this, R.id.contentAvailable);

        tvCountdown = UiHelper.findById(this, R.id.tvCountdown);
        tvCountdownLedge = UiHelper.findById(this, R.id.tvCountdownLedge);
    }

    public BonusPuzzleState getState() {
        return state;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Subscribes at once if nothing is subscribed yet. If a subscription is still active, it stays
     * on the stream it already has until a detach ends it.
     */
    public void setModel(EventButtonModel model) {
        this.model = model;
        subscribeIfNeeded();
    }

    /**
     * Stores the state first, so getState and clicks stay current even when isStateIgnored blocks
     * rendering.
     */
    private void setState(BonusPuzzleState state) {
        this.state = state;
        if (isStateIgnored) return;

        switch (state) {
            case INVISIBLE:
                setStateToInvisible();
                break;
            case UNAVAILABLE:
                setStateToUnavailable();
                break;
            case AVAILABLE:
                setStateToAvailable();
                break;
            case COUNTDOWN:
                setStateToCountdown();
                break;
        }
        
        // Must run after the state method, because AVAILABLE and COUNTDOWN make the icon VISIBLE.
        // When showCalendarIcon is true, the state methods alone decide.
        if(calendarIconView.getVisibility() == View.VISIBLE && !showCalendarIcon) {
            calendarIconView.setVisibility(View.GONE);
        }
    }

    /**
     * White, enabled button with the countdown content. The ledge label is INVISIBLE rather than
     * GONE, so it keeps its space.
     */
    private void setStateToCountdown() {
        rlButton.setBackgroundResource(R.drawable.btn_white);
        rlButton.setEnabled(true);
        rlButton.setVisibility(VISIBLE);

        // The calendar icon shows tomorrow, the current date plus one day, and is disabled.
        Calendar next = GregorianCalendar.getInstance();
        next.add(GregorianCalendar.DATE, 1);
        calendarIconView.setDate(next);
        calendarIconView.setEnabled(false);
        calendarIconView.setVisibility(VISIBLE);

        contentAvailable.setVisibility(GONE);
        contentUnavailable.setVisibility(GONE);
        contentCountdown.setVisibility(VISIBLE);

        tvCountdownLedge.setVisibility(INVISIBLE);
    }

    /**
     * Hides the button, the icon and all three content blocks, using GONE so they take no space.
     */
    private void setStateToInvisible() {
        rlButton.setVisibility(GONE);
        calendarIconView.setVisibility(GONE);

        contentAvailable.setVisibility(GONE);
        contentUnavailable.setVisibility(GONE);
        contentCountdown.setVisibility(GONE);

        tvCountdownLedge.setVisibility(INVISIBLE);
    }

    /**
     * Green selector background, today's date on an enabled calendar icon, and a visible ledge
     * label for the countdown text.
     */
    private void setStateToAvailable() {
        rlButton.setBackgroundResource(R.drawable.sel_btn_green);
        rlButton.setEnabled(true);
        rlButton.setVisibility(VISIBLE);

        calendarIconView.setDate(GregorianCalendar.getInstance());
        calendarIconView.setEnabled(true);
        calendarIconView.setVisibility(VISIBLE);

        contentAvailable.setVisibility(VISIBLE);
        contentUnavailable.setVisibility(GONE);
        contentCountdown.setVisibility(GONE);

        tvCountdownLedge.setVisibility(VISIBLE);
    }

    /**
     * White, enabled button with the unavailable content and no calendar icon.
     */
    private void setStateToUnavailable() {
        rlButton.setBackgroundResource(R.drawable.btn_white);
        rlButton.setEnabled(true);
        rlButton.setVisibility(VISIBLE);

        calendarIconView.setVisibility(GONE);

        contentAvailable.setVisibility(GONE);
        contentUnavailable.setVisibility(VISIBLE);
        contentCountdown.setVisibility(GONE);

        tvCountdownLedge.setVisibility(INVISIBLE);
    }

    /**
     * Plays a fixed sequence. The unavailable look is applied; after 500 ms the button shrinks to
     * zero over 500 ms, switches to the available look, then grows back over another 500 ms, about
     * 1.5 s in all. Calls to setState in the meantime only record the state. The sound comes from
     * the hosting activity when the context is a WhatsInTheFotoActivity; otherwise the sequence
     * runs silently.
     */
    public void fadeFromUnavailableToAvailable() {
        isStateIgnored = true;


        setStateToUnavailable();
        AnimatorSet buttonAvailableAnimation = new AnimatorSet();
        buttonAvailableAnimation.setStartDelay(500);
        int animationDuration = 500;
        final SoundAdapter sound;
        if(getContext() instanceof WhatsInTheFotoActivity) {
            sound = ((WhatsInTheFotoActivity) getContext()).getSound();
        } else {
            sound = null;
        }
        
        AnimatorSet scaleOut = new AnimatorSet();
        scaleOut.playTogether(
                ObjectAnimator.ofFloat(rlButton, "scaleX", 1, 0),
                ObjectAnimator.ofFloat(rlButton, "scaleY", 1, 0)
        );
        scaleOut.setDuration(animationDuration);
        // At zero scale the available look is swapped in unseen. The ledge label is held invisible
        // until the grow-in ends.
        scaleOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setStateToAvailable();

                tvCountdownLedge.setVisibility(INVISIBLE);
            }
        });


        AnimatorSet scaleIn = new AnimatorSet();
        scaleIn.playTogether(
                ObjectAnimator.ofFloat(rlButton, "scaleX", 0, 1),
                ObjectAnimator.ofFloat(rlButton, "scaleY", 0, 1)
        );
        scaleIn.setDuration(animationDuration);
        // Lifts the rendering block and reveals the ledge. Any state recorded during the animation
        // is not rendered here, so the view keeps the available look until the next setState.
        scaleIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isStateIgnored = false;

                tvCountdownLedge.setVisibility(VISIBLE);
                if(sound != null) sound.unlockDailyPuzzle();
            }
        });

        buttonAvailableAnimation.playSequentially(scaleOut, scaleIn);
        buttonAvailableAnimation.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-subscribes after a detach, since unsubscribe leaves the old subscription marked as
        // unsubscribed.
        subscribeIfNeeded();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels both the state stream and the countdown stream.
        unsubscribe();
    }

    private void subscribeIfNeeded() {
        // Prevents a second subscription when both setModel and onAttachedToWindow call this. With
        // no model, nothing happens.
        if ((stateChangedSubscription == null || stateChangedSubscription.isUnsubscribed()) && model != null) {
            stateChangedSubscription = model.getBonusPuzzleStateChanged()
                    .subscribe(new Action1<BonusPuzzleState>() {
                        @Override
                        public void call(final BonusPuzzleState state) {
                            setState(state);


                            // Each new state cancels the previous countdown stream, so at most one
                            // stream writes to the labels at a time.
                            if (countdownSubscription != null) {
                                countdownSubscription.unsubscribe();
                            }

                            if (state == BonusPuzzleState.AVAILABLE || state == BonusPuzzleState.COUNTDOWN) {
                                countdownSubscription = model.createCountdownTime()
                                        .subscribe(new Action1<String>() {
                                            @Override
                                            public void call(String s) {
                                                // Uses the state this callback was created for, not
                                                // the field. A COUNTDOWN stream therefore always
                                                // writes the big label, and an AVAILABLE stream the
                                                // ledge label.
                                                if (state == BonusPuzzleState.COUNTDOWN) {
                                                    tvCountdown.setText(s);
                                                } else {
                                                    tvCountdownLedge.setText(s);
                                                }
                                            }
                                        });
                            }
                        }
                    });
        }
    }

    private void unsubscribe() {
        if (stateChangedSubscription != null && !stateChangedSubscription.isUnsubscribed()) {
            stateChangedSubscription.unsubscribe();
        }
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
        }
    }

    /**
     * Re-applies the current state so the icon change shows at once, unless an animation is
     * suppressing rendering.
     */
    public void setShowCalendarIcon(boolean showCalendarIcon) {
        this.showCalendarIcon = showCalendarIcon;
        setState(state);
    }
}
