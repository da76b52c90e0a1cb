/*
 * Reads raw values from resources and the current theme.
 */
package de.raltatia.whatsinthefoto.util;

import android.content.res.Resources;
import android.support.annotation.DimenRes;
import android.util.TypedValue;

public class ResourcesHelper {

    public static float getFloatValue(Resources res, @DimenRes int resId) {
        TypedValue tvOutValue = new TypedValue();
        // Passing false leaves references unresolved. The stored value is read back as a float, so
        // the resource must hold a float-typed value.
        res.getValue(resId, tvOutValue, false);
        return tvOutValue.getFloat();
    }

    public static int getActionBarHeight(Resources res, Resources.Theme theme) {
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        // Returns 0 when the theme defines no action bar size. Otherwise the dimension is
        // converted to whole pixels for this display.
        if (theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, res.getDisplayMetrics());
        }
        return actionBarHeight;
    }
}
