/*
 * Picks a text size that lets the wrapped text fit the available height, bisecting between zero
 * and twice the construction-time size and measuring each candidate with a StaticLayout. onMeasure
 * and onLayout both run the fit on the space left after padding, and measurement then reports the
 * widest line and the height of the last built layout. The last fitted width, height, text and
 * size are cached, so a repeat call with the same inputs reapplies the size without searching.
 * Text and typeface changes request a layout so the fit runs again.
 */
package de.raltatia.photon.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that scales its text size to fit the available space.
 */
public class AutofitTextView extends TextView {

    private final static boolean DEBUG = false;

    private final static String TAG = "AutofitFontTextView";

    /**
     * The search stops growing once the upper bound is within 1 px of the midpoint, or once no
     * more than 20 px of height is left over.
     */
    private static final float MAX_PRECISION = 1.0f;
    private static final float MAX_DELTA = 20.0F;

    private final TextPaint paint;
    /**
     * Upper bound of the search, set only in init. The later setTextSize calls made by the fit do
     * not change it.
     */
    private float doubleInitialTextSize;

    /**
     * Last layout built by recalculateTextSize. getRequiredWidth and getRequiredHeight read it, so
     * a fit must run before them.
     */
    private StaticLayout layout;

    private int fittedWidth;
    private int fittedHeight;
    private float fittedTextSize;
    private CharSequence fittedText;

    public AutofitTextView(final Context context) {
        super(context);
        paint = new TextPaint();
        init();
    }

    public AutofitTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        paint = new TextPaint();
        init();
    }

    public AutofitTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        paint = new TextPaint();
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AutofitTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        paint = new TextPaint();
        init();
    }

    private void init() {
        doubleInitialTextSize = getTextSize() * 2;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Spec size minus padding can be zero or negative; recalculateTextSize handles that case
        // separately.
        final int parentWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeftRight();
        final int parentHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTopBottom();
        fitTextSize(parentWidth, parentHeight);

        // resolveSize then reconciles this content size with the parent's constraint.
        int width = getRequiredWidth() + getPaddingLeftRight();
        int height = getRequiredHeight() + getPaddingTopBottom();

        /* Get the desired width and height based on the text bounds */

        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));

    }

    private int getPaddingTopBottom() {
        return getPaddingTop() + getPaddingBottom();
    }

    private int getPaddingLeftRight() {
        return getPaddingLeft() + getPaddingRight();
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Fits again with the final bounds, which can differ from the sizes offered during
        // measurement. When they match, the cache makes this cheap.
        fitTextSize(right - left - getPaddingLeftRight(), bottom - top - getPaddingTopBottom());
    }

    private int getRequiredWidth() {
        float widthLimit = 0.0F;
        for (int i = 0; i < layout.getLineCount(); i++) {
            if (layout.getLineWidth(i) > widthLimit) {
                widthLimit = layout.getLineWidth(i);
            }
        }

        // Adding 0.5 before rounding pushes the result up, e.g. a widest line of 99.2 gives
        // round(99.7) = 100.
        return Math.round(widthLimit + 0.5F);
    }

    private int getRequiredHeight() {
        return layout.getHeight();
    }

    /**
     * Fits the text size to the given width and height
     */
    private void fitTextSize(final int parentWidth, final int parentHeight) {
        float high = doubleInitialTextSize;
        // Cache hit only when size and text both match; otherwise a full search runs.
        if (fittedWidth == parentWidth && fittedHeight == parentHeight && fittedText != null && fittedText.equals
                (getText())) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, fittedTextSize);
        }
        else {
            final DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            recalculateTextSize(parentWidth, parentHeight, 0.0F, high, displayMetrics);
        }
    }

    private void recalculateTextSize(final int parentWidth, final int parentHeight, float low, float high,
                                     final DisplayMetrics displayMetrics) {
        // First call, with an initial size of 14 px: high is 28 and size is 14. Because the grow
        // branch needs high below 28, a fitting first size is accepted at once, so the result
        // never exceeds the initial size.
        float size = (high + low) / 2.0F;
        paint.set(getPaint());
        // With COMPLEX_UNIT_PX, applyDimension returns size unchanged, so the display metrics do
        // not alter it.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, size, displayMetrics));
        if ((parentWidth <= 0) || (parentHeight <= 0)) {
            // With no usable space, a layout 10 px wide is built only so measurement has something
            // to read; the text size and the cache are left untouched.
            layout = new StaticLayout(getText(), paint, 10, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        }
        else {
            layout = new StaticLayout(getText(), paint, parentWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
            final int height = layout.getHeight();
            if (height > parentHeight) {
                // Too tall, so search the lower half.
                recalculateTextSize(parentWidth, parentHeight, low, size, displayMetrics);
            }
            else if (((high - size) > AutofitTextView.MAX_PRECISION) && (high < doubleInitialTextSize) && ((parentHeight -
                    height) > MAX_DELTA)) {
                // Reachable only after a shrink: if 14 does not fit but 7 does, with more than 20
                // px to spare, the search moves to 7 to 14 and tries 10.5.
                recalculateTextSize(parentWidth, parentHeight, size, high, displayMetrics);
            }
            else {
                // Records the inputs and result for the cache check in fitTextSize.
                fittedWidth = parentWidth;
                fittedHeight = parentHeight;
                fittedTextSize = size;
                fittedText = getText();
                super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int lengthBefore, final int
            lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Skips the request when a layout is already pending; the next layout pass will refit.
        if (!isLayoutRequested()) {
            requestLayout();
        }
    }

    @Override
    public void setTypeface(final Typeface tf) {
        super.setTypeface(tf);
        if (!isLayoutRequested()) {
            requestLayout();
        }
    }

}
