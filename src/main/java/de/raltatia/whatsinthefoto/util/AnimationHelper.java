/*
 * Builds a reusable horizontal shake animation that signals rejected input.
 */
package de.raltatia.whatsinthefoto.util;

import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class AnimationHelper {

    public static ObjectAnimator createBlockInputAnimation(DisplayMetrics displayMetrics) {
        ObjectAnimator objectAnimator = new ObjectAnimator();
        objectAnimator.setPropertyName("translationX");
        // The amplitude is 3 dp in pixels, for example 6 px at density 2.0. The view swings left,
        // then right, then back to rest.
        float r = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, displayMetrics);
        objectAnimator.setFloatValues(-r, r, 0);
        // Three repeats play the 200 ms cycle four times, 800 ms in all. No target is set here, so
        // the caller attaches one before starting.
        objectAnimator.setRepeatCount(3);
        objectAnimator.setDuration(200);
        return objectAnimator;
    }
}
