/*
 * Cell for the goal in progress. It shows a progress bar, a "solved/goal" text in two sizes and
 * colors, the event currency icon, the gold reward and an event-remaining badge. A styleable flag
 * switches it to a completion look: the background, question mark and sticker are hidden, and
 * setGoal reloads the sticker for the goal number. Cells built through
 * createWithEventRemainingBadge also move the badge onto the right edge of the progress text after
 * layout.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.daily.event.EventRemainingBadge;
import de.raltatia.whatsinthefoto.entity.EventGoal;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.util.UiHelper;

public class EventOverviewCellCurrent extends EventOverviewCell {
    /**
     * Assigned from attributes only after the base constructor returns, so this initializer cannot
     * clear the attribute value.
     */
    private boolean isCompletion = false;

    private LinearLayout llBackground;
    private ImageView ivQuestionMark;
    /**
     * Looked up with the same id as the base class's private sticker field, so both refer to the
     * same view.
     */
    private ImageView ivSticker;
    private ProgressBar progressBar;
    private TextView tvProgress;
    private ImageView ivCurrencyIcon;
    private GoldCurrencyView goldCurrencyView;
    private TextView tvPlus1;
    private EventRemainingBadge eventRemainingBadge;

    public EventOverviewCellCurrent(Context context) {
        this(context, null);
    }

    public EventOverviewCellCurrent(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            // Reads index 0 of the EventOverviewCellCurrent styleable as the completion flag,
            // defaulting to false.
            TypedArray a = context.getResources().obtainAttributes(attrs, R.styleable.EventOverviewCellCurrent);
            isCompletion = a.getBoolean(0, false);
            a.recycle();
        }

        // These views were bound during the base constructor, so they already exist here.
        if (isCompletion) {
            llBackground.setBackgroundResource(0);
            ivQuestionMark.setVisibility(GONE);
            ivSticker.setVisibility(GONE);
        }
    }

    /**
     * The only creation path in this class that positions and shows the badge. The constructors
     * leave it as the layout defines it.
     */
    public static EventOverviewCellCurrent createWithEventRemainingBadge(Context context) {
        EventOverviewCellCurrent cell = new EventOverviewCellCurrent(context);
        cell.alignEventRemainingBadge();
        return cell;
    }

    /**
     * Centers the badge vertically on the progress text and horizontally on the text's right edge,
     * in this cell's coordinates. Example: text top 300, text height 20, cell top 200 and badge
     * height 40 give topMargin 300 - 200 - (40 - 20)/2 = 90. Text right 250, cell left 50 and
     * badge width 60 give leftMargin 250 - 50 - 30 = 170. The math reads the layout params' width
     * and height, which are pixel sizes only when set to exact dimensions.
     */
    private void alignEventRemainingBadge() {
        ViewTreeObserver obs = llBackground.getViewTreeObserver();
        obs.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            private int lastTop;
            private int lastLeft;

            @Override
            public void onGlobalLayout() {
                final FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) eventRemainingBadge.getLayoutParams();

                final Rect boundsOfProgressText = UiHelper.getBoundsInWindow(tvProgress);
                final Point offset = UiHelper.getLocationInWindow(EventOverviewCellCurrent.this);

                layout.topMargin = Math.round(boundsOfProgressText.top - offset.y -
                        ((layout.height - boundsOfProgressText.height()) / 2f));

                layout.leftMargin = Math.round(boundsOfProgressText.right - offset.x - layout.width / 2f);

                eventRemainingBadge.setVisibility(VISIBLE);
                // Keeps listening until two consecutive layout passes produce the same margins,
                // then removes itself. Because the last values start at 0, a first result of 0,0
                // stops at once.
                if (lastTop == layout.topMargin && lastLeft == layout.leftMargin) {
                    llBackground.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    lastTop = layout.topMargin;
                    lastLeft = layout.leftMargin;
                }
            }
        });
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        progressBar = UiHelper.findById(this, R.id.progressBar);
        tvProgress = UiHelper.findById(this, R.id.tvProgress);
        ivCurrencyIcon = UiHelper.findById(this, R.id.ivCurrencyIcon);
        goldCurrencyView = UiHelper.findById(this, R.id.goldCurrencyView);
        tvPlus1 = UiHelper.findById(this, R.id.tvPlus1);
        llBackground = UiHelper.findById(this, R.id.llBackground);
        ivQuestionMark = UiHelper.findById(this, R.id.ivQuestionMark);
        ivSticker = UiHelper.findById(this, R.id.ivSticker);
        eventRemainingBadge = UiHelper.findById(this, R.id.eventRemainingBadge);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_alert_dpe_item_current;
    }

    public TextView getPlus1View() {
        return tvPlus1;
    }

    public GoldCurrencyView getGoldCurrencyView() {
        return goldCurrencyView;
    }

    public ImageView getStickerView() {
        return ivSticker;
    }

    @Override
    public void setEventEndDate(String eventEndDate) {
        eventRemainingBadge.setEventEndDate(eventEndDate);
    }

    /**
     * The base call first requests the goal's sticker asset type. In completion mode the sticker's
     * filter and alpha are reset, and the sticker for the goal number is then requested into the
     * same view.
     */
    @Override
    public void setGoal(EventGoal goal) {
        super.setGoal(goal);
        progressBar.setMaxLevel(goal.getGoal());
        // The drawable resource has to be a nine-patch, or this cast fails.
        progressBar.setProgressDrawable((NinePatchDrawable) getResources().getDrawable(R.drawable.progressbar_white_inlay));
        progressBar.setLevel(goal.getSolvedPuzzles());

        tvProgress.setText(createProgressSpan(goal));

        getAssetLoader().loadInto(getContext(), goal.getEventId(), EventAssetLoader.AssetType.CURRENCY, ivCurrencyIcon);

        if (isCompletion) {
            ivSticker.setColorFilter(null);
            ivSticker.setAlpha(255);
            getAssetLoader().loadInto(getContext(), goal.getEventId(), EventAssetLoader.AssetType.forSticker(goal.getGoalNr()), ivSticker);
        }

        goldCurrencyView.setGold(goal.getGoalNr(), goal.getReward());
    }

    /**
     * Builds, for 3 solved of 10, the text "3/10". The solved count gets the larger size in white;
     * the slash and goal get the smaller size in the second color.
     */
    private Spanned createProgressSpan(EventGoal goal) {
        String solvedString = String.valueOf(goal.getSolvedPuzzles());
        SpannableStringBuilder b = new SpannableStringBuilder()
                .append(solvedString)
                .append("/")
                .append(String.valueOf(goal.getGoal()));

        final Resources r = getResources();

        final ForegroundColorSpan largeColor = new ForegroundColorSpan(0xFFFFFFFF);
        final ForegroundColorSpan smallColor = new ForegroundColorSpan(0xFF8796FF);

        final AbsoluteSizeSpan large = new AbsoluteSizeSpan(r.getDimensionPixelSize(R.dimen.textSizeFrom72pt));
        final AbsoluteSizeSpan small = new AbsoluteSizeSpan(r.getDimensionPixelSize(R.dimen.textSizeFrom48pt));

        b.setSpan(large, 0, solvedString.length(), 0);
        b.setSpan(largeColor, 0, solvedString.length(), 0);

        b.setSpan(small, solvedString.length(), b.length(), 0);
        b.setSpan(smallColor, solvedString.length(), b.length(), 0);

        return b;
    }
}
