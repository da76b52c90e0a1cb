/*
 * Cell for a finished goal. It adds only its own layout; the base cell inflates it and loads the
 * sticker in setGoal.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import de.raltatia.whatsinthefoto.R;

public class EventOverviewCellDone extends EventOverviewCell {
    public EventOverviewCellDone(Context context) {
        this(context, null);
    }

    public EventOverviewCellDone(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_alert_dpe_item_done;
    }
}
