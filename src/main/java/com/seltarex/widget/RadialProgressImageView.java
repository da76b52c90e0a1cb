package com.seltarex.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that only draws the part of the image covered by a radial progress arc.
 */
public class RadialProgressImageView extends ImageView {

    protected final String tag = this.getClass().getSimpleName();

    private int progress;
    private Path clipPath;

    public RadialProgressImageView(final Context context) {
        super(context);
        init();
    }

    public RadialProgressImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RadialProgressImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Method initializes the ImageViews layer-type to software (for path cliping)
     */
    @SuppressLint("NewApi")
    private void init() {
        // setLayerType only exists from API 11.
        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        clipPath = new Path();

        if (isInEditMode()) {
            setProgress(60);
        }
    }

    /**
     * Method sets the current progress value 0-100.
     *
     * @param progress 0-100
     */
    public void setProgress(final int progress) {
        if (progress < 0 || progress > 100) {
            throw new IllegalArgumentException("progress must be between 0 and 100");
        } else if (this.progress != progress) {
            this.progress = progress;
            invalidate();
        }
    }

    /**
     * @return progress between 0-100
     */
    public int getProgress() {
        return progress;
    }

    /**
     * Method regenerates the radial path, which defines the area which will be drawn and than it will trigger
     * {@link #onDraw(Canvas)}.
     */
    @Override
    public void invalidate() {
        // invalidate() can run from the superclass constructor, before init() has created
        // clipPath, so the path is rebuilt only once it exists.
        if (clipPath != null) {
            updateClipPath();
        }
        super.invalidate();
    }

    /**
     * Method regenerates the radial path, which defines the area which will be drawn
     */
    private void updateClipPath() {
        int w = getWidth();
        int h = getHeight();

        float halfW = (float) w / 2f;
        float halfH = (float) h / 2f;

        // Half the diagonal, so the arc's circle reaches every corner; for a 200x100 view the
        // radius is about 111.8.
        float radius = (float) Math.sqrt((halfW * halfW) + (halfH * halfH));
        RectF rect = new RectF(halfW - radius, halfH - radius, halfW + radius, halfH + radius);

        clipPath.reset();
        clipPath.moveTo(halfW, halfH);
        // The arc starts at 270 degrees (top) and sweeps clockwise; progress 25 gives a 90 degree
        // sweep.
        clipPath.arcTo(rect, 270, ((float) progress / 100f) * 360);
        clipPath.lineTo(halfW, halfH);
        clipPath.close();
    }

    /**
     * @see android.view.View#onSizeChanged(int, int, int, int)
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path depends on width and height, so it must be rebuilt here; before layout both are
        // 0.
        updateClipPath();
    }

    /**
     * @see android.view.View#onDraw(Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // At 100 the image is drawn unclipped; at 0 the sweep is empty and nothing shows.
        if (progress < 100) {
            canvas.clipPath(clipPath);
        }

        super.onDraw(canvas);
    }
}
