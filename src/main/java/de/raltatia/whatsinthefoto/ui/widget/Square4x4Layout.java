/*
 * ViewGroup that measures itself as a square and lays out its first four children as a two by two
 * grid of equal cells.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A square layout that places its four children in two rows of two, each filling a quarter of the square.
 */
public class Square4x4Layout extends ViewGroup {

    public Square4x4Layout(Context context) {
        this(context, null);
    }

    public Square4x4Layout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Square4x4Layout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int size;
        // An unbounded side takes the size of the other side; otherwise the smaller side wins, so
        // 600 by 400 gives a square of 400.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            size = height;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            size = width;
        } else {
            size = Math.min(width, height);
        }

        // Every child, not only the first four, is measured at exactly half the square, which is
        // 200 for a 400 square.
        int cellSpec = MeasureSpec.makeMeasureSpec(size / 2, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = (r - l) / 2;
        for (int i = 0; i < getChildCount() && i < 4; i++) {
            View child = getChildAt(i);
            // Even indices go left and odd ones right, indices 0 and 1 go on top and 2 and 3
            // below; children from the fifth on are not placed.
            int left = (i % 2) * cell;
            int top = (i / 2) * cell;
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
