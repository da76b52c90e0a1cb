/*
 * Shows the briefing for one event as a dialog that the user cannot cancel. createInstance stores
 * only the event id. onCreate injects the dependencies and loads the event that every later view
 * callback reads, so it must run before them. The title area shows a teaser image, and the content
 * shows a title, a subtitle and up to three texts, each with a currency icon that loads
 * asynchronously. onDialogCreated marks the briefing as seen. The nested Controller decides
 * whether the briefing is due and shows the dialog through a back-stack transaction.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.Event;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.ui.controller.BriefingController;
import de.raltatia.whatsinthefoto.ui.widget.RatioImageView;
import de.raltatia.whatsinthefoto.util.Spannables;
import de.raltatia.whatsinthefoto.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class EventBriefingDialogFragment extends DarkAlertFragment {

    /**
     * createInstance stores the event id under this key, and onCreate reads it back.
     */
    private static final String ARG_EVENT_ID = "arg_event_id";

    /**
     * Only the id goes into the arguments, not the Event itself, so a recreated fragment loads the
     * event again in onCreate; e must be non-null.
     */
    public static EventBriefingDialogFragment createInstance(Event e) {
        EventBriefingDialogFragment f = new EventBriefingDialogFragment();
        Bundle args = new Bundle(1);
        args.putString(ARG_EVENT_ID, e.getId());
        f.setArguments(args);
        return f;
    }

    @Inject EventAssetLoader loader;
    @Inject EventAdapter eventAdapter;
    @Inject SettingsStorage settings;

    private Event event;

    /**
     * Holds one entry per non-null briefing text, so at most three; entries are only added, in
     * createContentView.
     */
    private final List<LeftCompoundDrawableTarget> targets = new ArrayList<>(3);

    /**
     * Slot i shows briefing text i, matching getText(i) in createContentView.
     */
    private TextView[] tvBriefingTexts = new TextView[3];
    private TextView tvTitle;
    private TextView tvSubtitle;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing id means the fragment was not built through createInstance, so this fails
        // early instead of looking up a null id.
        String eventId = getArguments().getString(ARG_EVENT_ID);
        if (eventId == null) {
            throw new IllegalArgumentException(
                    "no event id given; please use createInstance"
            );
        }

        // Injection has to come before the next line, because eventAdapter is one of the injected
        // fields.
        Components.getApplicationComponent().inject(this);

        event = eventAdapter.loadEvent(eventId);
    }

    @Override
    protected View createTitleView(LayoutInflater li, FrameLayout container) {
        // height/width ratio of the teaser image
        RatioImageView ratioImageView = new RatioImageView(container.getContext(), 0.47360483f);
        ratioImageView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        ));
        // The teaser is requested by event id and asset type, and the view is returned without
        // waiting for the image.
        loader.loadInto(getContext(), event.getId(), EventAssetLoader.AssetType.TEASER, ratioImageView);

        return ratioImageView;
    }

    @Override
    protected View createContentView(LayoutInflater li, FrameLayout container) {
        View v = li.inflate(R.layout.view_alert_event_briefing_content, container, false);
        bindViews(v);

        tvTitle.setText(event.getBriefing().getTitle());
        tvSubtitle.setText(event.getBriefing().getSubtitle());

        // The three slots are fixed; a null text hides its slot, so the texts "a", null, "b" leave
        // only the first and third slots visible.
        for (int i = 0; i < 3; i++) {
            String s = event.getBriefing().getText(i);
            if (s == null) {
                tvBriefingTexts[i].setVisibility(View.GONE);
            } else {
                tvBriefingTexts[i].setText(Spannables.applyColor(
                        s, getContext().getResources().getColor(R.color.highlightBlue)
                ));
                // The target goes into targets before the load starts, so it is still reachable
                // when the bitmap arrives.
                LeftCompoundDrawableTarget target =
                        new LeftCompoundDrawableTarget(tvBriefingTexts[i]);
                targets.add(target);

                // Every visible text gets the same CURRENCY asset of the event as its icon.
                Picasso.get()
                        .load(loader.getAssetUri(event.getId(), EventAssetLoader.AssetType.CURRENCY))
                        .into(target);
            }
        }
        return v;
    }

    private void bindViews(View v) {
        tvBriefingTexts[0] = UiHelper.findById(v, R.id.tvText1);
        tvBriefingTexts[1] = UiHelper.findById(v, R.id.tvText2);
        tvBriefingTexts[2] = UiHelper.findById(v, R.id.tvText3);
        tvTitle = UiHelper.findById(v, R.id.tvTitle);
        tvSubtitle = UiHelper.findById(v, R.id.tvSubtitle);

        // No button area is created, and cancelling is turned off, so Next is the one control in
        // this class that closes the dialog.
        v.findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Nullable
    @Override
    protected View createButtonView(LayoutInflater li, FrameLayout container) {
        // A null result means the dialog has no button row; closing is done through btnNext in the
        // content layout.
        return null;
    }

    @Override
    protected void onDialogCreated(Dialog d) {
        super.onDialogCreated(d);
        flMainContainer.setBackgroundDrawable(null);
        // With cancelling turned off, the back key and taps outside the dialog do not dismiss it.
        setCancelable(false);

        // The briefing is recorded as seen when the dialog is created, not when it is closed, so a
        // later Controller.prepare skips this event even if Next was never tapped.
        settings.setSeenEventBriefing(event.getId());
    }

    /**
     * Sets a loaded bitmap as left compound drawable of a TextView. Instances are kept in
     * {@link #targets} because Picasso only holds weak references to its targets.
     */
    private static class LeftCompoundDrawableTarget implements Target {
        private final TextView textView;
        private final Resources res;
        private final int size;

        public LeftCompoundDrawableTarget(TextView textView) {
            this.textView = textView;
            this.res = textView.getResources();
            // 36dp is converted to pixels for the current screen; at density 2.0 this gives 72 px,
            // used for both the width and the height of the icon.
            this.size = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 36, res.getDisplayMetrics()
            );
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            BitmapDrawable drawable = new BitmapDrawable(res, bitmap);
            // setCompoundDrawables uses the bounds as given, so the icon is drawn at size by size
            // whatever the bitmap's own dimensions are.
            drawable.setBounds(0, 0, size, size);
            textView.setCompoundDrawables(drawable, null, null, null);
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    }

    /**
     * Used in two steps: prepare reports through the callback whether the briefing is due and
     * stores currentEvent, and show then builds the dialog from that event. show therefore depends
     * on an earlier prepare that reported true.
     */
    public static class Controller implements BriefingController.Briefing {

        @Nullable
        private Event currentEvent;
        private final SettingsStorage settings;
        private final DatabaseAdapter db;
        private final EventAdapter events;

        public Controller(SettingsStorage settings, DatabaseAdapter db, EventAdapter events) {
            this.settings = settings;
            this.db = db;
            this.events = events;
        }

        @Override
        public void prepare(BriefingController.BriefingCallback cb) {
            // Below level 10 the briefing is never due, and currentEvent keeps whatever value it
            // had before.
            if (db.getLevel() < 10) {
                cb.onPrepared(false);
                return;
            }

            currentEvent = events.loadCurrentEvent();
            // Reports true only when a current event exists and its id has not been marked seen;
            // once onDialogCreated has stored that id, later calls report false.
            cb.onPrepared(currentEvent != null && !settings.hasSeenEventBriefing(currentEvent.getId()));
        }

        @Override
        public void show(FragmentManager fm) {
            // Putting the dialog on the back stack lets a back-stack pop remove it, and
            // DialogFragment.show(transaction, tag) commits the transaction with no tag.
            FragmentTransaction t = fm.beginTransaction().addToBackStack(null);
            EventBriefingDialogFragment.createInstance(currentEvent).show(t, null);
        }
    }
}
