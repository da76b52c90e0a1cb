/*
 * A GridLayout that sizes each child as a sideLength-pixel square, with horizontal and vertical
 * gaps read from XML attributes or set later. Layout runs in two passes. The first pass after
 * allocated is cleared rewrites every child's layout params, sets the flag and posts a new layout
 * request. A later pass finds the flag set and, only the first time, calls onViewSpaceAllocated.
 * sideLength is never assigned here, so it stays 0 unless changed elsewhere.
 */
package de.raltatia.whatsinthefoto.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;

import de.raltatia.whatsinthefoto.R;

public class StretchableGridLayout extends GridLayout {
    protected final String tag = getClass().getSimpleName();

    /**
     * False means the next onLayout must rewrite the children's params before anything else
     * happens.
     */
    private boolean allocated = false;
    /**
     * Never reset, so onViewSpaceAllocated runs at most once per instance, even after
     * requestAllocation or a margin change.
     */
    private boolean listenerCalled = false;
    protected int sideLength;
    protected int marginHorizontal = 0;
    protected int marginVertical = 0;

    public StretchableGridLayout(final Context context) {
        super(context);
    }

    public StretchableGridLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StretchableGridLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        // Missing spacing attributes fall back to 0. The TypedArray must be recycled once both
        // values are read.
        final TypedArray a = context.getResources().obtainAttributes(attrs,
            de.raltatia.whatsinthefoto.R.styleable.StretchableGridLayout);
        this.marginHorizontal = a
            .getDimensionPixelSize(R.styleable.StretchableGridLayout_horizontalSpace, 0);
        this.marginVertical = a
            .getDimensionPixelSize(R.styleable.StretchableGridLayout_verticalSpace, 0);
        a.recycle();
    }

    public int getSideLength() {
        return this.sideLength;
    }

    public int getMarginHorizontal() {
        return this.marginHorizontal;
    }

    public int getMarginVertical() {
        return this.marginVertical;
    }

    /**
     * Clearing the flag first makes the requested layout take the param-rewriting branch.
     */
    protected void requestAllocation() {
        this.allocated = false;
        this.requestLayout();
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right,
        final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!this.allocated) {
            for (int i = 0; i < this.getChildCount(); i++) {
                // With 3 columns, child 5 gives 5 % 3 == 2 and is in the last column, while
                // children 0 to 2 form the first row. Gaps therefore fall only between cells,
                // never on the outer edges.
                final boolean lastColumn = i % this.getColumnCount() == this.getColumnCount() - 1;
                final boolean firstRow = i < this.getColumnCount();
                final GridLayout.LayoutParams params = (GridLayout.LayoutParams) this.getChildAt(i)
                    .getLayoutParams();
                params.width = this.sideLength;
                params.height = this.sideLength;
                params.leftMargin = 0;
                if (lastColumn) {
                    params.rightMargin = 0;
                } else {
                    params.rightMargin = this.marginHorizontal;
                }
                params.bottomMargin = 0;
                if (firstRow) {
                    params.topMargin = 0;
                } else {
                    params.topMargin = this.marginVertical;
                }
            }
            this.allocated = true;
            // Posted so the rewritten params are measured in a following pass rather than inside
            // the current one.
            this.post(new Runnable() {
                @Override
                public void run() {
                    StretchableGridLayout.this.requestLayout();
                }
            });
            // The hook is skipped until a pass runs with the new params applied.
            return;
        }
        if (!this.listenerCalled) {
            this.listenerCalled = true;
            this.onViewSpaceAllocated();
        }
    }

    protected void onViewSpaceAllocated() {
    }

    /**
     * Re-lays out the children with the new gap but does not fire onViewSpaceAllocated again.
     */
    public void setMarginHorizontal(final int marginHorizintal) {
        this.marginHorizontal = marginHorizintal;
        this.allocated = false;
        this.post(new Runnable() {

            @Override
            public void run() {
                StretchableGridLayout.this.requestLayout();
            }
        });
    }

    public void setMarginVertical(final int marginVertical) {
        this.marginVertical = marginVertical;
        this.allocated = false;
        this.post(new Runnable() {

            @Override
            public void run() {
                StretchableGridLayout.this.requestLayout();
            }
        });
    }
}
