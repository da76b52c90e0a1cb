/*
 * Overview cell for the current event goal, showing solved count against target as a progress bar
 * and a two-size text, currency icons, the gold reward and a sticker. A boolean layout attribute
 * switches it into a completion look that removes the background, question mark and sticker at
 * construction and later loads a goal-specific sticker in setGoal(). Getters expose some child
 * views to callers.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.NinePatchDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.entity.EventGoal;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;

public class DPEOverviewCellCurrent extends AbsDPEOverviewCell {

    @Bind(R.id.llBackground)
    protected LinearLayout llBackground;

    @Bind(R.id.tvProgress)
    protected TextView tvProgress;

    @Bind(R.id.tvPlus1)
    protected TextView tvPlus1;

    @Bind(R.id.goldCurrencyView)
    protected GoldCurrencyView goldCurrencyView;

    @Bind(R.id.ivCurrencyIcon)
    protected ImageView ivCurrencyIcon;

    @Bind(R.id.progressBar)
    protected ProgressBar progressBar;

    @Bind(R.id.ivQuestionMark)
    protected ImageView ivQuestionMark;

    @Bind(R.id.ivNewCurrency)
    protected ImageView ivNewCurrency;

    /**
     * Hides the base class's field of the same name; both are bound to the same view.
     */
    @Bind(R.id.ivSticker)
    protected ImageView ivSticker;

    /**
     * Read only in the constructor from layout attributes; stays false when the cell is created
     * from code.
     */
    private boolean isCompletion = false;

    @Override
    protected int getLayoutId() {
        return R.layout.view_alert_dpe_item_current;
    }

    public DPEOverviewCellCurrent(Context context) {
        this(context, null);
    }

    /**
     * super() inflates and binds the layout, so the bound views are ready when this constructor
     * body runs.
     */
    public DPEOverviewCellCurrent(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            Resources resources = context.getResources();
            TypedArray typedArray = resources.obtainAttributes(attrs, R.styleable.DPEOverviewCellCurrent);
            // Reads the first attribute of the DPEOverviewCellCurrent styleable, defaulting to
            // false when it is absent.
            isCompletion = typedArray.getBoolean(0, false);
            typedArray.recycle();
        }


        if (isCompletion) {
            // A resource id of 0 removes the background.
            llBackground.setBackgroundResource(0);
            ivQuestionMark.setVisibility(View.GONE);
            ivSticker.setVisibility(View.GONE);
        }
    }

    public TextView getPlus1View() {
        return tvPlus1;
    }

    public ImageView getNewCurrencyView() {
        return ivNewCurrency;
    }

    public GoldCurrencyView getGoldCurrencyView() {
        return goldCurrencyView;
    }

    public ImageView getStickerView() {
        return ivSticker;
    }

    @Override
    public void setGoal(EventGoal goal) {
        super.setGoal(goal);

        // The bar's maximum is the goal's target and its level the solved count, so 3 solved of 10
        // shows three tenths.
        progressBar.setMaxLevel(goal.getGoal());
        progressBar.setProgressDrawable((NinePatchDrawable) getResources().getDrawable(R.drawable.progressbar_white_inlay));
        progressBar.setLevel(goal.getSolvedPuzzles());

        tvProgress.setText(createProgressSpan(goal));

        getAssetLoader().loadInto(getContext(), goal.getEventId(), EventAssetLoader.AssetType.CURRENCY, ivCurrencyIcon);
        // Both currency image views receive the same currency asset of the event.
        getAssetLoader().loadInto(getContext(), goal.getEventId(), EventAssetLoader.AssetType.CURRENCY, ivNewCurrency);

        if (isCompletion) {
            // Clearing the color filter and restoring full alpha (255) undoes any dimming before
            // the goal-specific sticker loads.
            ivSticker.setColorFilter(null);
            ivSticker.setAlpha(255);
            getAssetLoader().loadInto(getContext(), goal.getEventId(), EventAssetLoader.AssetType.forSticker(goal.getGoalNr()), ivSticker);
        }

        // Passes the goal number with the reward amount to the gold view.
        goldCurrencyView.setGold(goal.getGoalNr(), goal.getReward());
    }

    /**
     * Example: 3 solved of a goal of 10 gives "3/10"; the first size and color spans cover "3" (0
     * to 1) and the second pair covers "/10" (1 to 4).
     */
    private Spanned createProgressSpan(EventGoal goal) {
        String number = String.valueOf(goal.getSolvedPuzzles());
        SpannableStringBuilder progressString = new SpannableStringBuilder()
                .append(number).append("/").append(String.valueOf(goal.getGoal()));
        Resources resources = getResources();
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(-1);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(-7891201);
        AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.textSizeFrom72pt));
        AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.textSizeFrom48pt));
        // Flags of 0 are passed to setSpan for each span.
        progressString.setSpan(sizeSpan1, 0, number.length(), 0);
        progressString.setSpan(colorSpan1, 0, number.length(), 0);
        progressString.setSpan(sizeSpan2, number.length(), progressString.length(), 0);
        progressString.setSpan(colorSpan2, number.length(), progressString.length(), 0);

        return progressString;
    }

}
