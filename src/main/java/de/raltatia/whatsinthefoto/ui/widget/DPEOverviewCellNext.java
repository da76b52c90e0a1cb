/*
 * Cell for an event goal that fills three bound views from an EventGoal. setGoal first defers to
 * the base class. It then has the base class's asset loader load the event's currency image, sets
 * a two-size progress text, and passes the goal number and reward to the gold view. The fields
 * must already be bound when setGoal runs, and goal must be non-null because its getters are
 * called directly.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.entity.EventGoal;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;

public class DPEOverviewCellNext extends AbsDPEOverviewCell
{

	@Bind(R.id.ivCurrencyIcon) protected ImageView ivCurrency;
	@Bind(R.id.tvProgress) protected TextView tvProgress;
	@Bind(R.id.goldCurrencyView) protected GoldCurrencyView goldCurrencyView;

	public DPEOverviewCellNext(Context context)
	{
		this(context, null);
	}

	public DPEOverviewCellNext(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.view_alert_dpe_item_next;
	}

	@Override
	public void setGoal(final EventGoal goal)
	{
		super.setGoal(goal);

		// The image is chosen by the goal's event id together with the CURRENCY asset type.
		getAssetLoader().loadInto(getContext(), goal.getEventId(), EventAssetLoader.AssetType.CURRENCY, ivCurrency);
		tvProgress.setText(createProgressSpan(goal));
		goldCurrencyView.setGold(goal.getGoalNr(), goal.getReward());
	}

	/**
	 * Builds "solved/goal" text with two size spans. For 3 solved of 10 the text is "3/10" (length
	 * 4). The span from 0 to 1 sizes "3" with the 100pt dimension, and the span from 1 to 4 sizes
	 * "/10" with the 72pt dimension.
	 */
	private Spanned createProgressSpan(EventGoal goal)
	{
		final String solvedString = String.valueOf(goal.getSolvedPuzzles());
		final Spannable progressSpan = new SpannableStringBuilder()
				.append(solvedString)
				.append("/")
				.append(String.valueOf(goal.getGoal()));

		final Resources res = getResources();
		final AbsoluteSizeSpan solvedPuzzlesSpan = new AbsoluteSizeSpan(res.getDimensionPixelSize(R.dimen.textSizeFrom100pt));
		final AbsoluteSizeSpan goalSpan = new AbsoluteSizeSpan(res.getDimensionPixelSize(R.dimen.textSizeFrom72pt));

		progressSpan.setSpan(solvedPuzzlesSpan, 0, solvedString.length(), 0);
		// The second span starts where the solved digits end, so the slash takes the smaller goal
		// size.
		progressSpan.setSpan(goalSpan, solvedString.length(), progressSpan.length(), 0);

		return progressSpan;
	}
}
