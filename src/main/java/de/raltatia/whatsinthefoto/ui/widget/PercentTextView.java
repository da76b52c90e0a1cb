/*
 * Scales a text view's text size and padding from a fixed reference box to the size it is actually
 * laid out at. Reference values come from XML attributes or from setters. Each layout pass
 * recomputes a horizontal and a vertical scale factor, scales padding per axis, and scales text
 * size by the smaller factor. The padding and text-size setters apply at once using the last
 * computed factors, while a new reference size takes effect only at the next layout.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import de.raltatia.whatsinthefoto.R;

/**
 * View that takes position and size in relation to a given Reference size.
 */
public class PercentTextView extends FittingTextView {

  /**
   * All reference values share the units of refWidth and refHeight; the defaults describe a 100 by
   * 100 box with 10 px text.
   */
  private int refTextSizePx = 10;
  private int refWidth = 100;
  private int refHeight = 100;
  private int refPaddingLeft = 0;
  private int refPaddingTop = 0;
  private int refPaddingRight = 0;
  private int refPaddingBottom = 0;

  public PercentTextView(Context context) {
    this(context, null);
  }

  public PercentTextView(Context context, AttributeSet attrs) {
    super(context, attrs);

    setFittingMode(FittingMode.SHRINK);
    if (attrs != null) {
      final TypedArray a = getContext().obtainStyledAttributes(attrs,
          R.styleable.PercentTextView);

      try {
        refHeight = a.getInt(R.styleable.PercentTextView_refHeight, 100);
        refWidth = a.getInt(R.styleable.PercentTextView_refWidth, 100);
        refTextSizePx = a.getInt(R.styleable.PercentTextView_refTextSizePx, 10);

        refPaddingLeft = a.getInt(R.styleable.PercentTextView_refPaddingLeft, 0);
        refPaddingTop = a.getInt(R.styleable.PercentTextView_refPaddingTop, 0);
        refPaddingBottom = a.getInt(R.styleable.PercentTextView_refPaddingBottom, 0);
        refPaddingRight = a.getInt(R.styleable.PercentTextView_refPaddingRight, 0);

      } finally {
        // Recycling in finally releases the attribute array even when a read throws.
        a.recycle();
      }
    }
  }

  public void setRefPadding(int left, int top, int right, int bottom) {
    this.refPaddingLeft = left;
    this.refPaddingTop = top;
    this.refPaddingRight = right;
    this.refPaddingBottom = bottom;
    // Before the first onLayout both scale factors are still 0, so padding set earlier comes out
    // as 0 until layout corrects it.
    updatePadding();
  }

  private void updatePadding() {
    setPadding(Math.round(scaleWidth * refPaddingLeft),
        Math.round(scaleHeight * refPaddingTop),
        Math.round(scaleWidth * refPaddingRight),
        Math.round(scaleHeight * refPaddingBottom));
  }

  public void setRefTextSizePx(int refTextSizePx) {
    this.refTextSizePx = refTextSizePx;
    updateTextSize();
  }

  private void updateTextSize() {
    setTextSize(TypedValue.COMPLEX_UNIT_PX, getScale() * refTextSizePx);
  }

  public void setRefSize(int refWidth, int refHeight) {
    this.refWidth = refWidth;
    this.refHeight = refHeight;
    this.requestLayout();
  }

  private float scaleWidth;
  private float scaleHeight;

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

    // Example: a view 377 px wide with refWidth 755 gives a scaleWidth of about 0.5.
    scaleWidth = (right - left) / (float) refWidth;
    scaleHeight = (bottom - top) / (float) refHeight;

    updateTextSize();
    updatePadding();

    // Text size and padding are applied before the superclass's layout runs.
    super.onLayout(changed, left, top, right, bottom);
  }

  private float getScale() {
    // The smaller factor keeps text within the tighter axis; with factors 0.5 and 0.8 the result
    // is 0.5, so 88 px reference text becomes 44 px.
    return Math.min(scaleWidth, scaleHeight);
  }

}
