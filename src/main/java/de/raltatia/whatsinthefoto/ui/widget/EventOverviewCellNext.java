/*
 * Cell for an upcoming goal. On top of the base sticker, setGoal loads the currency icon, writes a
 * "solved/goal" text in two sizes and shows the gold reward for the goal number.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.entity.EventGoal;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.util.UiHelper;

public class EventOverviewCellNext extends EventOverviewCell {
    private ImageView ivCurrency;
    private TextView tvProgress;
    private GoldCurrencyView goldCurrencyView;

    public EventOverviewCellNext(Context context) {
        this(context, null);
    }

    public EventOverviewCellNext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called from the base constructor, so these fields must stay without initializers. The super
     * call binds the sticker first.
     */
    @Override
    protected void bindViews() {
        super.bindViews();
        ivCurrency = UiHelper.findById(this, R.id.ivCurrencyIcon);
        tvProgress = UiHelper.findById(this, R.id.tvProgress);
        goldCurrencyView = UiHelper.findById(this, R.id.goldCurrencyView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_alert_dpe_item_next;
    }

    /**
     * The sticker load from the base class comes first; the currency, progress text and reward
     * follow from the same goal.
     */
    @Override
    public void setGoal(EventGoal goal) {
        super.setGoal(goal);
        EventAssetLoader assetLoader = getAssetLoader();
        assetLoader.loadInto(getContext(), goal.getEventId(), EventAssetLoader.AssetType.CURRENCY, ivCurrency);
        tvProgress.setText(createProgressSpan(goal));
        goldCurrencyView.setGold(goal.getGoalNr(), goal.getReward());
    }

    /**
     * For 3 solved of 10 the text is "3/10": "3" takes the textSizeFrom100pt dimension and "/10"
     * the textSizeFrom72pt one. Unlike the current-goal cell, no color spans are set.
     */
    private Spanned createProgressSpan(EventGoal goal) {
        String solvedString = String.valueOf(goal.getSolvedPuzzles());
        SpannableStringBuilder b = new SpannableStringBuilder()
                .append(solvedString)
                .append("/")
                .append(String.valueOf(goal.getGoal()));

        final Resources r = getResources();

        final AbsoluteSizeSpan large = new AbsoluteSizeSpan(r.getDimensionPixelSize(R.dimen.textSizeFrom100pt));
        final AbsoluteSizeSpan small = new AbsoluteSizeSpan(r.getDimensionPixelSize(R.dimen.textSizeFrom72pt));

        b.setSpan(large, 0, solvedString.length(), 0);
        b.setSpan(small, solvedString.length(), b.length(), 0);

        return b;
    }
}
