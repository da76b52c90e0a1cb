package com.seltarex.graphic.diming;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Shows a given pressed color as a darkness
 * on the background of the target view
 * using a colorfilter
 */
public class BackgroundDimingTouchAdapter extends DimingTouchAdapter {

    @Override
    public Drawable getDrawable(View view) {
        return view.getBackground();
    }
}
