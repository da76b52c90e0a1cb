/*
 * Static helpers for finding, sizing and positioning views by hand. Positions come from
 * getLocationOnScreen or getLocationInWindow together with measured sizes, so views must be
 * measured and laid out first; otherwise widths and heights read as 0. The setters write into the
 * view's LayoutParams, mostly MarginLayoutParams, and then ask the parent for a new layout so the
 * change shows on the next pass. The generic getters are unchecked casts that let the call site
 * choose the type.
 */
package de.raltatia.whatsinthefoto.util;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.annotation.IdRes;
import android.support.annotation.IntRange;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.TextView;

public class UiHelper {
    /**
     * The cast is unchecked, so a wrong type fails with ClassCastException where the caller uses
     * the result, not here.
     */
    public static <TView extends View> TView getChildAt(ViewGroup vg, @IntRange(from=0) int index) {
        return (TView) vg.getChildAt(index);
    }

    public static <TLayoutParams extends ViewGroup.LayoutParams> TLayoutParams getLayoutParams(View v) {
        return (TLayoutParams) v.getLayoutParams();
    }

    /**
     * @return true if the text equals with the value of the string resource with id {@code stringResourceId}
     */
    public static boolean equalsText(TextView tv, @StringRes int stringResourceId) {
        return tv.getText().equals(tv.getResources().getString(stringResourceId));
    }

    public static void setPositionInMarginLayout(View v, Point position) {
        setPositionInMarginLayout(v, position.x, position.y);
    }

    /**
     * Uses v2's screen y directly as v1's top margin, so v1 lines up only when its parent starts
     * at the screen's top. For example, v2 at y 500 and v1 120 high give a margin of 380, which
     * puts v1's bottom against v2's top.
     */
    public static void setV1AboveV2(View v1, View v2) {
        int[] destination = new int[2];
        v2.getLocationOnScreen(destination);
        // Throws ClassCastException if v1's parent does not use margin layout params.
        ViewGroup.MarginLayoutParams layoutParams = getLayoutParams(v1);
        layoutParams.topMargin = destination[1] - v1.getMeasuredHeight();
        v1.getParent().requestLayout();
    }

    public static void setV1BelowV2(View v1, View v2) {
        int[] destination = new int[2];
        v2.getLocationOnScreen(destination);
        ViewGroup.MarginLayoutParams layoutParams = getLayoutParams(v1);
        // For example, v2 at y 200 and 80 high gives v1 a top margin of 280, just under v2.
        layoutParams.topMargin = destination[1] + v2.getMeasuredHeight();
        v1.getParent().requestLayout();
    }
    
    public static void setMarginLeft(View v, int leftMargin) {
    	MarginLayoutParams layoutParams = getLayoutParams(v);
    	layoutParams.leftMargin = leftMargin;
    	// The view must be attached, because a detached view has no parent to lay out again.
    	v.getParent().requestLayout();
    }

    public static void setPositionInMarginLayout(View v, int left, int top) {
        MarginLayoutParams layoutParams = getLayoutParams(v);
        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        v.getParent().requestLayout();
    }
    
    /**
     * Accepts any LayoutParams, so MATCH_PARENT or WRAP_CONTENT can be passed as the size.
     */
    public static void setSize(View v, int width, int height) {
    	ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
    	layoutParams.width = width;
    	layoutParams.height = height;
    	v.getParent().requestLayout();
    }

    public static void setBoundsInMarginLayout(View v, int left, int top, int width, int height) {
        MarginLayoutParams layoutParams = getLayoutParams(v);
        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        layoutParams.width = width;
        layoutParams.height = height;
        v.getParent().requestLayout();
    }

    public static Rect getBoundsInWindow(View v) {
        int[] location = new int[2];
        v.getLocationInWindow(location);
        // Right and bottom add the measured size to the top-left corner.
        return new Rect(location[0], location[1], location[0] + v.getMeasuredWidth(), location[1] + v.getMeasuredHeight());
    }
    
    public static Rect getBoundsOnScreen(View v) {
    	int[] location = new int[2];
        v.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + v.getMeasuredWidth(), location[1] + v.getMeasuredHeight());
    }

    public static Point getTopCenter(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // The horizontal middle is rounded: a width of 101 gives 50.5, which rounds to 51.
        return new Point(location[0] + (int) Math.round(v.getMeasuredWidth() / 2.0f), location[1]);
    }

    public static Point getLocationInView(View v, View container) {
        int[] location1 = new int[2];
        int[] location2 = new int[2];
        v.getLocationOnScreen(location1);
        container.getLocationOnScreen(location2);
        // Both positions are in screen pixels, so the difference is v's offset from the
        // container's top-left. It is negative when v sits above or to the left of the container.
        return new Point(location1[0] - location2[0], location1[1] - location2[1]);
    }

    public static Point getLocationOnScreen(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        return new Point(location[0], location[1]);
    }

    public static Point getLocationInWindow(View v) {
        int[] location = new int[2];
        v.getLocationInWindow(location);
        return new Point(location[0], location[1]);
    }

    public static boolean areEqualBounds(View v1, View v2) {
        int[] location1 = new int[2];
        v1.getLocationOnScreen(location1);

        int[] location2 = new int[2];
        v2.getLocationOnScreen(location2);

        // Equal only when screen position and measured size both match exactly.
        return location1[0] == location2[0]
            && location1[1] == location2[1]
            && v1.getMeasuredWidth() == v2.getMeasuredWidth()
            && v1.getMeasuredHeight() == v2.getMeasuredHeight();
    }

    public static void setBoundsInMarginLayout(View v1, View v2) {
        // Skips the write and the layout request when v1 already covers v2, so repeated calls
        // cause no extra layout pass.
        if (areEqualBounds(v1, v2))
            return;

        int[] location = new int[2];
        // Screen coordinates become margins here, so v1's parent must start at the screen's
        // top-left for v1 to line up.
        v2.getLocationOnScreen(location);
        setBoundsInMarginLayout(v1, location[0], location[1], v2.getMeasuredWidth(), v2.getMeasuredHeight());
    }

    public static <TFragment extends Fragment> TFragment findFragmentById(FragmentActivity fa, @IdRes int id) {
        return (TFragment) fa.getSupportFragmentManager().findFragmentById(id);
    }

    public static <TView extends View> TView findById(View view, @IdRes int id) {
        return (TView) view.findViewById(id);
    }

    public static <TView extends View> TView findById(Activity a, @IdRes int id) {
        return (TView) a.findViewById(id);
    }
    
    public static int dpToPx(DisplayMetrics dm, float dp) {
    	// For example, 3 dp at density 1.5 is 4.5 px, which rounds to 5.
    	return Math.round(TypedValue.applyDimension(
    		    TypedValue.COMPLEX_UNIT_DIP, dp, dm));
    }
    
    public static int getVerticalSpace(View v1, View v2) {
    	int[] pos1 = new int[2];
    	v1.getLocationOnScreen(pos1);
    	
    	int[] pos2 = new int[2];
    	v2.getLocationOnScreen(pos2);
    	
    	// Returns the gap between the lower view's top and the upper view's bottom. For example,
    	// v1 at y 100 and 50 high with v2 at y 200 gives 50. Overlapping views give a negative
    	// value, and equal tops treat v1 as the upper view.
    	if(pos1[1] > pos2[1]) {
    		return pos1[1] - (pos2[1] + v2.getMeasuredHeight());
    	}
    	else {
    		return pos2[1] - (pos1[1] + v1.getMeasuredHeight());
    	}
    }
}
