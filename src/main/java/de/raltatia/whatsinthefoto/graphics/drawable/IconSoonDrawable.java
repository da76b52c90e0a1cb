/*
 * Draws an event-soon icon: a background drawable with two horizontally centred lines of text on
 * top, a fixed label and a date. The date is formatted with a resource pattern in the locale of
 * the app language. The constructor fixes the text sizes from the background's intrinsic height
 * and formats the date once, so a new date or language needs a new instance. draw fits only the
 * text positions to the current bounds, never the text size.
 */
package de.raltatia.whatsinthefoto.graphics.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;

import java.text.SimpleDateFormat;
import java.util.Date;

public class IconSoonDrawable extends Drawable {

    private final Paint topPaint = new Paint();
    private final Paint bottomPaint = new Paint();

    private final Drawable bg;
    private final String topText;
    private final String bottomText;

    public IconSoonDrawable(Context context, Date date) {
        bg = context.getResources().getDrawable(R.drawable.ic_event_soon);
        assert bg != null;

        // Text sizes are fractions of the intrinsic height, so a 100-pixel icon gets 20-pixel top
        // text and 35-pixel bottom text.
        topPaint.setTextSize(bg.getIntrinsicHeight() * 0.2f);
        topPaint.setTextAlign(Paint.Align.CENTER);
        topPaint.setColor(0xffffffff);
        topPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "Geomanist-Medium.otf"));
        topPaint.setAntiAlias(true);

        bottomPaint.setTextSize(bg.getIntrinsicHeight() * 0.35f);
        bottomPaint.setTextAlign(Paint.Align.CENTER);
        bottomPaint.setColor(0xff2f2f2f);
        bottomPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "Geomanist-Bold.otf"));
        bottomPaint.setAntiAlias(true);

        topText = context.getString(R.string.dailyPuzzleEventFrom);
        String fmt = context.getString(R.string.dailyPuzzleEventSoonDateFormat);
        SimpleDateFormat dateFormat = new SimpleDateFormat(fmt, WhatsInTheFoto.getInstance().getLocaleFromAppLanguage());
        bottomText = dateFormat.format(date);
    }

    @Override
    public void draw(Canvas canvas) {
        bg.setBounds(getBounds());
        bg.draw(canvas);
        // The x position is the horizontal centre, using integer division, and the baselines sit
        // at 26% and 65% of the height; bounds from 0 to 100 put them at y 26 and 65.
        canvas.drawText(topText, getBounds().left + getBounds().width() / 2, getBounds().top + getBounds().height() * 0.26f,
                topPaint);
        canvas.drawText(bottomText, getBounds().left + getBounds().width() / 2, getBounds().top + getBounds().height() * 0.65f,
                bottomPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return bg.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bg.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha goes to the background and to both paints, so the text fades together with the
        // icon.
        bg.setAlpha(alpha);
        topPaint.setAlpha(alpha);
        bottomPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // The colour filter is applied to the background and both text paints alike.
        bg.setColorFilter(colorFilter);
        topPaint.setColorFilter(colorFilter);
        bottomPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
