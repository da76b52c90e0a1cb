/*
 * Sets up the home-screen daily puzzle event area: a button plus a badge image, each forwarding
 * clicks to one EventButton.OnClickListener. Once the views exist, and only if the flavor enables
 * the daily challenge, it loads the current event's home artwork into the badge and may start a
 * background import of a bonus puzzle. The listener can be set from outside or taken from the host
 * activity, and it is reapplied on every onViewCreated. The event subscription it opens is
 * released in onDestroy.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.BonusPuzzle;
import de.raltatia.whatsinthefoto.entity.Event;
import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.storage.database.BonusPuzzleImporter;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.ui.viewmodel.EventButtonModel;
import de.raltatia.whatsinthefoto.ui.widget.DailyPuzzleEventHomeView;
import de.raltatia.whatsinthefoto.ui.widget.EventButton;
import de.raltatia.whatsinthefoto.util.UiHelper;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EventStartFragment extends BaseFragment {

    @Inject EventAssetLoader eventAssetLoader;
    @Inject EventAdapter eventAdapter;
    @Inject DatabaseAdapter database;
    @Inject FlavorConfig flavorConfig;
    @Inject BonusPuzzleImporter bonusPuzzleImporter;

    private DailyPuzzleEventHomeView dailyPuzzleEventHomeView;

    private EventButton eventButton;
    /**
     * Held only so onDestroy can cancel the artwork load; it stays null when the daily challenge
     * is disabled.
     */
    private Subscription eventSubscription;
    /**
     * Remembered so that onViewCreated can attach it again to freshly bound views.
     */
    private EventButton.OnClickListener onClickListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before onViewCreated reads the injected adapters and config.
        Components.getApplicationComponent().inject(this);
    }

    @Override
    protected void bindViews(View contentView) {
        eventButton = UiHelper.findById(contentView, R.id.dpeButton);
        dailyPuzzleEventHomeView = UiHelper.findById(contentView, R.id.dailyPuzzleEventHomeView);
    }

    public EventButton getEventButton() {
        return eventButton;
    }

    public ImageView getEventBadge() {
        return dailyPuzzleEventHomeView.getEventBadge();
    }

    /**
     * Needs bindViews to have run, since both views are dereferenced. A badge tap reports the
     * button's current state, not the badge's own.
     */
    public void setOnClickListener(final EventButton.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        eventButton.setOnClickListener(onClickListener);
        dailyPuzzleEventHomeView.getEventBadge().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onClickListener.onDailyPuzzleEventButtonClicked(eventButton.getState());
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_daily_puzzle_event, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only the button is hidden. The badge stays visible, and no listener is attached in this
        // branch.
        if (!flavorConfig.isDailyChallengeEnabled()) {
            eventButton.setVisibility(View.INVISIBLE);
        } else {
            final ImageView ivDpeBadge = dailyPuzzleEventHomeView.getEventBadge();

            // The event query runs on a new thread, and each emitted event loads its HOME asset
            // into the badge on the main thread.
            eventSubscription = eventAdapter.currentEvent()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Event>() {
                    @Override
                    public void call(Event event) {
                        eventAssetLoader.loadInto(getActivity(), event.getId(), EventAssetLoader.AssetType.HOME, ivDpeBadge);
                    }
                });

            final BonusPuzzle bonusPuzzle = database.getCurrentBonusPuzzle();
            // An import of one puzzle starts when there is no current bonus puzzle or its pictures
            // are not stored locally, and only while online. It runs on a plain thread that
            // nothing here waits on or stops.
            if ((bonusPuzzle == null || !bonusPuzzle.getMetadata().getPuzzleImageInfo().hasLocalPictures(getContext())) && WhatsInTheFoto.getInstance().isOnline()) {
                new Thread(new Runnable() {
                    @Override public void run() {
                        bonusPuzzleImporter.importPuzzles(getContext(), 1);
                    }
                }).start();
            }

            eventButton.setModel(new EventButtonModel(database));
            // An explicitly set listener takes precedence. Otherwise the activity is used if it
            // implements the interface, else clicks are left unhandled.
            if (onClickListener == null) {
                setDefaultClickListener();
            } else {
                setOnClickListener(onClickListener);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where the daily challenge is disabled and no subscription
        // was ever created.
        if (eventSubscription != null && !eventSubscription.isUnsubscribed()) {
            eventSubscription.unsubscribe();
        }
    }

    private boolean isActivityDpeClickListener() {
        return getActivity() instanceof EventButton.OnClickListener;
    }

    private void setDefaultClickListener() {
        if (isActivityDpeClickListener()) {
            setOnClickListener((EventButton.OnClickListener) getActivity());
        }
    }
}
