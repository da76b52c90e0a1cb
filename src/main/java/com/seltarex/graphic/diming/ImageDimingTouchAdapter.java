package com.seltarex.graphic.diming;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows a given pressed color as a darkness
 * on an Image view using a colorfilter
 */
public class ImageDimingTouchAdapter extends DimingTouchAdapter {

    @Override
    public Drawable getDrawable(View view) {
        return ((ImageView) view).getDrawable();
    }
}
