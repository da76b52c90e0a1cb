/*
 * Draws a calendar-style icon: a background bitmap stretched to the bounds, a short month name
 * near the top and a large day number below it. setDate supplies the text, and enabled switches
 * between the active and inactive bitmap and color pair; both invalidate so the host redraws. Text
 * sizes, baselines and stroke width are fractions of the bounds height, so the layout scales with
 * the icon size.
 */
package de.raltatia.whatsinthefoto.ui.drawable

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.text.TextPaint

import androidx.core.content.res.ResourcesCompat

import de.raltatia.whatsinthefoto.R

import java.util.Locale

import org.threeten.bp.LocalDate
import org.threeten.bp.format.TextStyle

class CalendarIconDrawable(private val context: Context) : Drawable() {

    var enabled = true
        set(v) {
            // Setting the same value is a no-op, which avoids decoding the bitmap again.
            if (v == field) {
                return
            } else if (v) {
                bg = BitmapFactory.decodeResource(context.resources, R.drawable.ic_calendar_aktiv)
                textColor = ACTIVE_TEXT_COLOR
                outlineColor = ACTIVE_OUTLINE_COLOR
            } else {
                bg = BitmapFactory.decodeResource(context.resources, R.drawable.ic_calendar_inaktiv)
                textColor = INACTIVE_TEXT_COLOR
                outlineColor = INACTIVE_OUTLINE_COLOR
            }
            field = v
            invalidateSelf()
        }

    /**
     * Starts with the active bitmap and colors, matching enabled = true.
     */
    private var bg = BitmapFactory.decodeResource(context.resources, R.drawable.ic_calendar_aktiv)
    private val bgPaint = Paint(Paint.FILTER_BITMAP_FLAG)
    private var textColor = ACTIVE_TEXT_COLOR
    private var outlineColor = ACTIVE_OUTLINE_COLOR
    /**
     * Both texts stay empty until setDate, so only the background shows before then.
     */
    private var day = ""
    private var month = ""
    private val paint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG).apply {
        typeface = ResourcesCompat.getFont(context, R.font.museo_900)
        textAlign = Paint.Align.CENTER
        strokeJoin = Paint.Join.ROUND
    }

    /**
     * The intrinsic size is the bitmap's decoded pixel size.
     */
    override fun getIntrinsicWidth() = bg.width
    override fun getIntrinsicHeight() = bg.height

    override fun draw(canvas: Canvas) {
        canvas.drawBitmap(bg, null, bounds, bgPaint)

        paint.color = textColor
        // For a height of 100 px, the month is drawn at 17 px with its baseline at y = 33.8.
        paint.textSize = 0.17f * bounds.height()
        canvas.drawText(month, bounds.centerX().toFloat(), 0.338f * bounds.height(), paint)

        // For a height of 100 px, the day is 42 px high with a 6.7 px stroke.
        paint.textSize = 0.42f * bounds.height()
        paint.strokeWidth = 0.067f * bounds.height()

        // The outline is stroked first and the fill is drawn over it, so the outline color shows
        // only as a rim around each digit.
        paint.color = outlineColor
        paint.style = Paint.Style.STROKE
        canvas.drawText(day, bounds.centerX().toFloat(), 0.79f * bounds.height(), paint)

        paint.color = textColor
        paint.style = Paint.Style.FILL
        canvas.drawText(day, bounds.centerX().toFloat(), 0.79f * bounds.height(), paint)
    }

    override fun getOpacity() = PixelFormat.TRANSLUCENT

    /**
     * Alpha and color filters are ignored; the colors come only from the enabled state.
     */
    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}

    fun setDate(date: LocalDate, locale: Locale) {
        day = date.dayOfMonth.toString()
        // A short month name in the given locale, for example "Jan" for English.
        month = date.month.getDisplayName(TextStyle.SHORT, locale)
        invalidateSelf()
    }

    companion object {
        private const val ACTIVE_TEXT_COLOR = 0xFFD5F544.toInt()
        private const val ACTIVE_OUTLINE_COLOR = 0xFF5B6719.toInt()
        private const val INACTIVE_TEXT_COLOR = 0xFFd7d7d7.toInt()
        private const val INACTIVE_OUTLINE_COLOR = 0xFF525252.toInt()
    }
}
