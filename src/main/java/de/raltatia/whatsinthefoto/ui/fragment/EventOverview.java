/*
 * Shows a dialog for the current bonus-puzzle event: a header image, a currency view and four goal
 * cells, or, in tutorial mode, one current-goal cell with sticker previews, a hint box and a
 * tapping hand placed over the close button. createInstance stores a snapshot of the event's id,
 * solved-puzzle count and reached-goal count as arguments. onCreate injects dependencies and
 * checks that a current event exists. onStart subscribes to the current-event stream, and each
 * emission rebuilds the views on the main thread; the fresh counts are compared with the snapshot
 * to decide whether to play a progress animation. Every click handler cancels and replaces the
 * single shared toast, so only one message is visible at a time.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.Event;
import de.raltatia.whatsinthefoto.entity.EventGoal;
import de.raltatia.whatsinthefoto.graphics.drawable.IconSoonDrawable;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.ui.activity.Quiz;
import de.raltatia.whatsinthefoto.ui.animator.EventProgressAnimationFactory;
import de.raltatia.whatsinthefoto.ui.viewmodel.EventButtonModel;
import de.raltatia.whatsinthefoto.ui.widget.EventButton;
import de.raltatia.whatsinthefoto.ui.widget.EventCurrencyView;
import de.raltatia.whatsinthefoto.ui.widget.EventOverviewCell;
import de.raltatia.whatsinthefoto.ui.widget.EventOverviewCellCurrent;
import de.raltatia.whatsinthefoto.ui.widget.EventOverviewCellDone;
import de.raltatia.whatsinthefoto.ui.widget.EventOverviewCellNext;
import de.raltatia.whatsinthefoto.ui.widget.HandSprite;
import de.raltatia.whatsinthefoto.ui.widget.TutorialEventOverviewContentView;
import de.raltatia.whatsinthefoto.ui.widget.TutorialHintView;
import de.raltatia.whatsinthefoto.util.Toasts;
import de.raltatia.whatsinthefoto.util.UiHelper;
import de.raltatia.whatsinthefoto.util.time.BonusDateIdentifier;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Dialog displaying the current {@link Event} with its bonus puzzle progress.
 */
public class EventOverview extends DarkAlertFragment implements EventButton.OnClickListener {

    /**
     * Argument keys; the two counts hold the event's state when the dialog was created and are
     * compared against live data in initCellAssetsAndAnimation to detect progress since then.
     */
    private static final String ARG_EVENT_ID = "eventId";
    private static final String ARG_COUNT_SOLVED_PUZZLES = "countSolvedPuzzles";
    private static final String ARG_COUNT_REACHED_GOALS = "countReachedGoals";
    private static final String ARG_IS_TUTORIAL = "isTutorial";

    /**
     * Call this method if you want to create a dialog for the given {@link Event}
     *
     * @param event Current event. Must not be null.
     * @return Returns the dialog
     */
    public static EventOverview createInstance(Event event) {
        return createInstance(event, false);
    }

    /**
     * Call this method if you want to create a dialog for the given {@link Event}
     *
     * @param event      Current event. Must not be null.
     * @param isTutorial Whether this should be a tutorial dialog
     * @return Returns the dialog
     */
    public static EventOverview createInstance(Event event, boolean isTutorial) {
        // The capacity of 4 matches the four keys stored below.
        final Bundle args = new Bundle(4);
        args.putString(ARG_EVENT_ID, event.getId());
        args.putInt(ARG_COUNT_SOLVED_PUZZLES, event.getSolvedPuzzles());
        args.putInt(ARG_COUNT_REACHED_GOALS, event.getReachedGoals());
        args.putBoolean(ARG_IS_TUTORIAL, isTutorial);

        final EventOverview f = new EventOverview();
        f.setArguments(args);

        return f;
    }

    /**
     * These three fields are filled by Components.getApplicationComponent().inject(this) in
     * onCreate and are null before that call.
     */
    @Inject
    EventAdapter events;
    @Inject
    DatabaseAdapter db;
    @Inject
    EventAssetLoader assetLoader;

    private View flButtonSticker;
    private TextView tvButtonNext;
    private View flButtonNext;

    private ImageView ivHeader;
    private ViewGroup contentView;
    private EventCurrencyView eventCurrencyView;

    /**
     * A single shared toast: every handler cancels the previous one before assigning a new one, so
     * repeated taps replace the message instead of queueing several.
     */
    private Toast dailyPuzzleEventToast;

    /**
     * Assigned in onStart and released in onStop.
     */
    @Nullable
    private Subscription currentEventSubscription;
    /**
     * Null when there is no next event; initViews then hides the next-event button and wireEvents
     * registers no click listener for it.
     */
    @Nullable
    private Date nextEventStartDate;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Components.getApplicationComponent().inject(this);

        // An empty placeholder, so onStop and the click handlers can call cancel() without a null
        // check before any message has been shown.
        dailyPuzzleEventToast = new Toast(getContext());

        final Event event = events.loadCurrentEvent();
        // With no current event there is nothing to display, so the fragment removes itself and
        // opens the Quiz activity instead.
        if (event == null) {
            getFragmentManager().beginTransaction().remove(this).commit();
            startActivity(Quiz.obtainIntent(getActivity(), true));
        } else {
            Event nextEvent = events.loadNextEvent();
            if (nextEvent != null) {
                // Parsed here because initViews and wireEvents both branch on whether this date is
                // set.
                nextEventStartDate = BonusDateIdentifier.parse(nextEvent.getStartDate());
            }
        }
    }

    /**
     * Optional; notified from onDismiss.
     */
    @Nullable
    private OnCloseListener onCloseListener;

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    @Override
    protected void bindViews() {
        super.bindViews();

        ivHeader = (ImageView) findById(R.id.ivHeader);
        eventCurrencyView = (EventCurrencyView) findById(R.id.currencyView);
        flButtonSticker = findById(R.id.flButtonSticker);
        tvButtonNext = (TextView) findById(R.id.tvButtonNext);
        flButtonNext = findById(R.id.flButtonNext);
    }

    @Override
    protected void initViews() {
        super.initViews();

        if (nextEventStartDate != null) {
            final IconSoonDrawable icon = new IconSoonDrawable(getContext(), nextEventStartDate);
            tvButtonNext.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        } else {
            // no next event: hide the "next event" button but keep its space
            flButtonNext.setVisibility(View.INVISIBLE);
        }

        final EventButton b = (EventButton) findById(R.id.dpeButton);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The calendar icon is shown only when the horizontal pixel density (xdpi, physical pixels
        // per inch along X) exceeds 240.
        b.setShowCalendarIcon(metrics.xdpi > 240);
        b.setOnClickListener(EventOverview.this);
        b.setModel(new EventButtonModel(db));

        // In tutorial mode all three footer buttons are hidden while keeping their layout space,
        // which overrides the visibility set above.
        if (getArguments().getBoolean(ARG_IS_TUTORIAL)) {
            flButtonSticker.setVisibility(View.INVISIBLE);
            flButtonNext.setVisibility(View.INVISIBLE);
            b.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void wireEvents() {
        super.wireEvents();

        flButtonSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventOverview.this.onStickerButtonClicked();
            }
        });
        // A listener is attached only when a next event exists; otherwise the button is invisible
        // and has no handler.
        if (nextEventStartDate != null) {
            flButtonNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventOverview.this.onNextEventButtonClicked();
                }
            });
        }
    }

    @Override
    protected View createTitleView(LayoutInflater li, FrameLayout container) {
        return li.inflate(R.layout.view_daily_puzzle_overview_title, container, false);
    }

    @Override
    protected View createContentView(LayoutInflater li, FrameLayout container) {
        // configureBonusPuzzleTutorialViews does nothing unless this tutorial layout inflates to a
        // TutorialEventOverviewContentView.
        if (getArguments().getBoolean(ARG_IS_TUTORIAL)) {
            contentView = (ViewGroup) li.inflate(R.layout.view_alert_dpe_tutorial_content, container, false);
        } else {
            contentView = (ViewGroup) li.inflate(R.layout.view_alert_dpe_content, container, false);
        }

        return contentView;
    }

    @Nullable
    @Override
    protected View createButtonView(LayoutInflater li, FrameLayout container) {
        // Passing the container as root attaches the footer to it directly, and inflate then
        // returns the container rather than the footer view.
        return li.inflate(R.layout.view_alert_dpe_footer, container);
    }

    private void onNextEventButtonClicked() {
        sound.click();
        new NextEventDialogFragment().show(getFragmentManager(), null);
    }

    @Override
    public void onDailyPuzzleEventButtonClicked(EventButtonModel.BonusPuzzleState state) {
        sound.click();
        // COUNTDOWN shows a toast and AVAILABLE opens the quiz; any other state only plays the
        // click sound.
        if (state == EventButtonModel.BonusPuzzleState.COUNTDOWN) {
            dailyPuzzleEventToast.cancel();
            dailyPuzzleEventToast = Toasts.makeText(getContext(), R.string.dailyPuzzleSolvedBefore, Toast.LENGTH_LONG);
            dailyPuzzleEventToast.getView().setBackgroundResource(R.drawable.bg_shape_toast);
            dailyPuzzleEventToast.show();
        }
        if (state == EventButtonModel.BonusPuzzleState.AVAILABLE) {
            startActivity(Quiz.obtainIntent(getActivity(), true));
        }
    }

    private void onStickerButtonClicked() {
        sound.click();

        // Without stickers a plain toast is shown, without the custom background used by the other
        // handlers.
        if (!events.hasStickers()) {
            dailyPuzzleEventToast.cancel();
            dailyPuzzleEventToast = Toasts.makeText(getActivity(), R.string.dailyPuzzleEventNoStickers, Toast.LENGTH_LONG);
            dailyPuzzleEventToast.show();
        } else {
            new StickerAlbumDialogFragment().show(getFragmentManager(), null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The event is loaded on a new thread and delivered on the main thread, because the
        // handlers modify views. Every emission rebuilds the views, so configure methods must
        // tolerate repeated calls.
        currentEventSubscription = events.currentEvent()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Event>() {

                @Override
                public void call(Event event) {
                    if (getArguments().getBoolean(ARG_IS_TUTORIAL, false)) {
                        configureBonusPuzzleTutorialViews(event);
                    } else {
                        configureViews(event);
                    }
                }
            });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is called after the base dismissal has run.
        if (onCloseListener != null) {
            onCloseListener.onClose();
        }
    }

    /**
     * Configures specific event overview views for the bonus puzzle tutorial.
     */
    private void configureBonusPuzzleTutorialViews(Event event) {
        if (contentView instanceof TutorialEventOverviewContentView) {
            TutorialEventOverviewContentView tutorialContentView = (TutorialEventOverviewContentView) contentView;
            Context context = getContext();
            int nReachedGoals = event.getReachedGoals();
            // Uses the next unreached goal: with 0 reached goals, this is goal 1.
            EventGoal goal = EventGoal.fromEvent(event, nReachedGoals + 1);

            //
            // current goal cell
            //
            EventOverviewCellCurrent cell = new EventOverviewCellCurrent(context);
            ViewGroup.MarginLayoutParams cellLayout = new ViewGroup.MarginLayoutParams(0, 0); // important: set width AND height to 0
            cellLayout.bottomMargin = getResources().getDimensionPixelSize(R.dimen.gapMedium);
            cell.setLayoutParams(cellLayout);
            cell.setGoal(goal);

            //
            // sticker images (only for preview => need to be loaded manually)
            //
            loadTutorialStickers(event, tutorialContentView, cell);

            // The hint box is the only view given this id, and createHintBox adds it to flRoot, so
            // finding it means an earlier emission already set up the hint, hand and layout
            // listener. The cell and stickers above are still rebuilt on every call.
            if (flRoot.findViewById(R.id.event_overview_tutorial_hint_box) == null) { // prevent hint box from being showed twice

                //
                // hint box (with fade in animation)
                //
                TutorialHintView hintBox = createHintBox(goal);
                Animator hintBoxAnimation = createHintBoxAnimation(hintBox);

                //
                // tap hand (which will be positioned over the close button)
                //
                final HandSprite handSprite = new HandSprite(context);
                // Starts hidden; the layout listener shows it 4 seconds after the hint animation
                // starts.
                handSprite.hide();
                handSprite.flipX();
                // Added to the root rather than the content view, so it can be placed over the
                // close button, which lies outside the content area.
                flRoot.addView(handSprite); // added to root

                //
                // load assets and register layouting handling
                //
                initCellAssetsAndAnimation(event, nReachedGoals);
                registerTutorialLayouting(cell, hintBox, hintBoxAnimation, handSprite);
            }
        }
    }

    private void loadTutorialStickers(Event event, TutorialEventOverviewContentView tutorialContentView, EventOverviewCellCurrent cell) {
        ImageView sticker1 = new ImageView(getContext());
        assetLoader.loadInto(getContext(), event.getId(), EventAssetLoader.AssetType.STICKER1, sticker1);
        ImageView sticker2 = new ImageView(getContext());
        assetLoader.loadInto(getContext(), event.getId(), EventAssetLoader.AssetType.STICKER2, sticker2);
        ImageView sticker3 = new ImageView(getContext());
        assetLoader.loadInto(getContext(), event.getId(), EventAssetLoader.AssetType.STICKER3, sticker3);
        tutorialContentView.setViews(cell, sticker1, sticker2, sticker3);
    }

    @NonNull
    private TutorialHintView createHintBox(EventGoal goal) {
        Context context = getContext();
        TutorialHintView hintBox = new TutorialHintView(context);
        hintBox.setId(R.id.event_overview_tutorial_hint_box);
        hintBox.setArrowVisibility(View.GONE);
        hintBox.setVisibility(View.INVISIBLE);

        // Remaining puzzles for the hint text; for example, a goal of 10 with 7 solved gives 3.
        int nPuzzlesToGoal = goal.getGoal() - goal.getSolvedPuzzles();
        hintBox.setHint(context.getString(R.string.tutorialDailyPuzzleOverview, nPuzzlesToGoal));

        // Added to the root invisible; it only becomes visible when its animation starts.
        flRoot.addView(hintBox);
        return hintBox;
    }

    private void registerTutorialLayouting(final EventOverviewCellCurrent cell, final TutorialHintView hintBox, final Animator hintBoxAnimation, final HandSprite handSprite) {
        // Runs on every global layout pass until the close button's center is the same on two
        // consecutive passes. It then starts the hint animation once, schedules the hand, and
        // removes itself.
        flRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            // Begins at (0,0), so the first pass compares against the origin.
            private Point lastCloseButtonPos = new Point();

            @Override
            public void onGlobalLayout() {
                // determine close button location
                Point closeButtonPos = UiHelper.getLocationInView(ibClose, flRoot);
                // Converts the top-left location to the center; for example, a 48x48 button at
                // (300,20) gives (324,44).
                closeButtonPos.x += Math.round(ibClose.getMeasuredWidth() / 2.0f);
                closeButtonPos.y += Math.round(ibClose.getMeasuredHeight() / 2.0f);
                handSprite.setCenterOfTapAnimation(closeButtonPos);

                // finally position hint box below cell
                UiHelper.setV1BelowV2(hintBox, cell);

                // only show hand and animate hint box once the close button position is stable
                if (lastCloseButtonPos.equals(closeButtonPos)) {
                    hintBoxAnimation.start();

                    // The Handler is created in the layout callback on the main thread, so show()
                    // runs there 4000 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handSprite.show();
                        }
                    }, 4000);

                    // remove layouter
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        //noinspection deprecation
                        contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
                // Remembered for the stability check on the next layout pass.
                lastCloseButtonPos = closeButtonPos;
            }
        });
    }

    private Animator createHintBoxAnimation(final TutorialHintView hintBox) {
        // Unfolds the box vertically by scaling Y from 0 to 1 over 500 ms, after a 250 ms delay.
        ObjectAnimator hintBoxFadeInAnimator = ObjectAnimator.ofFloat(hintBox, "scaleY", 0f, 1f);
        hintBoxFadeInAnimator.setStartDelay(250);
        hintBoxFadeInAnimator.setDuration(500);
        // The box becomes visible and the sound plays when the animation starts, because
        // createHintBox left it invisible.
        hintBoxFadeInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                hintBox.setVisibility(View.VISIBLE);
                sound.challengeToast();
            }
        });
        return hintBoxFadeInAnimator;
    }

    private void configureViews(Event event) {
        final Context context = getContext();
        // Each stream emission rebuilds the cells, so the previous ones are removed first.
        contentView.removeAllViews();
        int nReachedGoals = event.getReachedGoals();

        // For example, with 2 reached goals, goals 1 and 2 are done cells, goal 3 is the current
        // cell with the remaining badge, and goal 4 is a next cell. With 4 reached goals all cells
        // are done.
        for (int i = 1; i <= 4; i++) { // add all 4 goals
            EventGoal goal = EventGoal.fromEvent(event, i);
            final EventOverviewCell cell;
            if (i <= nReachedGoals) { // done
                cell = new EventOverviewCellDone(context);

                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sound.click();
                        dailyPuzzleEventToast.cancel();
                        dailyPuzzleEventToast = Toasts.makeText(context, R.string.dailyPuzzleEventStickerReached, Toast.LENGTH_LONG);
                        dailyPuzzleEventToast.getView().setBackgroundResource(R.drawable.bg_shape_toast);
                        dailyPuzzleEventToast.show();
                    }
                });
            } else { // not yet done
                if (i == nReachedGoals + 1) { // remaining
                    cell = EventOverviewCellCurrent.createWithEventRemainingBadge(context);
                } else { // next
                    cell = new EventOverviewCellNext(context);
                }

                // calculate time till sticker can be obtained
                String endDateText = formatEndDate(event);
                // The puzzles still missing for this goal; they go into the forecast toast
                // together with the formatted event end date.
                int nUnsolvedPuzzles = goal.getGoal() - goal.getSolvedPuzzles();
                String forecastText = context.getString(R.string.stickerInX, nUnsolvedPuzzles, endDateText);
                cell.setOnClickListener(new CellForecastOnClickListener(context, forecastText));
            }
            cell.setEventEndDate(event.getEndDate());
            cell.setGoal(goal);
            contentView.addView(cell);
        }

        // Cells are added in goal order, so the current cell sits at child index nReachedGoals.
        initCellAssetsAndAnimation(event, nReachedGoals);
    }

    private void initCellAssetsAndAnimation(Event event, int nReachedGoals) {
        assetLoader.loadInto(getContext(), event.getId(), EventAssetLoader.AssetType.EVENT, ivHeader);
        eventCurrencyView.setEvent(assetLoader, event);

        Bundle args = getArguments();
        if (args.getBoolean(ARG_IS_TUTORIAL, false)) {
            // always animate sticker 1
            AnimatorSet eventProgressAnimation = EventProgressAnimationFactory.getInstance().createEventProgressAnimation(event, 1, flRoot, (EventOverviewCellCurrent) contentView.getChildAt(0));
            eventProgressAnimation.start();
        } else {
            // progress animation for event and next sticker
            // only play progress animation if the current event was previously stored in the bundle
            // and was actually opened after the bonus puzzle
            // and if no sticker was reached since..
            // and if the 4th sticker was not reached before..(because then no more animation is needed)
            if (event.getId().equals(args.getString(EventOverview.ARG_EVENT_ID))
                    && event.getSolvedPuzzles() > args.getInt(EventOverview.ARG_COUNT_SOLVED_PUZZLES, 0)
                    && nReachedGoals == args.getInt(EventOverview.ARG_COUNT_REACHED_GOALS, 0)
                    && nReachedGoals < 4) {

                AnimatorSet eventProgressAnimation = EventProgressAnimationFactory.getInstance()
                    .createEventProgressAnimation(event, nReachedGoals + 1, flRoot, (EventOverviewCellCurrent) contentView.getChildAt(nReachedGoals));
                eventProgressAnimation.start();
            }
        }
    }

    private String formatEndDate(Event event) {
        // Formats with the app's selected language locale rather than the device default.
        Date date = BonusDateIdentifier.parse(event.getEndDate());
        String dateFmt = getContext().getString(R.string.dailyPuzzleEventSoonDateFormat);
        return new SimpleDateFormat(dateFmt, WhatsInTheFoto.getInstance().getLocaleFromAppLanguage()).format(date);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops view updates from the stream once the dialog is no longer visible.
        if (currentEventSubscription != null && !currentEventSubscription.isUnsubscribed()) {
            currentEventSubscription.unsubscribe();
        }
        // Prevents a toast from this dialog from staying on screen after it stops.
        dailyPuzzleEventToast.cancel();
    }

    /**
     * Non-static, so it can use the fragment's sound and shared toast field; it holds the forecast
     * text computed when the cell was built.
     */
    private class CellForecastOnClickListener implements View.OnClickListener {
        private Context context;
        private String toast;

        public CellForecastOnClickListener(Context context, String toast) {
            this.context = context;
            this.toast = toast;
        }

        @Override
        public void onClick(View v) {
            sound.click();
            dailyPuzzleEventToast.cancel();
            dailyPuzzleEventToast = Toasts.makeText(context, toast, Toast.LENGTH_LONG);
            dailyPuzzleEventToast.getView().setBackgroundResource(R.drawable.bg_shape_toast);
            dailyPuzzleEventToast.show();
        }
    }

    /**
     * Informs about the dialog being dismissed.
     */
    public interface OnCloseListener {

        /**
         * Invoked from onDismiss after the dialog has been dismissed.
         */
        void onClose();

    }

}
