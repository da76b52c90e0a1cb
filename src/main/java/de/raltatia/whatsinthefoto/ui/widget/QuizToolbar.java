/*
 * Shows either the player's level badge or a daily puzzle image in one logo container of the
 * toolbar, and reports that container's window top and height. The container is looked up once
 * inflation finishes, so every public method depends on onFinishInflate having run first. The
 * badge setter updates an existing badge view in place, while the puzzle setter always rebuilds
 * its image view.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.daily.event.Event;
import de.raltatia.whatsinthefoto.prestige.badgelevel.BadgeModel;
import de.raltatia.whatsinthefoto.prestige.badgelevel.BadgeView;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.util.UiHelper;

import java.util.Locale;

/**
 * Extends the base toolbar implementation to allow displaying a level badge logo and a daily puzzle icon
 * as well.
 */
public class QuizToolbar extends Toolbar {

    /**
     * Null until bindViews runs from onFinishInflate.
     */
    private RelativeLayout rlLogoWrapper;
    private final LayoutInflater inflater;

    public QuizToolbar(Context context) {
        this(context, null);
    }

    public QuizToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuizToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    private void bindViews() {
        rlLogoWrapper = (RelativeLayout) UiHelper.findById(this, R.id.rlLogoWrapper);
    }

    /**
     * Displays the player's level badge as app logo.
     */
    public void setDisplayLevelCountLogo(BadgeModel model) {
        // Only the first child is checked: repeated badge updates reuse it, while switching from
        // the puzzle image clears the slot and re-inflates.
        if (!(rlLogoWrapper.getChildAt(0) instanceof BadgeView)) {
            rlLogoWrapper.removeAllViews();
            // Attaching to the wrapper makes the inflated root child 0, so the cast below needs
            // that layout's root to be a BadgeView.
            inflater.inflate(R.layout.actionview_badge, rlLogoWrapper, true);
        }
        ((BadgeView) rlLogoWrapper.getChildAt(0)).update(model);
    }

    /**
     * Displays the daily puzzle icon as app logo: the event's guess asset.
     */
    public void setDisplayDailyPuzzle(EventAssetLoader assetLoader, Event e, Locale locale) {
        rlLogoWrapper.removeAllViews();
        ImageView imageView = new ImageView(getContext());
        imageView.setAdjustViewBounds(true);
        // Filling the slot with adjustViewBounds lets the image keep its aspect ratio inside the
        // logo area.
        rlLogoWrapper.addView(imageView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        assetLoader.loadInto(getContext(), e.getId(), EventAssetLoader.AssetType.GUESS, imageView);
    }

    /** The logo's top edge in the window. */
    public int getLogoTop() {
        return UiHelper.getLocationInWindow(rlLogoWrapper).y;
    }

    /** The logo's height. */
    public int getLogoSize() {
        // Returns 0 until the wrapper has been laid out.
        return rlLogoWrapper.getHeight();
    }
}
