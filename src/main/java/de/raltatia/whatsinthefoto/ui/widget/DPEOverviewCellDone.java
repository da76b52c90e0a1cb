/*
 * Cell variant whose only contribution is the layout resource it returns from getLayoutId. The
 * one-argument constructor passes null attributes to the two-argument one.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import de.raltatia.whatsinthefoto.R;

public class DPEOverviewCellDone extends AbsDPEOverviewCell
{
	public DPEOverviewCellDone(Context context)
	{
		this(context, null);
	}

	public DPEOverviewCellDone(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.view_alert_dpe_item_done;
	}
}
