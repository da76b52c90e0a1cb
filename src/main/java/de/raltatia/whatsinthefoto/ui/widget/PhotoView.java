package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.graphics.PuzzleImageLoader;
import de.raltatia.whatsinthefoto.ui.viewmodel.Photo;
import de.raltatia.whatsinthefoto.util.UiHelper;

public class PhotoView extends ViewGroup
{
    /**
     * Reference width against which FOREGROUND_BORDER_SIZE is given; onLayout divides the actual
     * width by it to scale the border.
     */
    public static final int FOREGROUND_SIZE = 644;
    /**
     * Border width at the reference size: a view 644 px wide insets the photo and badge by 23 px
     * on every side.
     */
    public static final int FOREGROUND_BORDER_SIZE = 23;

    private final ImageView imageView;
    private final ImageView foregroundView;
    private final ImageView copyrightView;

    public PhotoView(final Context context)
    {
        this(context, null);
    }

    public PhotoView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);

        imageView = new ImageView(context);
        addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        foregroundView = new ImageView(context);
        foregroundView.setImageResource(R.drawable.guess_frame);
        foregroundView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(foregroundView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        copyrightView = new ImageView(context);
        // Starts invisible, so the badge set by loadPhoto is not drawn until
        // setShowCopyright(true).
        copyrightView.setVisibility(View.INVISIBLE);
        addView(copyrightView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        final int width = right - left;
        final int height = bottom - top;
        // Only the width feeds the ratio, so the same border applies to top and bottom even when
        // the view is not square. Example: width 322 gives ratio 0.5 and border (int) 11.5 = 11.
        final float ratio = width / (float) FOREGROUND_SIZE;

        final int border = (int) (FOREGROUND_BORDER_SIZE * ratio);

        imageView.layout(border, border, width - border, height - border);
        // The frame is laid out over the full area, on top of the inset photo, so its border
        // covers the photo's surroundings.
        foregroundView.layout(0, 0, width, height);
        copyrightView.layout(border, border, width - border, height - border);
    }

    public void loadPhoto(PuzzleImageLoader imageLoader, Photo photo)
    {
        if (photo.getPath() != null) // a puzzle whose pictures are not downloaded yet has no paths
            loadUri(imageLoader, Uri.parse(photo.getPath()));
        copyrightView.setImageDrawable(new CopyrightDrawable(photo.getCopyright()));
    }

    public void loadUri(PuzzleImageLoader imageLoader, Uri uri)
    {
        imageLoader.loadImage(uri, imageView);
    }

    public void setShowCopyright(boolean showCopyright)
    {
        // Hiding uses GONE while the constructor starts with INVISIBLE; in both states the badge
        // is not drawn.
        copyrightView.setVisibility(showCopyright ? View.VISIBLE : View.GONE);
    }

    private final class CopyrightDrawable extends Drawable
    {
        private static final int TEXT_SIZE_DIP = 5;
        private static final int PADDING_DIP = 2;

        /**
         * Alpha 0x99 is 153 of 255, about 60% opacity, for both the background and the text.
         */
        private static final int COLOR_BACKGROUND = 0x99000000;
        private static final int COLOR_TEXT = 0x99ffffff;

        private final TextPaint paint;
        private final StaticLayout textLayout;
        /**
         * Text rectangle plus padding, with the text origin at (0,0), so the padding reaches into
         * negative coordinates.
         */
        private final Rect bounds;
        private String text;

        public CopyrightDrawable(final String copyright)
        {
            this.paint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
            this.bounds = new Rect();
            this.text = "";

            text = copyright;
            paint.setTextSize(UiHelper.dpToPx(getResources().getDisplayMetrics(), TEXT_SIZE_DIP));

            final float textWidth = StaticLayout.getDesiredWidth(text, paint);
            textLayout = new StaticLayout(text, paint, (int) Math.ceil(textWidth), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);

            bounds.set(0, 0, textLayout.getWidth(), textLayout.getHeight());
            final int padding = (int) UiHelper.dpToPx(getResources().getDisplayMetrics(), PADDING_DIP);
            // Grows the rectangle by twice the padding left and right and by the padding top and
            // bottom: a 100x20 text with 4 px padding becomes (-8,-4,108,24), 116x28.
            bounds.inset(-padding * 2, -padding);
        }

        @Override
        public void draw(Canvas canvas)
        {
            final int state = canvas.save();
            // Shifts the origin by the drawable size minus the padded size. With 300x200 bounds
            // and the 116x28 example the shift is (184,172), so the pill spans x 176 to 292 and y
            // 168 to 196, and the text starts at (184,172).
            canvas.translate(getBounds().width() - bounds.width(), getBounds().height() - bounds.height());

            paint.setColor(COLOR_BACKGROUND);
            final RectF r = new RectF(bounds);

            // The corner radius equals the text height, which rounds off the short ends of the
            // pill.
            canvas.drawRoundRect(r, textLayout.getHeight(), textLayout.getHeight(), paint);

            paint.setColor(COLOR_TEXT);

            // The layout draws with the same paint instance it was built with, so the colour set
            // just above decides the text colour.
            textLayout.draw(canvas);
            canvas.restoreToCount(state);
        }

        /**
         * Alpha requests are ignored; both colours keep their fixed 0x99 alpha.
         */
        @Override
        public void setAlpha(int alpha)
        {
            // not supported
        }

        @Override
        public void setColorFilter(ColorFilter cf)
        {
            // not supported
        }

        @Override
        public int getOpacity()
        {
            // UNKNOWN makes no promise to the framework about transparency.
            return PixelFormat.UNKNOWN;
        }
    }
}
