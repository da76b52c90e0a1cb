/*
 * Paints a layered background over the whole canvas: sixteen alternating vertical stripes first,
 * then four decoded resource bitmaps stretched or placed on top. The bounds are rebuilt from the
 * canvas size rather than taken from getBounds. The call order in draw decides what covers what,
 * and the header goes last. Every layer uses the one shared Paint, which is set up for smooth,
 * filtered bitmap scaling, and the stripes overwrite its colour as they go.
 */
package de.raltatia.whatsinthefoto.graphics.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import de.raltatia.whatsinthefoto.R;

public class ActivityBackgroundDrawable extends Drawable {

	private final Paint paint = new Paint();
	private final Bitmap cornersBitmap;
	private final Bitmap dotBitmap;
	private final Bitmap gradientBitmap;
	private final Bitmap headerBitmap;

	/**
	 * All four bitmaps are decoded once here and reused on every draw.
	 */
	public ActivityBackgroundDrawable(Context c) {
		Resources res = c.getResources();
		cornersBitmap = BitmapFactory.decodeResource(res, R.drawable.bg_corners);
		dotBitmap = BitmapFactory.decodeResource(res, R.drawable.bg_bluedot);
		gradientBitmap = BitmapFactory.decodeResource(res, R.drawable.bg_bluegradient);
		headerBitmap = BitmapFactory.decodeResource(res, R.drawable.bg_header_sh);

		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
	}

	@Override
	public void draw(Canvas c) {
		Rect bounds = new Rect(0, 0, c.getWidth(), c.getHeight());

		drawStripes(c, bounds);
		drawCorners(c, bounds);
		drawDot(c, bounds);
		drawGradient(c, bounds);
		drawHeader(c, bounds);
	}

	private void drawStripes(Canvas c, Rect b) {
		// The width is split into 16 float-wide stripes, so a 1080-pixel canvas gives 67.5 pixels
		// each; a float x keeps the stripes free of rounding gaps.
		float stripeWidth = b.width() / (float)16;
		float x = 0;
		for (int i = 0; i < 16; i++) {
			if (i % 2 == 0) {
                paint.setColor(0xFF212635);
            } else {
                paint.setColor(0xFF1D212F);
            }

			c.drawRect(new RectF(x, 0, x + stripeWidth, b.height()), paint);
			x += stripeWidth;
		}
	}

	private void drawCorners(Canvas c, Rect b) {
		// A null source rectangle stretches the whole corners bitmap over the full canvas.
		c.drawBitmap(cornersBitmap, null, b, paint);
	}

	private void drawDot(Canvas c, Rect b) {
		// The dot is scaled to ten times its decoded size, so a 40x40 bitmap becomes 400x400, and
		// is then centred; on a smaller canvas the offset goes negative and the dot is clipped on
		// every side.
		Rect dst = new Rect(0, 0, dotBitmap.getWidth() * 10, dotBitmap.getHeight() * 10);

		dst.offset(
			(int)((b.width() - dst.width()) / 2f),
			(int)((b.height() - dst.height()) / 2f));

		c.drawBitmap(dotBitmap, null, dst, paint);
	}

	private void drawGradient(Canvas c, Rect b) {
		// The gradient keeps its decoded height, is stretched to the full width and is anchored to
		// the bottom edge.
		final Rect dst = new Rect(
			0,
			b.height() - gradientBitmap.getHeight(),
			b.width(),
			b.height());

		c.drawBitmap(gradientBitmap, null, dst, paint);
	}

	private void drawHeader(Canvas c, Rect b) {
		// The header keeps its decoded height and is stretched across the top edge.
		final Rect dst = new Rect(0, 0, b.width(), headerBitmap.getHeight());
		c.drawBitmap(headerBitmap, null, dst, paint);
	}

	@Override
	public void setAlpha(int i) {
		paint.setAlpha(i);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		paint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	@Override
	public int getOpacity() {
		// Reported as opaque because the stripes cover every pixel of the canvas.
		return PixelFormat.OPAQUE;
	}
}
