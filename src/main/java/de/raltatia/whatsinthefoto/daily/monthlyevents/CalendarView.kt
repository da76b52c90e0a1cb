/*
 * Compound view showing a calendar icon with a day number and short month name in one of three
 * colour schemes. The scheme comes from the coloring attribute at inflation. Any set...Scheme
 * method replaces it by resetting the icon, both text colours and the day shadow.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.util.Colors
import de.raltatia.whatsinthefoto.util.applyRelativeOutline
import de.raltatia.whatsinthefoto.util.setDrawableRes
import de.raltatia.whatsinthefoto.util.setLayout
import java.util.Locale
import kotlinx.android.synthetic.main.monthlyevents_view_calendar.view.*
import org.threeten.bp.LocalDate
import org.threeten.bp.format.TextStyle

class CalendarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        setLayout(this, R.layout.monthlyevents_view_calendar)

        context.obtainStyledAttributes(attrs, R.styleable.CalendarView).run {
            // The attribute's int indexes ColorScheme by declaration order: 0 green, 1 gold, 2
            // gray. A missing attribute gives 0, and values must stay in 0..2.
            when (ColorScheme.values()[getInt(R.styleable.CalendarView_coloring, 0)]) {
                ColorScheme.GREEN -> setGreenScheme()
                ColorScheme.GOLD -> setGoldenScheme()
                ColorScheme.GRAY -> setGrayScheme()
            }
            // Returns the TypedArray for reuse, so it must not be read after this.
            recycle()
        }
    }

    /**
     * Read only when setDate runs, so changing it leaves text already shown unchanged.
     */
    var locale: Locale = Locale.getDefault()

    fun setDate(date: LocalDate) {
        // No zero padding: the fifth gives 5, not 05.
        day.text = date.dayOfMonth.toString()
        month.text = date.month.getDisplayName(TextStyle.SHORT, locale)
        day.applyRelativeOutline()
    }

    fun setGreenScheme() {
        calendarImage.setDrawableRes(R.drawable.sel_ic_calendar_daily)

        Colors.rgb(0xD8FB06).also {
            month.setTextColor(it)
            day.setTextColor(it)
        }

        // No scheme sets a shadow on month.
        day.setShadowColor(Colors.rgb(0x3A6114))
    }

    fun setGoldenScheme() {
        calendarImage.setDrawableRes(R.drawable.sel_ic_calendar_bonus_daily)
        month.setTextColor(Colors.rgb(0xAD8215))
        day.setTextColor(Colors.rgb(0xF6DE43))
        day.setShadowColor(Colors.rgb(0xAD8215))
    }

    fun setGrayScheme() {
        calendarImage.setDrawableRes(R.drawable.sel_ic_calendar_countdown)
        month.setTextColor(Colors.rgb(0xD7D7D7))
        day.setTextColor(Colors.rgb(0xD7D7D7))
        day.setShadowColor(Colors.rgb(0x525252))
    }

    private enum class ColorScheme {
        GREEN, GOLD, GRAY
    }
}
