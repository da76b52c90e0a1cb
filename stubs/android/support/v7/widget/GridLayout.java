// Stand-in for com.android.support:gridlayout-v7 (not served by the Maven registry): the old
// android.support.v7.widget.GridLayout name on top of androidx.gridlayout:gridlayout, which is on the
// classpath; only the members this app calls.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * androidx GridLayout under its pre-AndroidX name. Children always get this class's
 * {@link LayoutParams}, so callers may cast child params to {@code GridLayout.LayoutParams}.
 */
public class GridLayout extends androidx.gridlayout.widget.GridLayout {

    public GridLayout(Context context) {
        super(context);
    }

    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams && super.checkLayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof androidx.gridlayout.widget.GridLayout.LayoutParams) {
            return new LayoutParams((androidx.gridlayout.widget.GridLayout.LayoutParams) p);
        } else if (p instanceof ViewGroup.MarginLayoutParams) {
            return new LayoutParams((ViewGroup.MarginLayoutParams) p);
        } else {
            return new LayoutParams(p);
        }
    }

    /** androidx GridLayout.LayoutParams under the pre-AndroidX name. */
    public static class LayoutParams extends androidx.gridlayout.widget.GridLayout.LayoutParams {

        public LayoutParams() {
            super();
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.LayoutParams params) {
            super(params);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams params) {
            super(params);
        }

        public LayoutParams(androidx.gridlayout.widget.GridLayout.LayoutParams source) {
            super(source);
        }
    }
}
