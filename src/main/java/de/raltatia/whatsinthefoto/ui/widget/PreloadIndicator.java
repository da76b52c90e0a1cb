/*
 * Draws a horizontal progress bar from a layered drawable resource whose foreground layer is a
 * clip drawable. setProgress stores a fraction and invalidates. The invalidate override maps that
 * fraction to the clip level before redrawing, and onDraw stretches the whole layer over the
 * canvas. Measuring keeps the given width spec but forces an exact height.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import de.raltatia.whatsinthefoto.R;

/**
 * Draws a progress indicator with a fixed height of 14dp.
 */
public class PreloadIndicator extends View {

  private static final String TAG = "PreloadIndicator";

  private float progress = .0f;
  private final ClipDrawable foreground;
  private final LayerDrawable layer;

  public PreloadIndicator(Context context) {
    this(context, null);
  }

  public PreloadIndicator(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PreloadIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    Resources resources = context.getResources();
    layer = (LayerDrawable) resources.getDrawable(R.drawable.preloadindicator);
    foreground = (ClipDrawable) layer.findDrawableByLayerId(R.id.preloadForeground);
  }

  public void setProgress(float progress) {
    // An exact float comparison skips a redraw when the same value is set again.
    if (this.progress == progress) {
      // No Change
      return;
    }

    this.progress = progress;
    invalidate();
  }

  public float getProgress() {
    return progress;
  }

  @Override
  public void invalidate() {
    // ClipDrawable levels run from 0 to 10000, so progress is a fraction from 0 to 1; 0.25 becomes
    // level 2500 and shows a quarter of the foreground.
    foreground.setLevel((int) (progress * 10000));
    super.invalidate();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The dp height is converted to pixels and truncated; at density 2.0 it gives 28 px.
    super.onMeasure(
        widthMeasureSpec,
        MeasureSpec.makeMeasureSpec(
            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                14,
                getResources().getDisplayMetrics()),
            MeasureSpec.EXACTLY));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // The bounds are reset on every draw so the layer always fills the current canvas size.
    layer.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
    layer.draw(canvas);
  }
}
