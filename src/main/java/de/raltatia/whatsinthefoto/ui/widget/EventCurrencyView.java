/*
 * Small view pairing an event's currency icon with its solved-puzzle count. The constructor
 * inflates and binds the views, and setEvent fills both from an Event.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.entity.Event;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.util.UiHelper;

public class EventCurrencyView extends FrameLayout {
    private ImageView ivIcon;
    private TextView tvCount;

    public EventCurrencyView(Context context) {
        this(context, null);
    }

    public EventCurrencyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_daily_puzzle_currency, this);
        bindViews();
    }

    private void bindViews() {
        ivIcon = UiHelper.findById(this, R.id.ivIcon);
        tvCount = UiHelper.findById(this, R.id.tvCount);
    }

    @SuppressLint("SetTextI18n")
    public void setEvent(EventAssetLoader assetLoader, Event event) {
        int solvedPuzzleCount = event.getSolvedPuzzles();

        assetLoader.loadInto(getContext(), event.getId(), EventAssetLoader.AssetType.CURRENCY, ivIcon);

        tvCount.setText("x" + String.valueOf(solvedPuzzleCount));
    }
}
