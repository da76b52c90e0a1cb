// Stand-in for androidx.percentlayout (not served by the Maven registry): only the members this app calls.
// Percent attributes are read by attribute name from the AttributeSet, so no library resources are needed.
package androidx.percentlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Applies percentage based sizes and margins to the children of a host {@link ViewGroup}.
 * The host calls {@link #adjustChildren(int, int)} before measuring, {@link #handleMeasuredStateTooSmall()}
 * after measuring, and {@link #restoreOriginalParams()} after layout.
 */
public class PercentLayoutHelper {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /** Implemented by layout params that carry percentage information. */
    public interface PercentLayoutParams {
        PercentLayoutInfo getPercentLayoutInfo();
    }

    private final ViewGroup host;

    public PercentLayoutHelper(ViewGroup host) {
        this.host = host;
    }

    /**
     * Reads layout_width / layout_height, defaulting to 0 when absent, so that a child may
     * declare only a percentage instead of a dimension.
     */
    public static void fetchWidthAndHeight(ViewGroup.LayoutParams params, TypedArray array,
            int widthAttr, int heightAttr) {
        params.width = array.getLayoutDimension(widthAttr, 0);
        params.height = array.getLayoutDimension(heightAttr, 0);
    }

    /**
     * Converts the percentages of every child into pixel sizes/margins, relative to the
     * content size (size minus padding) offered to the host by its parent.
     */
    public void adjustChildren(int widthMeasureSpec, int heightMeasureSpec) {
        int widthHint = View.MeasureSpec.getSize(widthMeasureSpec)
                - host.getPaddingLeft() - host.getPaddingRight();
        int heightHint = View.MeasureSpec.getSize(heightMeasureSpec)
                - host.getPaddingTop() - host.getPaddingBottom();
        for (int i = 0, n = host.getChildCount(); i < n; i++) {
            View child = host.getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (!(params instanceof PercentLayoutParams)) {
                continue;
            }
            PercentLayoutInfo info = ((PercentLayoutParams) params).getPercentLayoutInfo();
            if (info == null) {
                continue;
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                info.fillMarginLayoutParams(child, (ViewGroup.MarginLayoutParams) params,
                        widthHint, heightHint);
            } else {
                info.fillLayoutParams(params, widthHint, heightHint);
            }
        }
    }

    /** Puts back the sizes and margins the children had before {@link #adjustChildren}. */
    public void restoreOriginalParams() {
        for (int i = 0, n = host.getChildCount(); i < n; i++) {
            ViewGroup.LayoutParams params = host.getChildAt(i).getLayoutParams();
            if (!(params instanceof PercentLayoutParams)) {
                continue;
            }
            PercentLayoutInfo info = ((PercentLayoutParams) params).getPercentLayoutInfo();
            if (info != null) {
                info.restore(params);
            }
        }
    }

    /**
     * If a child whose percent size was originally wrap_content could not fit into the computed
     * size, falls back to wrap_content for it. Returns true when the host must measure again.
     */
    public boolean handleMeasuredStateTooSmall() {
        boolean remeasure = false;
        for (int i = 0, n = host.getChildCount(); i < n; i++) {
            View child = host.getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (!(params instanceof PercentLayoutParams)) {
                continue;
            }
            PercentLayoutInfo info = ((PercentLayoutParams) params).getPercentLayoutInfo();
            if (info == null || !info.filled) {
                continue;
            }
            if (info.widthPercent >= 0 && info.savedWidth == ViewGroup.LayoutParams.WRAP_CONTENT
                    && (child.getMeasuredWidthAndState() & View.MEASURED_STATE_MASK)
                    == View.MEASURED_STATE_TOO_SMALL) {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                remeasure = true;
            }
            if (info.heightPercent >= 0 && info.savedHeight == ViewGroup.LayoutParams.WRAP_CONTENT
                    && (child.getMeasuredHeightAndState() & View.MEASURED_STATE_MASK)
                    == View.MEASURED_STATE_TOO_SMALL) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                remeasure = true;
            }
        }
        return remeasure;
    }

    /**
     * Builds the percent information of a child from its XML attributes (app namespace), e.g.
     * {@code app:layout_widthPercent="50%"}. Returns null when the child declares none.
     */
    public static PercentLayoutInfo getPercentLayoutInfo(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return null;
        }
        PercentLayoutInfo info = null;
        float allMargins = -1f;
        for (int i = 0, n = attrs.getAttributeCount(); i < n; i++) {
            if (ANDROID_NS.equals(attrs.getAttributeNamespace(i))) {
                continue;
            }
            String name = attrs.getAttributeName(i);
            if (name == null) {
                continue;
            }
            int colon = name.indexOf(':'); // "app:..." from parsers without namespace support
            if (colon >= 0) {
                name = name.substring(colon + 1);
            }
            if (!name.startsWith("layout_")
                    || !(name.endsWith("Percent") || name.equals("layout_aspectRatio"))) {
                continue;
            }
            float value = readFraction(context, attrs, i);
            if (Float.isNaN(value)) {
                continue;
            }
            if (info == null) {
                info = new PercentLayoutInfo();
            }
            switch (name) {
                case "layout_widthPercent": info.widthPercent = value; break;
                case "layout_heightPercent": info.heightPercent = value; break;
                case "layout_marginPercent": allMargins = value; break;
                case "layout_marginLeftPercent": info.leftMarginPercent = value; break;
                case "layout_marginTopPercent": info.topMarginPercent = value; break;
                case "layout_marginRightPercent": info.rightMarginPercent = value; break;
                case "layout_marginBottomPercent": info.bottomMarginPercent = value; break;
                case "layout_marginStartPercent": info.startMarginPercent = value; break;
                case "layout_marginEndPercent": info.endMarginPercent = value; break;
                case "layout_aspectRatio": info.aspectRatio = value; break;
                default: break;
            }
        }
        // layout_marginPercent applies to every side that has no side-specific percentage
        if (info != null && allMargins >= 0) {
            if (info.leftMarginPercent < 0) info.leftMarginPercent = allMargins;
            if (info.topMarginPercent < 0) info.topMarginPercent = allMargins;
            if (info.rightMarginPercent < 0) info.rightMarginPercent = allMargins;
            if (info.bottomMarginPercent < 0) info.bottomMarginPercent = allMargins;
        }
        return info;
    }

    /**
     * Reads a fraction attribute: either a reference to a fraction resource, or a literal such as
     * "50%", "50%p" or "0.5". Returns the fraction (0.5 for 50%) or NaN when unreadable.
     */
    private static float readFraction(Context context, AttributeSet attrs, int index) {
        int resId = attrs.getAttributeResourceValue(index, 0);
        if (resId != 0 && context != null) {
            try {
                return context.getResources().getFraction(resId, 1, 1);
            } catch (RuntimeException ignored) {
                // fall through to the literal value
            }
        }
        String raw = attrs.getAttributeValue(index);
        if (raw == null) {
            return Float.NaN;
        }
        String text = raw.trim();
        boolean percent = false;
        if (text.endsWith("%p")) {
            text = text.substring(0, text.length() - 2);
            percent = true;
        } else if (text.endsWith("%")) {
            text = text.substring(0, text.length() - 1);
            percent = true;
        }
        try {
            float value = Float.parseFloat(text.trim());
            return percent ? value / 100f : value;
        } catch (NumberFormatException e) {
            return Float.NaN;
        }
    }

    /**
     * Percentages of one child, as fractions of the host's content size (0.5 = 50%).
     * A negative value means "not set". {@code aspectRatio} is width / height.
     */
    public static class PercentLayoutInfo {
        public float widthPercent = -1f;
        public float heightPercent = -1f;
        public float leftMarginPercent = -1f;
        public float topMarginPercent = -1f;
        public float rightMarginPercent = -1f;
        public float bottomMarginPercent = -1f;
        public float startMarginPercent = -1f;
        public float endMarginPercent = -1f;
        public float aspectRatio = -1f;

        // values the child had before the percentages were applied
        boolean filled;
        int savedWidth;
        int savedHeight;
        int savedLeftMargin;
        int savedTopMargin;
        int savedRightMargin;
        int savedBottomMargin;
        boolean startTouched;
        boolean endTouched;
        int savedStartMargin;
        int savedEndMargin;
        int appliedWidth;
        int appliedHeight;

        public PercentLayoutInfo() {
        }

        /** Sets width/height of {@code params} from the percentages and the aspect ratio. */
        public void fillLayoutParams(ViewGroup.LayoutParams params, int widthHint, int heightHint) {
            if (!filled) {
                savedWidth = params.width;
                savedHeight = params.height;
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                    savedLeftMargin = margins.leftMargin;
                    savedTopMargin = margins.topMargin;
                    savedRightMargin = margins.rightMargin;
                    savedBottomMargin = margins.bottomMargin;
                    savedStartMargin = margins.getMarginStart();
                    savedEndMargin = margins.getMarginEnd();
                }
                startTouched = false;
                endTouched = false;
                filled = true;
            } else {
                // measured again without a layout pass in between: keep sizes the app set meanwhile
                if (params.width != appliedWidth) {
                    savedWidth = params.width;
                }
                if (params.height != appliedHeight) {
                    savedHeight = params.height;
                }
            }
            // always compute from the original values, so repeated measure passes are stable
            int width = savedWidth;
            int height = savedHeight;
            if (widthPercent >= 0) {
                width = Math.round(widthHint * widthPercent);
            }
            if (heightPercent >= 0) {
                height = Math.round(heightHint * heightPercent);
            }
            if (aspectRatio > 0) {
                boolean widthKnown = widthPercent >= 0 || width > 0;
                boolean heightKnown = heightPercent >= 0 || height > 0;
                if (widthKnown && heightPercent < 0 && (widthPercent >= 0 || height <= 0)) {
                    height = Math.round(width / aspectRatio);
                } else if (heightKnown && widthPercent < 0 && (heightPercent >= 0 || width <= 0)) {
                    width = Math.round(height * aspectRatio);
                }
            }
            params.width = width;
            params.height = height;
            appliedWidth = width;
            appliedHeight = height;
        }

        /**
         * Sets width/height and margins of {@code params} from the percentages.
         * {@code widthHint}/{@code heightHint} are the content width/height of the host in pixels.
         */
        public void fillMarginLayoutParams(View view, ViewGroup.MarginLayoutParams params,
                int widthHint, int heightHint) {
            fillLayoutParams(params, widthHint, heightHint);

            params.leftMargin = leftMarginPercent >= 0
                    ? Math.round(widthHint * leftMarginPercent) : savedLeftMargin;
            params.topMargin = topMarginPercent >= 0
                    ? Math.round(heightHint * topMarginPercent) : savedTopMargin;
            params.rightMargin = rightMarginPercent >= 0
                    ? Math.round(widthHint * rightMarginPercent) : savedRightMargin;
            params.bottomMargin = bottomMarginPercent >= 0
                    ? Math.round(heightHint * bottomMarginPercent) : savedBottomMargin;

            if (startMarginPercent >= 0) {
                params.setMarginStart(Math.round(widthHint * startMarginPercent));
                startTouched = true;
            }
            if (endMarginPercent >= 0) {
                params.setMarginEnd(Math.round(widthHint * endMarginPercent));
                endTouched = true;
            }
            if ((startTouched || endTouched) && view != null) {
                params.resolveLayoutDirection(view.getLayoutDirection());
            }
        }

        void restore(ViewGroup.LayoutParams params) {
            if (!filled) {
                return;
            }
            params.width = savedWidth;
            params.height = savedHeight;
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.leftMargin = savedLeftMargin;
                margins.topMargin = savedTopMargin;
                margins.rightMargin = savedRightMargin;
                margins.bottomMargin = savedBottomMargin;
                if (startTouched) {
                    margins.setMarginStart(savedStartMargin);
                }
                if (endTouched) {
                    margins.setMarginEnd(savedEndMargin);
                }
            }
            filled = false;
        }

        @Override
        public String toString() {
            return "PercentLayoutInfo{width=" + widthPercent + ", height=" + heightPercent
                    + ", margins(l,t,r,b,s,e)=" + leftMarginPercent + "," + topMarginPercent + ","
                    + rightMarginPercent + "," + bottomMarginPercent + "," + startMarginPercent + ","
                    + endMarginPercent + ", aspectRatio=" + aspectRatio + "}";
        }
    }
}
