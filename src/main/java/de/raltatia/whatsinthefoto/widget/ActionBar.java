/*
 * A custom action bar that inflates a caller-chosen layout to fill the frame and overlays a back
 * ImageView, vertically centred, on top of it. The title, level and coins setters look up fixed
 * ids inside that inflated layout and do nothing when the layout lacks the id. A click listener
 * set on the bar is handed to every clickable leaf view inside it rather than to the bar itself.
 * Both constructors run init first, because every other method relies on the views it creates.
 */
package de.raltatia.whatsinthefoto.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.activity.Settings;
import de.raltatia.whatsinthefoto.util.Jumper;

public class ActionBar extends FrameLayout {
    protected final String tag = getClass().getSimpleName();

    /**
     * Back button created in init and added after the layout, so it is drawn above it; its
     * visibility is the back-enabled state.
     */
    private ImageView ivHome;
    /**
     * Root of the inflated layout; addSettingsButton adds to it, so the root must be a ViewGroup.
     */
    private View vActionBar;

    public ActionBar(final Context context, final int layoutResID) {
        super(context);
        this.init(context, layoutResID);
    }

    public ActionBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // Attributes come from the XML declaration; a missing layout id falls back to -1.
        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ActionBar);

        this.init(context, attributes.getResourceId(R.styleable.ActionBar_layout, -1));

        // Back visibility changes only when the attribute is present; otherwise the button stays
        // visible as created.
        if (attributes.hasValue(R.styleable.ActionBar_backEnabled)) {
            this.setBackEnabled(attributes.getBoolean(R.styleable.ActionBar_backEnabled, false));
        }

        // Recycling must come after the last read from the TypedArray.
        attributes.recycle();
    }

    public void setOnBackClickListener(final OnClickListener listener) {
        this.ivHome.setOnClickListener(listener);
    }

    private void init(final Context context, final int layoutResId) {
        final Resources res = context.getResources();
        final int gapSmall = res.getDimensionPixelOffset(R.dimen.gapSmall);

        final FrameLayout.LayoutParams paramsActionBar = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        );
        paramsActionBar.gravity = Gravity.FILL_HORIZONTAL;
        // Inflating with a null parent lets the layout take the match-parent params given in
        // addView.
        this.vActionBar = inflate(context, layoutResId, null);
        this.addView(this.vActionBar, paramsActionBar);

        this.ivHome = new ImageView(context);
        this.ivHome.setPadding(gapSmall, 0, gapSmall, 0);
        this.ivHome.setImageResource(R.drawable.ic_back);
        this.ivHome.setBackgroundResource(R.drawable.sel_bg_actionitem);
        this.ivHome.setId(R.id.abHome);
        this.ivHome.setClickable(true);
        // Clears any placeholder text in the layout's title view, if it has one.
        this.setTitle(null);
        final FrameLayout.LayoutParams paramsHome = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        );
        paramsHome.gravity = Gravity.CENTER_VERTICAL;
        this.addView(this.ivHome, paramsHome);
    }

    /**
     * Groups never receive the listener themselves, only non-group views that are clickable; a
     * clickable ViewGroup is skipped. The back button is such a leaf, so this replaces any
     * listener set through setOnBackClickListener.
     */
    private void setRecursiveOnClickListener(final View view, final OnClickListener l) {
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            final int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                this.setRecursiveOnClickListener(group.getChildAt(i), l);
            }
        }
        else if (view.isClickable()) {
            view.setOnClickListener(l);
        }
    }

    /**
     * Each call adds another settings button. Its click opens Settings through Jumper and casts
     * the context to Activity, so the bar must live in an Activity.
     */
    public void addSettingsButton() {
        final ImageButton btnSettings = new ImageButton(this.getContext());
        final RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // This rule only takes effect when the layout's root is a RelativeLayout.
        layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        btnSettings.setLayoutParams(layout);
        btnSettings.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        btnSettings.setImageResource(R.drawable.ic_settings);
        btnSettings.setBackgroundResource(R.drawable.sel_bg_actionitem);
        btnSettings.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                new Jumper().from((Activity) ActionBar.this.getContext()).to(Settings.class).jump();
            }
        });
        ((ViewGroup) this.vActionBar).addView(btnSettings);
    }

    @Override
    public void setOnClickListener(final OnClickListener l) {
        this.setRecursiveOnClickListener(this, l);
    }

    public void setTitle(final String s) {
        final View vTitle = this.findViewById(R.id.tvActionBarTitle);
        if (vTitle != null) {
            ((TextView) vTitle).setText(s);
        }
    }

    public void setLevel(final int level) {
        final View vLevel = this.findViewById(R.id.tvLevel);
        if (vLevel != null) {
            ((TextView) vLevel).setText(String.valueOf(level));
        }
    }

    public void setLevelLabel(final String label) {
        final View vLevel = this.findViewById(R.id.tvLevel);
        if (vLevel != null) {
            // Drops the view's background so the label shows as plain text instead of whatever the
            // level background was.
            vLevel.setBackgroundDrawable(null);
            ((TextView) vLevel).setText(label);
        }
    }

    public void setLevelLabelColor(final int color) {
        final View vLevel = this.findViewById(R.id.tvLevel);
        if (vLevel != null) {
            ((TextView) vLevel).setTextColor(color);
        }
    }

    public void setCoins(final int numberOfCoins) {
        final View vCoins = this.findViewById(R.id.tvCoins);
        if (vCoins != null) {
            ((TextView) vCoins).setText(String.valueOf(numberOfCoins));
        }
    }

    public void setBackEnabled(final boolean enabled) {
        this.ivHome.setVisibility(enabled ? VISIBLE : GONE);
    }
}
