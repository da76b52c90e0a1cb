/*
 * Dialog that teases the next event: a fixed title, a header image loaded for the event's id, and
 * a coloured teaser text, with a footer that closes the dialog. onCreate injects the loader and
 * event adapter, then loads the event that createContentView later reads. It builds on
 * DarkAlertFragment by supplying the title, content and button views and by using the sound field
 * inherited from it.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.Event;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.util.Spannables;
import de.raltatia.whatsinthefoto.util.UiHelper;

import javax.inject.Inject;

public class NextEventDialogFragment extends DarkAlertFragment {

    @Inject
    EventAssetLoader loader;

    @Inject
    EventAdapter eventAdapter;

    private Event event;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Components.getApplicationComponent().inject(this);
        // The event is loaded once per fragment creation. createContentView depends on this having
        // run, since it reads the event's id and teaser.
        event = eventAdapter.loadNextEvent();
    }

    @Override
    protected View createTitleView(LayoutInflater li, FrameLayout container) {
        TextView v = (TextView) li.inflate(R.layout.view_alert_title_normal, container, false);
        v.setText(R.string.dailyPuzzleEventComingSoon);
        return v;
    }

    @Override
    protected View createContentView(LayoutInflater li, FrameLayout container) {
        View v = li.inflate(R.layout.view_alert_next_event_content, container, false);
        ImageView ivHeader = (ImageView) UiHelper.findById(v, R.id.ivHeader);
        // The TEASER asset for this event's id is loaded straight into the header ImageView.
        loader.loadInto(getContext(), event.getId(), EventAssetLoader.AssetType.TEASER, ivHeader);
        TextView tvTeaser = (TextView) UiHelper.findById(v, R.id.tvTeaser);
        // The teaser is coloured with a fixed colour constant, not a colour resource.
        tvTeaser.setText(Spannables.applyColor(event.getTeaser(), 0xFFE3C23C));
        return v;
    }

    @Nullable
    @Override
    protected View createButtonView(LayoutInflater li, FrameLayout container) {
        View v = li.inflate(R.layout.view_alert_next_event_footer, container, false);
        // The listener is set on the footer's root view, so a tap anywhere on it plays a click and
        // dismisses the dialog.
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sound.click();
                dismiss();
            }
        });
        return v;
    }
}
