/*
 * Shows a fixed queue of startup briefings, one at a time. At construction every briefing is asked
 * to prepare. showBriefings then waits on a new thread for each result and drops briefings that
 * can't be shown. Each remaining briefing is paired with a dismissal signal, so the next one shows
 * only after onBriefingDismissed is called. The LAST sentinel always passes and calls the
 * completion listener instead of showing anything. stopBriefings ends the subscription and makes
 * later dismissals a no-op.
 */
package de.raltatia.whatsinthefoto.ui.controller;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.concurrency.AsyncSettable;
import de.raltatia.whatsinthefoto.content.LocalVersionInfo;
import de.raltatia.whatsinthefoto.remote.RemoteVersionInfoLoader;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.fragment.EventBriefingDialogFragment;
import de.raltatia.whatsinthefoto.ui.fragment.MigrationBriefingFragment;
import de.raltatia.whatsinthefoto.ui.fragment.UpdateDialogFragment;
import de.raltatia.whatsinthefoto.ui.fragment.VersionDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class BriefingController
{
    private static final String TAG = "Briefing";

    public interface BriefingsCompletedListener
    {
        void onBriefingsCompleted();
    }

    /**
     * prepare must end by calling the callback's onPrepared; otherwise the briefing is dropped
     * after the 2-second wait.
     */
    public interface Briefing
    {
        void prepare(BriefingCallback callback);
        void show(FragmentManager fragmentManager);
    }

    public interface BriefingCallback
    {
        void onPrepared(boolean canBeShown);
    }

    /**
     * Pairs a briefing with the future that receives its prepare result.
     */
    private static class BriefingAdapter
    {
        final Briefing controller;
        final CallbackSettable prepared;

        public BriefingAdapter(Briefing controller)
        {
            this.controller = controller;
            this.prepared = new CallbackSettable();
        }
    }

    /**
     * Acts as both callback and future: onPrepared completes the future with canBeShown.
     */
    private static class CallbackSettable extends AsyncSettable<Boolean> implements BriefingCallback
    {
        @Override
        public void onPrepared(boolean canBeShown)
        {
            set(canBeShown);
        }

        @Override
        protected Boolean get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            return super.get(timeout, unit);
        }
    }

    /**
     * Its prepare always reports true and its show does nothing; onNext finds it by reference.
     */
    private static final BriefingAdapter LAST = new BriefingAdapter(new Briefing()
    {
        @Override
        public void prepare(BriefingCallback cb)
        {
            cb.onPrepared(true);
        }

        @Override
        public void show(FragmentManager f) {}
    });

    private final FragmentManager fragmentManager;
    /**
     * Seeded with one value, so the first briefing that passes the filter is shown without waiting
     * for a dismissal.
     */
    private final BehaviorSubject<Void> briefingDismissed;
    private final List<BriefingAdapter> briefings;
    @Inject DatabaseAdapter db;
    @Inject
    RemoteVersionInfoLoader remoterInfoLoader;
    @Inject
    SettingsStorage settings;
    @Inject
    EventAdapter eventAdapter;
    @Inject
    Tracker tracker;

    @Inject
    LocalVersionInfo localInfo;
    /**
     * Starts true. It is cleared when a migration briefing passes or a version briefing is seen,
     * which then filters out an update briefing later in the list.
     */
    private final AtomicBoolean shouldShowUpdateBriefing;

    @Nullable
    private BriefingsCompletedListener briefingsCompletedListener;

    @Nullable
    private Subscription subscription;
    /**
     * Set by stopBriefings and never reset.
     */
    private boolean stopped;

    public BriefingController(FragmentManager fragmentManager)
    {
        briefings = new ArrayList<>();
        briefingDismissed = BehaviorSubject.create((Void) null);
        shouldShowUpdateBriefing = new AtomicBoolean(true);
        this.fragmentManager = fragmentManager;

        // Injection must come first because the briefing controllers below are built from db,
        // settings and eventAdapter.
        Components.getApplicationComponent().inject(this);

        briefings.add(new BriefingAdapter(new MigrationBriefingFragment.Controller(db, settings)));
        briefings.add(new BriefingAdapter(new EventBriefingDialogFragment.Controller(settings, db, eventAdapter)));
        // LAST must stay at the end so completion is reported only after every real briefing.
        briefings.add(LAST);

        // Preparation starts now, so results may be ready before showBriefings waits on them.
        for (BriefingAdapter b : briefings) {
            b.controller.prepare(b.prepared);
        }
    }

    public boolean isStopped() {
        return stopped;
    }

    public void setBriefingsCompletedListener(@Nullable BriefingsCompletedListener briefingsCompletedListener)
    {
        this.briefingsCompletedListener = briefingsCompletedListener;
    }

    public void onBriefingDismissed()
    {
        if(!isStopped())
        {
            briefingDismissed.onNext(null);
        }
    }

    public void showBriefings() {

        // Example: migration reports false and event reports true. Migration is filtered out,
        // event pairs with the seed value and is shown. Its dismissal emits a value, LAST pairs
        // with it, and the listener is called.
        this.subscription = Observable.from(briefings)
                .filter(new Func1<BriefingAdapter, Boolean>() {
                    @Override
                    public Boolean call(BriefingAdapter adapter) {
                        boolean shouldShow;
                        try
                        {
                            // Blocks the worker thread for up to 2 seconds per briefing; a timeout
                            // or failure counts as not shown.
                            shouldShow = adapter.prepared.get(2, TimeUnit.SECONDS);
                            if (adapter.controller instanceof MigrationBriefingFragment.Controller && shouldShow) {
                                // a shown migration briefing marks the version briefing as seen and suppresses the update briefing
                                settings.setSeenVersionBriefing("6.6.0-es");
                                shouldShowUpdateBriefing.set(false);
                            }
                            if (adapter.controller instanceof VersionDialogFragment.VersionBriefing) {
                                shouldShowUpdateBriefing.set(false);
                            }
                            if (adapter.controller instanceof UpdateDialogFragment.UpdateBriefing) {
                                // The update briefing needs both its own result and the flag to be
                                // true.
                                shouldShow &= shouldShowUpdateBriefing.get();
                            }
                        }
                        catch (InterruptedException e)
                        {
                            e.printStackTrace();
                            shouldShow = false;
                        }
                        catch (ExecutionException e)
                        {
                            e.printStackTrace();
                            shouldShow = false;
                        }
                        catch (TimeoutException e)
                        {
                            Log.d(TAG, "received timeout for briefing");
                            shouldShow = false;
                        }
                        return shouldShow;
                    }
                })
                .zipWith(briefingDismissed, new Func2<BriefingAdapter, Void, BriefingAdapter>() {
                    @Override
                    public BriefingAdapter call(BriefingAdapter briefingAdapter, Void aVoid) {
                        return briefingAdapter;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BriefingAdapter>() {
                    @Override
                    public void onStart() {
                        // Only one item is asked for at a time, and more are requested only after
                        // a real briefing is shown.
                        request(1);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the chain after it is logged, so no more briefings follow
                        // and the listener is not called.
                        tracker.logException(e);
                    }

                    @Override
                    public void onNext(BriefingAdapter briefingAdapter) {
                        if (briefingAdapter == LAST) {
                            if (briefingsCompletedListener != null) {
                                briefingsCompletedListener.onBriefingsCompleted();
                            }
                        }
                        else {
                            briefingAdapter.controller.show(fragmentManager);
                            // Asks for the next briefing, which zip only delivers after the next
                            // dismissal.
                            request(1);
                        }
                    }
                });
    }

    /**
     * Clearing the subscription makes a second call harmless, and stopped makes
     * onBriefingDismissed ignore later dismissals.
     */
    public void stopBriefings(){
        if(subscription != null){
            subscription.unsubscribe();
        }
        subscription = null;
        stopped = true;
    }
}
