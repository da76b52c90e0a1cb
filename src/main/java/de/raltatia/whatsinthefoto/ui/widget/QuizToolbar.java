package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.Event;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.ui.viewmodel.LevelCountModel;
import de.raltatia.whatsinthefoto.util.UiHelper;

import java.util.Calendar;

import javax.inject.Inject;

/**
 * Extends the base toolbar implementation to allow displaying a level count logo and a daily puzzle icon
 * as well.
 */
public class QuizToolbar extends Toolbar {
    @Inject
    EventAssetLoader assetLoader;

    private RelativeLayout rlLogoWrapper;
    private ImageView      ivChallenge;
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
        if(!isInEditMode())
            Components.getApplicationComponent().inject(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    private void bindViews() {
        rlLogoWrapper = (RelativeLayout) UiHelper.findById(this, R.id.rlLogoWrapper);
        ivChallenge = (ImageView) UiHelper.findById(this, R.id.ivChallenge);
    }

    /**
     * Displays the game's level number as app logo.
     */
    public void setDisplayLevelCountLogo() {
        ivChallenge.setVisibility(VISIBLE);
        rlLogoWrapper.removeAllViews();
        inflater.inflate(R.layout.actionview_levelcount, rlLogoWrapper, true);
        LevelCountView levelCountView = (LevelCountView) rlLogoWrapper.getChildAt(0);
        levelCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.textSizeFrom70pt));
        levelCountView.setViewModel(new LevelCountModel(true));
    }

    /**
     * Displays the daily puzzle icon as app logo: a calendar with today's date if no event is given,
     * otherwise the event's guess asset.
     */
    public void setDisplayDailyPuzzle(@Nullable Event e) {
        ivChallenge.setVisibility(GONE);
        if (e == null) {
            CalendarIconView view = new CalendarIconView(getContext());
            view.setDate(Calendar.getInstance());
            view.setEnabled(false);
            ViewCompat.setScaleX(view, 0.8f);
            ViewCompat.setScaleY(view, 0.8f);
            rlLogoWrapper.addView(view);
        } else {
            inflater.inflate(R.layout.actionview_ratiodrawee, rlLogoWrapper, true);
            RatioImageView ratioImageView = (RatioImageView) rlLogoWrapper.getChildAt(0);
            assetLoader.loadInto(getContext(), e.getId(), EventAssetLoader.AssetType.GUESS, ratioImageView);
        }
    }
}
