/*
 * Shows the daily puzzle event button and, when the flavor enables daily challenges, keeps the
 * home badge image filled with the current event's HOME asset. onCreate injects dependencies and
 * takes the host activity as the button listener. onViewCreated either hides the button or sets
 * its model and listener and subscribes to the current event. onDestroy cancels that subscription.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.Event;
import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.ui.viewmodel.DPEButtonModel;
import de.raltatia.whatsinthefoto.ui.widget.DPEButton;
import de.raltatia.whatsinthefoto.ui.widget.DailyPuzzleEventHomeView;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DailyPuzzleEventFragment extends BaseFragment {

    @Inject
    EventAssetLoader eventAssetLoader;
    @Inject
    EventAdapter eventAdapter;
    @Inject
    DatabaseAdapter database;
    @Bind(R.id.dpeButton)
    protected DPEButton dpeButton;
    @Inject
    FlavorConfig flavorConfig;
    private DPEButton.OnClickListener listener;
    private Subscription eventSubscription;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because onViewCreated reads flavorConfig, eventAdapter,
        // eventAssetLoader and database.
        Components.getApplicationComponent().inject(this);
        // A host activity that does not implement DPEButton.OnClickListener makes the fragment
        // fail at creation rather than on the first click.
        if (!(getActivity() instanceof DPEButton.OnClickListener)) {
            throw new IllegalArgumentException("host activity must implement DailyPuzzleEventFragment.Listener");
        }
        listener = (DPEButton.OnClickListener) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_daily_puzzle_event, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // INVISIBLE keeps the button's layout space; this path starts no subscription, so
        // eventSubscription stays null.
        if (!flavorConfig.isDailyChallengeEnabled()) {
            dpeButton.setVisibility(View.INVISIBLE);
        } else {
            final DailyPuzzleEventHomeView homeView = (DailyPuzzleEventHomeView) ButterKnife.findById(view, R.id.contentView);
            final ImageView ivDpeBadge = homeView.getKeyVisualView();
            // Work is subscribed on a new thread but results arrive on the main thread, since
            // loadInto writes to an ImageView; each emitted event reloads the badge.
            eventSubscription = eventAdapter.currentEvent().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Event>() {
                @Override
                public void call(Event event) {
                    eventAssetLoader.loadInto(getActivity(), event.getId(), EventAssetLoader.AssetType.HOME, ivDpeBadge);
                }
            });
            dpeButton.setModel(new DPEButtonModel(database));
            dpeButton.setOnClickListener(listener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the disabled-challenge path, where no subscription was ever made.
        if (eventSubscription != null && !eventSubscription.isUnsubscribed()) {
            eventSubscription.unsubscribe();
        }
    }
}
