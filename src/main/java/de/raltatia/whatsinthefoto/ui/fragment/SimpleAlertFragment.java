/*
 * Shows a dark alert with a green title, a text body and a single button that dismisses it. The
 * two factories store either string resource ids or ready-made texts in the arguments bundle. Each
 * create*View method looks for the text key first and falls back to the resource id, so the
 * fragment relies on arguments set by one of the factories.
 */
package de.raltatia.whatsinthefoto.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;

public class SimpleAlertFragment extends DarkAlertFragment {

    /**
     * Argument keys; a text key takes precedence over the matching resource id key when both are
     * present.
     */
    protected static final String TITLE_RES_ID = "titleResId";
    protected static final String CONTENT_RES_SID = "contentResId";
    protected static final String TITLE = "title";
    protected static final String CONTENT = "content";
    protected static final String BUTTON = "button";

    /**
     * This variant stores no button text, so the button shows the default OK label.
     */
    public static SimpleAlertFragment newInstance(@StringRes int title, @StringRes int content) {
        final Bundle args = new Bundle();
        args.putInt(TITLE_RES_ID, title);
        args.putInt(CONTENT_RES_SID, content);
        final SimpleAlertFragment fragment = new SimpleAlertFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** An alert showing the given texts (e.g. formatted or coloured) instead of string resources. */
    public static SimpleAlertFragment newInstance(CharSequence title, CharSequence content, CharSequence button) {
        final Bundle args = new Bundle();
        args.putCharSequence(TITLE, title);
        args.putCharSequence(CONTENT, content);
        args.putCharSequence(BUTTON, button);
        final SimpleAlertFragment fragment = new SimpleAlertFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createTitleView(LayoutInflater li, FrameLayout container) {
        TextView view = (TextView) li.inflate(R.layout.view_alert_title_green, container, false);
        // The text key wins; without it the stored resource id is used, and Bundle.getInt returns
        // 0 for a missing key.
        if (getArguments().containsKey(TITLE)) {
            view.setText(getArguments().getCharSequence(TITLE));
        } else {
            view.setText(getArguments().getInt(TITLE_RES_ID));
        }
        return view;
    }

    @Override
    protected View createContentView(LayoutInflater li, FrameLayout container) {
        TextView view = (TextView) li.inflate(R.layout.view_alert_content, container, false);
        if (getArguments().containsKey(CONTENT)) {
            view.setText(getArguments().getCharSequence(CONTENT));
        } else {
            view.setText(getArguments().getInt(CONTENT_RES_SID));
        }
        return view;
    }

    @Override
    @Nullable
    protected View createButtonView(LayoutInflater li, FrameLayout container) {
        TextView view = (TextView) li.inflate(R.layout.view_alert_footer, container, false);
        if (getArguments().containsKey(BUTTON)) {
            view.setText(getArguments().getCharSequence(BUTTON));
        } else {
            view.setText(R.string.btnOk);
        }
        // The button plays the click sound, then closes the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sound.click();
                dismiss();
            }
        });
        return view;
    }
}
