/*
 * A green button view that inflates its layout into itself and shows a calendar icon for a given
 * date. The icon is looked up in init, so setDate can forward the date and locale as soon as
 * construction finishes.
 */
package de.raltatia.whatsinthefoto.daily.replay

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.ui.widget.CalendarIconView

import java.util.Locale

import org.threeten.bp.LocalDate

class ReplayDailyButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val calendarIconView: CalendarIconView

    init {
        View.inflate(context, R.layout.view_replay_daily_button, this)
        background = ContextCompat.getDrawable(context, R.drawable.sel_btn_green)

        clipChildren = false
        clipToPadding = false

        val minHeight = minimumHeight
        // Setting a background can copy the drawable's padding onto the view, and this call resets
        // it to zero.
        setPadding(0, 0, 0, 0)

        calendarIconView = findViewById(R.id.calendarIconView)
    }

    fun setDate(date: LocalDate, locale: Locale) {
        calendarIconView.setDate(date, locale)
    }
}
