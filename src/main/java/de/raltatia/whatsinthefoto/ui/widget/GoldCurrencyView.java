/*
 * Shows an event coin icon, chosen by goal number, beside a count such as "x5". The layout is
 * inflated into this FrameLayout, and setGold updates both child views.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.util.UiHelper;

public class GoldCurrencyView extends FrameLayout {

	private ImageView ivCurrency;
	private TextView tvCount;

	public GoldCurrencyView(final Context context) {
		this(context, null);
	}

	public GoldCurrencyView(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		inflate(context, R.layout.view_gold_currency, this);

		// This must run after inflate, because the lookups need the inflated children and setGold
		// needs both fields bound.
		bindViews();

		// In the layout editor, shows sample content: the event 1 icon with "x5".
		if (isInEditMode()) {
			setGold(1, 5);
		}
	}

	private void bindViews() {
		ivCurrency = (ImageView) UiHelper.findById(this, R.id.ivCurrency);
		tvCount = (TextView) UiHelper.findById(this, R.id.tvCount);
	}

	@SuppressLint("SetTextI18n")
	public void setGold(int goal, int gold) {
		// Only goals 1 to 4 have an icon. Any other value throws before the text is touched, so
		// the previous count stays on screen.
		switch (goal) {
			case 1:
				ivCurrency.setImageResource(R.drawable.ic_event_01_coins);
				break;
			case 2:
				ivCurrency.setImageResource(R.drawable.ic_event_02_coins);
				break;
			case 3:
				ivCurrency.setImageResource(R.drawable.ic_event_03_coins);
				break;
			case 4:
				ivCurrency.setImageResource(R.drawable.ic_event_04_coins);
				break;
			default:
				throw new IllegalArgumentException("goal must be between 1 and 4");
		}

		// gold is not range-checked, so 12 shows "x12" and -3 shows "x-3".
		tvCount.setText("x" + String.valueOf(gold));
	}

}
