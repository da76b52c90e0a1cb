/*
 * Draws a tinted rotating image, centred as a square within its bounds, and advances its rotation
 * on each draw while animated. A RotateDrawable loaded from resources does the actual drawing, and
 * alpha, colour filter and opacity are forwarded to it. start sets the flag and invalidates, and
 * from then on each draw calls invalidateSelf to schedule the next, until stop clears the flag.
 */
package de.raltatia.photon.ui.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.os.SystemClock;

import de.raltatia.whatsinthefoto.R;

/**
 * Shows an (animated) progress drawable.
 */
public class ProgressDrawable extends Drawable implements Animatable {

    /**
     * Level units added per elapsed millisecond; with the 0 to 10000 level range, a full turn
     * takes about 10000 / 6 ≈ 1667 ms.
     */
    private static final float VELOCITY = 6.0f;
    private static final int INTRINSIC_SIZE_DP = 16;

    private final int intrinsicSize;
    private final RotateDrawable rotateDrawable;

    private boolean animated = false;
    private long lastMillis;
    private int padding = 0;

    public ProgressDrawable(final Context context, final int color) {
        // The cast requires the resource to be a rotate drawable; any other type throws
        // ClassCastException here.
        rotateDrawable = (RotateDrawable) context.getResources().getDrawable(R.drawable.rotate_progress);
        assert rotateDrawable != null;

        // LightingColorFilter multiplies each channel by the given colour and adds 0, tinting the
        // image with that colour.
        rotateDrawable.setColorFilter(new LightingColorFilter(color, 0));

        // Converts dp to pixels, e.g. 16 dp at density 2.0 gives 32 px.
        intrinsicSize = (int) (INTRINSIC_SIZE_DP * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        final Rect drawableBounds = new Rect();
        // Trims the longer side equally on both ends to centre a square: bounds of 100 wide by 60
        // high take the else branch, remaining is 40, and the square spans 20 to 80 horizontally.
        // An odd remainder, such as 41, leaves the result one pixel off square because of integer
        // division.
        if (bounds.width() < bounds.height()) {
            final int remaining = bounds.height() - bounds.width();
            drawableBounds.set(bounds.left, bounds.top + remaining / 2, bounds.right, bounds.bottom - remaining / 2);
        }
        else {
            final int remaining = bounds.width() - bounds.height();
            drawableBounds.set(bounds.left + remaining / 2, bounds.top, bounds.right - remaining / 2, bounds.bottom);
        }
        // Padding is applied only here, so a value set through setPadding takes effect at the next
        // bounds change.
        drawableBounds.inset(padding, padding);
        rotateDrawable.setBounds(drawableBounds);
    }

    @Override
    public int getIntrinsicWidth() {
        return intrinsicSize;
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicSize;
    }

    @Override
    public int getOpacity() {
        return rotateDrawable.getOpacity();
    }

    @Override
    public void setAlpha(final int alpha) {
        rotateDrawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(final ColorFilter cf) {
        rotateDrawable.setColorFilter(cf);
    }

    @Override
    public void draw(final Canvas canvas) {
        rotateDrawable.draw(canvas);

        if (animated) {
            final long currentMillis = SystemClock.uptimeMillis();
            // Elapsed time since the previous frame drives the step, so the speed does not depend
            // on frame rate: a 16 ms gap adds 96 levels.
            final long delay = currentMillis - lastMillis;

            // The modulo wraps the level back into 0 to 9999, so the rotation keeps cycling.
            rotateDrawable.setLevel((rotateDrawable.getLevel() + (int) (delay * VELOCITY)) % 10000);

            // Schedules the next frame; this is what keeps the animation running.
            invalidateSelf();
            lastMillis = currentMillis;
        }

    }

    @Override
    public void start() {
        animated = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        // No invalidate here, so the last drawn frame stays visible until something else redraws.
        animated = false;
    }

    @Override
    public boolean isRunning() {
        return animated;
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
        invalidateSelf();
    }

}
