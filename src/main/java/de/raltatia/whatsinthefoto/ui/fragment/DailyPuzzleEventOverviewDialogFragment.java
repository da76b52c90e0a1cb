/*
 * Shows progress in the current daily puzzle event: a header and currency view in the title, four
 * goal cells in the content, and sticker, next-event and daily puzzle buttons in the footer.
 * createInstance stores a snapshot of the event's id, solved puzzles and reached goals. onCreate
 * injects dependencies and looks up the current and next event. onStart subscribes to the current
 * event, so each emission rebuilds the cells and, after progress since the snapshot, animates the
 * current cell. onStop unsubscribes.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.Event;
import de.raltatia.whatsinthefoto.entity.EventGoal;
import de.raltatia.whatsinthefoto.graphics.drawable.IconSoonDrawable;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.time.BonusDateIdentifier;
import de.raltatia.whatsinthefoto.ui.activity.Quiz;
import de.raltatia.whatsinthefoto.ui.animator.EventProgressAnimationFactory;
import de.raltatia.whatsinthefoto.ui.viewmodel.DPEButtonModel;
import de.raltatia.whatsinthefoto.ui.widget.AbsDPEOverviewCell;
import de.raltatia.whatsinthefoto.ui.widget.DPEButton;
import de.raltatia.whatsinthefoto.ui.widget.DPEOverviewCellCurrent;
import de.raltatia.whatsinthefoto.ui.widget.DPEOverviewCellDone;
import de.raltatia.whatsinthefoto.ui.widget.DPEOverviewCellNext;
import de.raltatia.whatsinthefoto.ui.widget.EventCurrencyView;
import de.raltatia.whatsinthefoto.ui.widget.Square4x4Layout;
import de.raltatia.whatsinthefoto.ui.widget.ThemedToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DailyPuzzleEventOverviewDialogFragment extends DarkAlertFragment implements DPEButton.OnClickListener {

    /**
     * Keys for the progress snapshot taken in createInstance; configureViews compares the live
     * event against it to decide whether to animate.
     */
    private static final String ARG_EVENT_ID            = "eventId";
    private static final String ARG_COUNT_SOLVED_PUZZLES = "countSolvedPuzzles";
    private static final String ARG_COUNT_REACHED_GOALS  = "countReachedGoals";
    private Square4x4Layout contentView;
    private ImageView ivHeader;
    private EventCurrencyView eventCurrencyView;
    /**
     * One toast reference shared by all handlers: each handler cancels it before replacing it, so
     * only the newest message from this dialog stays up.
     */
    private Toast dailyPuzzleEventToast;
    @Inject
    DatabaseAdapter db;
    @Inject
    EventAdapter events;
    @Inject
    EventAssetLoader assetLoader;
    /**
     * Stays null when there is no next event, which hides the next-event button; this relies on
     * onCreate running before createButtonView reads it.
     */
    @Nullable
    private Date nextEventStartDate;
    /**
     * Set in onStart and cancelled in onStop, so events are observed only while the dialog is
     * started.
     */
    @Nullable
    private Subscription currentEventSubscription;

    public static DailyPuzzleEventOverviewDialogFragment createInstance(Event event) {
        Bundle args = new Bundle(3);
        args.putString(ARG_EVENT_ID, event.getId());
        args.putInt(ARG_COUNT_SOLVED_PUZZLES, event.getSolvedPuzzles());
        args.putInt(ARG_COUNT_REACHED_GOALS, event.getReachedGoals());

        DailyPuzzleEventOverviewDialogFragment f = new DailyPuzzleEventOverviewDialogFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Components.getApplicationComponent().inject(this);
        // A plain placeholder toast, so every handler and onStop can call cancel() before any real
        // toast exists.
        dailyPuzzleEventToast = new Toast(getContext());
        Event event = events.loadCurrentEvent();
        // commit() schedules the removal rather than doing it at once; nextEventStartDate stays
        // null on this path.
        if (event == null) {
            // close the dialog and open the currently active dpe
            getFragmentManager().beginTransaction().remove(this).commit();
            startActivity(Quiz.obtainIntent(getActivity(), true));
        } else {
            Event nextEvent = events.loadNextEvent();
            if (nextEvent != null) {
                nextEventStartDate = BonusDateIdentifier.parse(nextEvent.getStartDate());
            }
        }
    }

    @Override
    protected View createTitleView(LayoutInflater li, FrameLayout container) {
        View v = li.inflate(R.layout.view_daily_puzzle_overview_title, container, false);
        ivHeader = ButterKnife.findById(v, R.id.ivHeader);
        eventCurrencyView = ButterKnife.findById(v, R.id.currencyView);
        return v;
    }

    @Override
    protected View createContentView(LayoutInflater li, FrameLayout container) {
        // The layout's root must be a Square4x4Layout or this cast throws; configureViews relies
        // on its child order.
        contentView = (Square4x4Layout) li.inflate(R.layout.view_alert_dpe_content, container, false);
        return contentView;
    }

    @Nullable
    @Override
    protected View createButtonView(LayoutInflater li, FrameLayout container) {
        // Here the footer is attached to container, so inflate returns the container itself and
        // the lookups below search the whole container.
        View v = li.inflate(R.layout.view_alert_dpe_footer, container);
        ButterKnife.findById(v, R.id.flButtonSticker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStickerButtonClicked();
            }
        });

        TextView tvButtonNext = ButterKnife.findById(v, R.id.tvButtonNext);
        View flButtonNext = ButterKnife.findById(v, R.id.flButtonNext);
        // The next-event button only becomes clickable when a next event exists; INVISIBLE keeps
        // its space in the footer.
        if (nextEventStartDate != null) {
            IconSoonDrawable icon = new IconSoonDrawable(container.getContext(), nextEventStartDate);
            tvButtonNext.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);

            flButtonNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNextEventButtonClicked();
                }
            });
        } else {
            flButtonNext.setVisibility(View.INVISIBLE);
        }

        DPEButton b = ButterKnife.findById(v, R.id.dpeButton);
        DisplayMetrics d = getResources().getDisplayMetrics();
        // The calendar icon shows only when horizontal density exceeds 240 dpi: a screen at 320
        // xdpi gets it, one at 240 does not.
        b.setShowCalendarIcon(d.xdpi > 240);
        b.setOnClickListener(this);
        b.setModel(new DPEButtonModel(db));
        return v;
    }

    private void onNextEventButtonClicked() {
        sound.click();
        new NextEventDialogFragment().show(getFragmentManager(), null);
    }

    @Override
    public void onDailyPuzzleEventButtonClicked(DPEButtonModel.State state) {
        sound.click();
        // COUNTDOWN shows a solved-before toast and AVAILABLE opens the Quiz; any other state only
        // plays the click.
        if (state == DPEButtonModel.State.COUNTDOWN) {
            dailyPuzzleEventToast.cancel();
            dailyPuzzleEventToast = ThemedToast.makeText(getContext(), R.string.dailyPuzzleSolvedBefore, Toast.LENGTH_LONG);
            dailyPuzzleEventToast.getView().setBackgroundResource(R.drawable.bg_shape_toast);
            dailyPuzzleEventToast.show();
        }

        if (state == DPEButtonModel.State.AVAILABLE) {
            startActivity(Quiz.obtainIntent(getActivity(), true));
        }
    }

    private void onStickerButtonClicked() {
        sound.click();
        // With no stickers, a short toast is shown instead of the album; unlike the other toasts,
        // it does not get the bg_shape_toast background.
        if (!events.hasStickers()) {
            dailyPuzzleEventToast.cancel();
            dailyPuzzleEventToast = ThemedToast.makeText(getActivity(), R.string.dailyPuzzleEventNoStickers, Toast.LENGTH_SHORT);
            dailyPuzzleEventToast.show();
        } else {
            new StickerAlbumDialogFragment().show(getFragmentManager(), null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are produced on a new thread and handled on the main thread, because
        // configureViews changes views.
        currentEventSubscription = events.currentEvent().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Event>() {
            @Override
            public void call(Event event) {
                configureViews(event);
            }
        });
    }

    private void configureViews(final Event event) {
        final Context context = getContext();
        // Clearing first makes each emission rebuild the grid instead of appending to it. It also
        // keeps child index i-1 for goal i, which the animation lookup below depends on.
        contentView.removeAllViews();
        int nReachedGoals = event.getReachedGoals();

        // Goals run from 1 to 4: with 2 reached goals, cells 1 and 2 are done, 3 is current and 4
        // is next; with 4 reached, all are done.
        for (int i = 1; i <= 4; i++) {
            final EventGoal goal = EventGoal.fromEvent(event, i);
            AbsDPEOverviewCell cell;

            if (i <= nReachedGoals) {
                cell = new DPEOverviewCellDone(context);
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sound.click();
                        dailyPuzzleEventToast.cancel();
                        dailyPuzzleEventToast = ThemedToast.makeText(context, R.string.dailyPuzzleEventStickerReached, Toast.LENGTH_LONG);
                        dailyPuzzleEventToast.getView().setBackgroundResource(R.drawable.bg_shape_toast);
                        dailyPuzzleEventToast.show();
                    }
                });
            } else {
                if (i == nReachedGoals + 1) {
                    cell = new DPEOverviewCellCurrent(context);
                } else {
                    cell = new DPEOverviewCellNext(context);
                }
                final String endDateText = formatEndDate(event);
                // Puzzles still needed for this goal: a goal of 7 with 3 solved gives 4, shown
                // together with the event's end date.
                final int days = goal.getGoal() - goal.getSolvedPuzzles();
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sound.click();
                        String toast = context.getString(R.string.stickerInX, days, endDateText);
                        dailyPuzzleEventToast.cancel();
                        dailyPuzzleEventToast = ThemedToast.makeText(context, toast, Toast.LENGTH_SHORT);
                        dailyPuzzleEventToast.getView().setBackgroundResource(R.drawable.bg_shape_toast);
                        dailyPuzzleEventToast.show();
                    }
                });
            }
            cell.setGoal(goal);
            contentView.addView(cell);
        }

        assetLoader.loadInto(getContext(), event.getId(), EventAssetLoader.AssetType.EVENT, ivHeader);
        eventCurrencyView.setEvent(assetLoader, event);

        Bundle args = getArguments();
        // The animation only applies to the event this dialog was created for; another event just
        // gets its cells drawn.
        if (!event.getId().equals(args.getString(ARG_EVENT_ID))) {
            return;
        }

        // Animates only when solves rose above the snapshot, the reached-goal count is unchanged
        // and a current cell exists. For example, a snapshot of 5 solved and 1 goal with a live 6
        // solved and 1 goal animates goal 2, but a live 6 solved and 2 goals does not.
        if (
                event.getSolvedPuzzles() <= args.getInt(ARG_COUNT_SOLVED_PUZZLES, 0) ||
                        nReachedGoals != args.getInt(ARG_COUNT_REACHED_GOALS, 0) ||
                        nReachedGoals >= 4
                ) {
            // no progress towards the next sticker to animate
            return;
        }

        // Index nReachedGoals holds the current cell for goal nReachedGoals+1, and the check above
        // keeps it below 4, so the cast matches the cell created in the loop.
        AnimatorSet eventProgressAnimation = EventProgressAnimationFactory.getInstance().createEventProgressAnimation(
                event,
                nReachedGoals+1,
                (DPEOverviewCellCurrent) contentView.getChildAt(nReachedGoals)
        );
        eventProgressAnimation.start();
    }

    private String formatEndDate(Event event) {
        // The end date is parsed with BonusDateIdentifier and formatted with the pattern from
        // resources in the default locale.
        Date date = BonusDateIdentifier.parse(event.getEndDate());
        String dateFmt = getContext().getString(R.string.dailyPuzzleEventSoonDateFormat);
        return new SimpleDateFormat(dateFmt, Locale.getDefault()).format(date);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unsubscribing here stops configureViews from running while the dialog is stopped.
        if (currentEventSubscription != null && !currentEventSubscription.isUnsubscribed()) {
            currentEventSubscription.unsubscribe();
        }
        dailyPuzzleEventToast.cancel();
    }

}
