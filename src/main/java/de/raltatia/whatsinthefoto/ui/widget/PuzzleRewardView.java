/*
 * Shows a reward icon with an "x<amount>" label, built from the view_puzzlereward layout inflated
 * into this percent-based frame. The constructor inflates the layout, injects an EventAssetLoader,
 * and binds the image and the FittingTextView. It then applies the image, text and colour
 * attributes from XML. Callers can later switch the reward with setRewardToBonusCoins,
 * setRewardToEventArtifact or setReward, each of which ends in setRewardValue for the label.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.support.percent.PercentFrameLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.daily.event.Event;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.util.UiHelper;

import javax.inject.Inject;

/**
 * Simple view that shows a reward image together with its amount.
 */
public final class PuzzleRewardView extends PercentFrameLayout {
    /**
     * Set by the application component in the constructor; it stays null in layout-editor preview,
     * where injection is skipped.
     */
    @Inject
    EventAssetLoader eventAssetLoader;

    private FittingTextView tvRewardText;
    private ImageView       ivRewardImage;

    public PuzzleRewardView(Context context) {
        this(context, null);
    }

    public PuzzleRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflation must precede bindViews, which looks up the children inside the inflated
        // layout.
        inflate(context, R.layout.view_puzzlereward, this);
        if (!isInEditMode())
            Components.getApplicationComponent().inject(this);
        bindViews();

        // Indices 0 to 2 follow the attribute order of the PuzzleRewardView styleable: image
        // resource, text, text colour. The array is recycled once all three are read.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PuzzleRewardView);
        int resIdRewardImage = typedArray.getResourceId(0, 0);
        String rewardText = typedArray.getString(1);
        int rewardTextColor = typedArray.getColor(2, Color.WHITE);
        typedArray.recycle();

        if (resIdRewardImage != 0)
            ivRewardImage.setImageResource(resIdRewardImage);

        if (rewardText != null) {
            tvRewardText.setText(rewardText);
        } else {
            // Without a text attribute the label defaults to "x4".
            setRewardValue(4);
        }

        setRewardTextColor(rewardTextColor);
    }

    private void bindViews() {
        ivRewardImage = (ImageView) UiHelper.findById(this, R.id.ivRewardImage);
        tvRewardText = (FittingTextView) UiHelper.findById(this, R.id.tvRewardText);
    }

    public void setRewardTextColor(int rewardTextColor) {
        tvRewardText.setTextColor(rewardTextColor);
    }

    public void setRewardTextSize(int pxTextSize) {
        // Fit-to-box is switched off before the explicit pixel size is applied.
        tvRewardText.setFitToBox(false);
        tvRewardText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pxTextSize);
    }

    public ImageView getRewardImage() {
        return ivRewardImage;
    }

    public void setRewardToBonusCoins() {
        ivRewardImage.setImageResource(R.drawable.ic_coins_success_6);
        // Bonus coins always use the fixed coin icon with the label "x16".
        setRewardValue(16);
    }

    public void setRewardToEventArtifact(Event event) {
        Uri currencyUri = eventAssetLoader.getAssetUri(event.getId(), EventAssetLoader.AssetType.CURRENCY);
        setReward(currencyUri, 1);

        try {
            // The event's font colour is stored without a leading '#', so "ff8800" becomes
            // "#ff8800". Any string parseColor rejects falls back to white.
            setRewardTextColor(Color.parseColor("#" + event.getColors().getFont()));
        } catch (IllegalArgumentException e) {
            setRewardTextColor(Color.WHITE);
        }
    }

    public void setReward(Uri imageUri, int rewardValue) {
        // Picasso loads the image asynchronously, so the label is updated before the icon appears.
        Picasso.get()
                .load(imageUri)
                .into(ivRewardImage);
        setRewardValue(rewardValue);
    }

    /**
     * Suppresses the lint warning for the concatenated, non-resource label; value 16 shows "x16".
     */
    @SuppressLint("SetTextI18n")
    public void setRewardValue(int value) {
        tvRewardText.setText("x" + value);
    }
}
