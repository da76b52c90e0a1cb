package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import de.raltatia.whatsinthefoto.R;

/**
 * A {@link android.widget.TextView} with ability to be fitted in a box.
 */
public class FittingTextView extends ShadowTextView {

    private final TextPaint paint = new TextPaint();
    private float shadowSizePercent;
    private boolean fitToBox;
    private FittingMode fittingMode = FittingMode.GROW_AND_SHRINK;
    private float maxTextSize;
    private OnFitToBoxListener onFitToBoxListener;
    private boolean isFitted;
    private float lineSpacingAdd;
    private float lineSpacingMultiplier;

    /**
     * Create a new FittingTextView object.
     */
    public FittingTextView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Create a new FittingTextView object.
     */
    public FittingTextView(final Context context, AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    /**
     * Create a new FittingTextView object.
     */
    public FittingTextView(final Context context) {
        this(context, null);
    }

    /**
     * Set fittingTextView to fit its text in the parent's box.
     */
    public void setFitToBox(final boolean fitToBox) {
        this.fitToBox = fitToBox;
    }

    /**
     * Fits the text in the box: {@link FittingMode#SHRINK} only makes the current text size smaller where the
     * text doesn't fit, {@link FittingMode#GROW_AND_SHRINK} takes the largest size that fits.
     */
    public void setFittingMode(final FittingMode fittingMode) {
        this.fittingMode = fittingMode;
        this.maxTextSize = getTextSize();
        this.fitToBox = true;
        isFitted = false;
        requestLayout();
    }

    /**
     * Set the callback for the event where the text is fitted in the parent view.
     *
     * @param onFitToBoxListener Fit text to box listener callback.
     */
    public void setOnFitToBoxListener(OnFitToBoxListener onFitToBoxListener) {
        this.onFitToBoxListener = onFitToBoxListener;
    }

    /**
     * Set line spacing add offset and multiplier for dynamically fitting the text in the parent view.
     * <p/>
     * These values will be also used to set view's line spacing.
     */
    @Override
    public void setLineSpacing(final float add, final float mult) {
        lineSpacingAdd = add;
        lineSpacingMultiplier = mult;

        super.setLineSpacing(add, mult);
    }

    /**
     * Set line spacing add offset for dynamically fitting the text in the parent view.
     * <p/>
     * Only use this method if you don't want to set the {@link android.text.Layout} line spacing add offset.
     */
    public void setLineSpacingAddForFittingCalculation(final float lineSpacingAdd) {
        this.lineSpacingAdd = lineSpacingAdd;
    }

    /**
     * Set line spacing multiplier for dynamically fitting the text in the parent view.
     * <p/>
     * Only use this method if you don't want to set the {@link android.text.Layout} line spacing multiplier.
     */
    public void setLineSpacingMultiplierForFittingCalculation(final float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (shadowSizePercent > 0) {
            applyShadowSizePercent();
        }
    }

    /**
     * Set the shadow size as a percentage relative to the text size
     */
    public void setShadowSizePercent(float shadowSizePercent) {
        this.shadowSizePercent = shadowSizePercent / 100f;
        applyShadowSizePercent();
    }

    /**
     * Set text size as a percentage relative to the screen height
     *
     * @param textSizePercent Size in percentage
     */
    public void setTextSizePercent(float textSizePercent) {
        float textSize = getResources().getDisplayMetrics().heightPixels;
        setTextSize(TypedValue.COMPLEX_UNIT_PX, (textSizePercent / 100f) * textSize);
    }

    @SuppressWarnings("ResourceType")
    private void init(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FittingTextView, defStyleAttr,
                0);
        fitToBox = typedArray.getBoolean(1, false);
        shadowSizePercent = typedArray.getFloat(0, 0.0f) / 100f;
        final int textSize = getResources().getDisplayMetrics().heightPixels;
        final float defaultTextSizePercent = getTextSize() / textSize * 100f;
        final float textSizePercent = typedArray.getFloat(2,
                defaultTextSizePercent) / 100f;
        typedArray.recycle();

        lineSpacingAdd = 0f;
        lineSpacingMultiplier = 1f;

        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePercent * textSize);
    }

    private void raiseOnFitToBoxEvent(final int pxTextSize) {
        if (onFitToBoxListener != null) {
            onFitToBoxListener.onFitToBox(pxTextSize);
        }
    }

    private void applyShadowSizePercent() {
        super.setShadowWidth(getTextSize() * this.shadowSizePercent);
    }

    private int getPaddingTopBottom() {
        return getPaddingTop() + getPaddingBottom();
    }

    private int getPaddingLeftRight() {
        return getPaddingLeft() + getPaddingRight();
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top,
                            final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (fitToBox && !isFitted) {
            // The view bounds contain padding within them too.
            fitTextSize(right - left - getPaddingLeftRight(), bottom - top - getPaddingTopBottom());
            isFitted = true;
        }
    }

    /**
     * Adjusts the text size to fit inside the given bounds and notifies the {@link OnFitToBoxListener}.
     *
     * @param width  max width
     * @param height max height
     */
    private void fitTextSize(final int width, final int height) {
        final DisplayMetrics metrics = getResources().getDisplayMetrics();

        int start = 0;
        int end = fittingMode == FittingMode.SHRINK ? Math.min(height, Math.round(maxTextSize)) : height;
        int fittedTextSize = end;

        paint.set(getPaint());
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, fittedTextSize, metrics));

        StaticLayout layout = new StaticLayout(getText(), paint, width, Layout.Alignment.ALIGN_NORMAL,
                lineSpacingMultiplier, lineSpacingAdd, false);

        // Start with the largest possible size.
        float layoutHeight = layout.getHeight();

        // Keep narrowing down the search range until it is empty.
        while (end - start != 0) {
            float increment = (end - start) / 2f;
            if (layoutHeight > height) {
                // It doesn't fit, try a smaller size
                if (fittedTextSize == start) {
                    end = start;
                }
                start = Math.round(fittedTextSize - increment);
                fittedTextSize = start;
            } else {
                // Text fits, try a larger size
                if (fittedTextSize == end) {
                    start = end;
                }
                end = Math.round(fittedTextSize + increment);
                fittedTextSize = end;
            }
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, fittedTextSize, metrics));
            layout = new StaticLayout(getText(), paint, width, Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier,
                    lineSpacingAdd, false);
            layoutHeight = layout.getHeight();
        }

        if (fittedTextSize > 5) {
            fittedTextSize -= 5;
        }

        setTextSize(TypedValue.COMPLEX_UNIT_PX, fittedTextSize);

        raiseOnFitToBoxEvent(fittedTextSize);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int lengthBefore, final int lengthAfter) {
        isFitted = false;
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        if (!isLayoutRequested()) {
            requestLayout();
        }
    }

    @Override
    public void setTypeface(final Typeface typeface) {
        isFitted = false;
        super.setTypeface(typeface);

        if (!isLayoutRequested()) {
            requestLayout();
        }
    }

    public enum FittingMode {
        SHRINK,
        GROW_AND_SHRINK
    }

    /**
     * Listener for receiving notification that the text is fitted in the parent view.
     */
    public interface OnFitToBoxListener {

        /**
         * Called when the text is fitted in the parent view.
         *
         * @param textSize Fitted text size in pixels.
         */
        void onFitToBox(int textSize);
    }
}
