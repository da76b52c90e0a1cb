/*
 * Lays out a square tutorial picture made of one cell view and up to three sticker images.
 * setViews adds the children in a fixed order. onMeasure and onLayout then pick each child's size
 * and place from its index alone. Index 0 is the cell, which takes half the side. Indices 1 to 3
 * are stickers at 30 percent of the side, fanned out in a row above the cell with the outer two
 * tilted, and every child ends up with MarginLayoutParams through the layout-params overrides.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.raltatia.whatsinthefoto.R;

public class TutorialEventOverviewContentView extends ViewGroup {

    /**
     * Sticker side as a fraction of the square's side; measureSticker and all three layoutSticker
     * methods apply it, so measured and laid-out sizes agree.
     */
    private static final float SIZE_FACTOR_STICKER = 0.3f;

    /**
     * Child indices; they only match the intended views when children were added in setViews
     * order.
     */
    private static final int INDEX_CELL = 0;
    private static final int INDEX_STICKER_1 = INDEX_CELL+1;
    private static final int INDEX_STICKER_2 = INDEX_STICKER_1+1;
    private static final int INDEX_STICKER_3 = INDEX_STICKER_2+1;

    public TutorialEventOverviewContentView(Context context) {
        this(context, null);
    }

    public TutorialEventOverviewContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * add views in the order of the indices
     */
    public void setViews(EventOverviewCellCurrent cell, ImageView sticker1, ImageView sticker2, ImageView sticker3) {
        // Clearing first keeps the indices fixed on repeated calls. Because addView skips null, a
        // null sticker moves the later ones down one index, so they are measured and placed in the
        // earlier sticker's slot.
        removeAllViews();
        addView(cell);
        addView(sticker1);
        addView(sticker2);
        addView(sticker3);
    }

    @Override
    public void addView(View child) {
        // Null children are ignored rather than added.
        if (child != null)
            super.addView(child);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The side is the smaller of the two spec sizes, whatever the spec modes, so 720 by 1000
        // gives a 720 by 720 square.
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));

        setMeasuredDimension(size,size);

        // The glow background is set again on every measure pass.
        setBackgroundResource(R.drawable.tut_event_overview_glow);

        final int nChildren = getChildCount();
        for (int iChild = 0; iChild < nChildren; ++iChild) {
            switch (iChild) {
                case INDEX_CELL :
                    measureCell(size);
                    break;
                default :
                    // Every index past the cell, including any beyond the third sticker, is
                    // measured as a sticker.
                    measureSticker(size, iChild);
            }

        }
    }

    private void measureSticker(int size, int iSticker) {
        View child = getChildAt(iSticker);
        // For a 600 side, round(600 × 0.3) gives a 180 pixel sticker.
        final int childSize = Math.round(size*SIZE_FACTOR_STICKER);
        child.measure(MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY));
    }

    private void measureCell(int size) {
        View child = getChildAt(INDEX_CELL);

        // The cell gets half the side, with its margins taken out of that box. A 600 side with 10
        // pixel margins all round measures the cell at 280 by 280.
        final int childSize = size/2;

        // The cast holds because checkLayoutParams makes ViewGroup replace any other params with
        // MarginLayoutParams when a child is added.
        final MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
        final int availableWidth = childSize-params.leftMargin - params.rightMargin;
        final int availableHeight = childSize-params.topMargin - params.bottomMargin;

        child.measure(MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int nChildren = getChildCount();
        for (int iChild = 0; iChild < nChildren; ++iChild) {
            switch (iChild) {
                case INDEX_CELL :
                    layoutCell(l, r);
                    break;
                case INDEX_STICKER_1 :
                    layoutSticker1(l, r);
                    break;
                case INDEX_STICKER_2 :
                    layoutSticker2(l, r);
                    break;
                case INDEX_STICKER_3 :
                    layoutSticker3(l, r);
                    break;
                // Children past the third sticker are measured but never laid out.
                default :
                    break;
            }
        }
    }

    private void layoutSticker1(int l, int r) {
        View sticker = getChildAt(INDEX_STICKER_1);

        // Only the width is used; the height equals it because onMeasure made the view square.
        final int overviewSize = r-l;
        final int overviewCenter = overviewSize/2+1;
        final int stickerSize = Math.round(overviewSize*SIZE_FACTOR_STICKER);

        // Pivot at the sticker's centre so the rotation tilts it in place.
        sticker.setPivotX(stickerSize/2f);
        sticker.setPivotY(stickerSize/2f);
        sticker.setRotation(-20);
        // One and a half sticker widths left of centre puts this sticker's right edge half a width
        // left of centre, next to sticker 2. With a 600 side, centre 301 and sticker 180 give x =
        // round(31) = 31.
        final int x = Math.round(overviewCenter - 3*stickerSize/2f);
        // Twice the big gap down, one gap lower than the middle sticker.
        final int y = getResources().getDimensionPixelSize(R.dimen.gapBig)*2;
        sticker.layout(x, y, x+stickerSize, y+stickerSize);
    }

    private void layoutSticker2(int l, int r) {
        View sticker = getChildAt(INDEX_STICKER_2);

        final int overviewSize = r-l;
        final int overviewCenter = overviewSize/2+1;
        final int stickerSize = Math.round(overviewSize*SIZE_FACTOR_STICKER);

        // Centred on the overview: with a 600 side, x = round(301 − 90) = 211.
        final int x = Math.round(overviewCenter - stickerSize/2f);
        final int y = getResources().getDimensionPixelSize(R.dimen.gapBig);
        sticker.layout(x, y, x+stickerSize, y+stickerSize);
    }


    private void layoutSticker3(int l, int r) {
        View sticker = getChildAt(INDEX_STICKER_3);

        final int overviewSize = r-l;
        final int overviewCenter = overviewSize/2+1;
        final int stickerSize = Math.round(overviewSize*SIZE_FACTOR_STICKER);

        sticker.setPivotX(stickerSize/2f);
        sticker.setPivotY(stickerSize/2f);
        sticker.setRotation(20);
        // Starts half a sticker right of centre, beside sticker 2; with a 600 side, x = round(301
        // + 90) = 391.
        final int x = Math.round(overviewCenter + stickerSize/2f);
        final int y = getResources().getDimensionPixelSize(R.dimen.gapBig)*2;
        sticker.layout(x, y, x+stickerSize, y+stickerSize);
    }


    private void layoutCell(int l, int r) {
        View cell = getChildAt(INDEX_CELL);

        final MarginLayoutParams params = (MarginLayoutParams) cell.getLayoutParams();
        // For a 600 side, cellSize is 301, x is 151 and y is 301. The cell box then runs from
        // (151, 301) to (452, 602) before margins, which is about centred horizontally in the
        // lower half.
        final int cellSize = (r-l)/2+1;
        final int x = cellSize/2+1;
        final int y = cellSize;
        // Margins shrink the box from each side, matching the size measureCell gave the cell.
        cell.layout(params.leftMargin + x, params.topMargin + y, x+cellSize-params.rightMargin, y+cellSize-params.bottomMargin);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Params for children added without any; MarginLayoutParams so measureCell and layoutCell
        // can read margins.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

}
