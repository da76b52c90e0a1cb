/*
 * Draws a TextView's text twice per frame to give it an outline or a drop shadow in a separate
 * color. Each pass swaps in the shadow color, runs TextView's own drawing, then restores the old
 * color and draws again. Since setTextColor requests a redraw, onDraw sets isRedrawFrozen, and
 * every invalidate override ignores requests while it is set.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;

public class ShadowTextView extends TextView
{
    public static final int STYLE_OUT = 0;
    public static final int STYLE_DROP = 1;

    private float shadowSize = 0.0f;
    private int shadowColor = 0x000000;
    private int shadowStyle = STYLE_OUT;

    private boolean isRedrawFrozen = false;
    private boolean isShadowEnabled = true;
    private final Rect clipRect = new Rect();

    public ShadowTextView(final Context context)
    {
        this(context, null);
    }

    public ShadowTextView(final Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ShadowTextView(final Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // Reads style, width and color by styleable index. Width is applied after style because
        // setShadowWidth also decides whether the shadow is enabled.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ShadowTextView);
        setShadowStyle(a.getInt(2, shadowStyle));
        setShadowWidth(a.getDimension(0, shadowSize));
        setShadowColor(a.getColor(1, shadowColor));
        a.recycle();
    }

    public void setShadowEnabled(boolean enabled)
    {
        this.isShadowEnabled = enabled;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // With the shadow off, plain TextView drawing runs and the freeze flag is never touched.
        if (!isShadowEnabled) {
            super.onDraw(canvas);
            return;
        }

        if (isRedrawFrozen) return;

        // Set before the passes so that the color swaps' invalidate calls are dropped. It is
        // cleared only after restore.
        isRedrawFrozen = true;
        canvas.save();

        // Below Android P the clip is widened horizontally by shadowSize on each side, so bounds
        // 0..100 with size 4 become -4..104.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P && canvas.getClipBounds(clipRect)) {
            clipRect.inset((int) -shadowSize, 0);
            canvas.clipRect(clipRect, Region.Op.UNION);
        }

        switch (shadowStyle) {
            case STYLE_OUT:
                drawOut(canvas);
                break;
            case STYLE_DROP:
                drawDrop(canvas);
                break;
        }

        canvas.restore();
        isRedrawFrozen = false;
    }

    @SuppressLint("WrongCall")
    private void drawDrop(Canvas c)
    {
        final int oldColor = getCurrentTextColor();

        c.save();
        // The shadow sits a quarter size lower, and the text then moves up a full size from there.
        // With size 8 the shadow lands at +2 and the text at -6.
        c.translate(0, shadowSize * 0.25f);

        getPaint().setStyle(Paint.Style.FILL);

        setTextColor(shadowColor);
        super.onDraw(c);

        c.translate(0, -shadowSize);
        setTextColor(oldColor);
        super.onDraw(c);

        c.restore();
    }

    @SuppressLint("WrongCall")
    private void drawOut(Canvas c)
    {
        final int oldColor = getCurrentTextColor();
        // The stroke is centered on glyph edges, so half of it lies outside the letters. The fill
        // pass then covers the inner half in the original color.
        getPaint().setStrokeWidth(shadowSize);
        getPaint().setStrokeJoin(Paint.Join.ROUND);
        getPaint().setStyle(Paint.Style.STROKE);

        setTextColor(shadowColor);
        super.onDraw(c);

        setTextColor(oldColor);

        getPaint().setStyle(Paint.Style.FILL);
        super.onDraw(c);
    }

    @Override
    public void invalidate()
    {
        if (!isRedrawFrozen) super.invalidate();
    }

    @Override
    public void invalidate(int l, int t, int r, int b)
    {
        if (!isRedrawFrozen) super.invalidate(l, t, r, b);
    }

    @Override
    public void invalidate(Rect dirty)
    {
        if (!isRedrawFrozen) super.invalidate(dirty);
    }

    public void setShadowWidth(float strokeWidth)
    {
        shadowSize = strokeWidth;
        setShadowLayer(shadowSize, 0, 0, 0x00000000); // transparent shadow layer

        // the shadow is only drawn with a positive size
        isShadowEnabled = shadowSize > 0.0f;
        // Because this recomputes the enabled flag, a later width change overrides an earlier
        // setShadowEnabled call.
        invalidate();
    }

    public void setShadowColor(int strokeColor)
    {
        shadowColor = strokeColor;
        invalidate();
    }

    public void setShadowStyle(int shadowStyle)
    {
        this.shadowStyle = shadowStyle;
        invalidate();
    }
}
