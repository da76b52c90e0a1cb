/*
 * Draws a vertical progress meter shaped by a mask image, filling upward from the bottom in
 * proportion to a percentage. On each draw, an offscreen bitmap the size of the mask is cleared
 * and filled from the bottom with the progress colour. The mask then cuts that fill to its shape,
 * and the result is scaled onto the target canvas's clip bounds. Changing the progress through
 * setProgress triggers a redraw.
 */
package de.raltatia.whatsinthefoto.graphics.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;

import de.raltatia.whatsinthefoto.R;

public class VerticalProgressDrawable extends Drawable {

    private final Xfermode progressXfermode;
    /**
     * Static, so it is decoded only by the first constructor call; later instances reuse it
     * whatever maskResourceId they pass.
     */
    private static Bitmap mask;

    private final Rect canvasBounds;
    private final Rect maskBounds;
    private final Rect progressBounds;

    private final Paint progressPaint;
    private final Bitmap progressBitmap;
    private final Canvas progressBitmapCanvas;

    /**
     * Not clamped; values above 100 put the fill's top above the bitmap, where it is clipped, so
     * the meter draws full.
     */
    private int progressPercent;

    public VerticalProgressDrawable(final Context context, final int maskResourceId) {
        if(mask == null)
            mask = BitmapFactory.decodeResource(context.getResources(), maskResourceId);

        progressBitmap = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
        progressBitmapCanvas = new Canvas(progressBitmap);

        progressPaint = new Paint();
        progressPaint.setColor(context.getResources().getColor(R.color.duelAutoJoker));
        progressXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

        maskBounds = new Rect(0, 0, mask.getWidth(), mask.getHeight());
        progressBounds = new Rect(0, 0, progressBitmap.getWidth(), progressBitmap.getHeight());
        canvasBounds = new Rect();
    }

    public int getProgress() {
        return progressPercent;
    }

    public void setProgress(int percent) {
        this.progressPercent = percent;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        progressBitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // Fill top is height minus height/100 × percent: with height 200 and 25%, top = 150, so
        // rows 150 to 200 are filled.
        progressBitmapCanvas.drawRect(progressBounds.left,
                progressBitmap.getHeight() - progressBitmap.getHeight() / 100f * progressPercent,
                progressBounds.right,
                progressBounds.bottom, progressPaint);

        progressPaint.setXfermode(progressXfermode);
        // DST_IN keeps the fill only where the mask is opaque.
        progressBitmapCanvas.drawBitmap(mask, maskBounds, progressBounds, progressPaint);
        // Cleared before the final blit so the result is composited normally instead of through
        // DST_IN.
        progressPaint.setXfermode(null);
        canvas.getClipBounds(canvasBounds);
        canvas.drawBitmap(progressBitmap, progressBounds, canvasBounds, progressPaint);
    }

    @Override
    public void setAlpha(int i) {
        progressPaint.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        progressPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

}
