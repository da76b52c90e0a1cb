/*
 * Compound view for the bonus daily puzzle entry: a gold calendar badge with today's date, a label
 * and a button. It is set up once in init after inflating the monthly event layout.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.util.Colors
import de.raltatia.whatsinthefoto.util.applyRelativeOutline
import de.raltatia.whatsinthefoto.util.setDrawableRes
import de.raltatia.whatsinthefoto.util.setFontRes
import de.raltatia.whatsinthefoto.util.setLayout
import java.util.Locale
import kotlinx.android.synthetic.main.monthlyevents_button_monthly_event.view.*
import org.threeten.bp.LocalDate

class BonusDailyPuzzleButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        setLayout(this, R.layout.monthlyevents_button_monthly_event)
        calendar.setGoldenScheme()

        if (!isInEditMode) {
            calendar.setDate(LocalDate.now())
        }

        label.run {
            setFontRes(R.font.museo_700)
            setText(R.string.bonusDailyPuzzleButton)
            // Same brown as the golden calendar scheme's month colour and day shadow.
            setShadowColor(Colors.rgb(0xAD8215))
            applyRelativeOutline()
        }

        // The layout holds both a countdown label and a plain label; this button shows only the
        // plain one.
        countdownLabeling.visibility = GONE
        label.visibility = VISIBLE

        button.run {
            setDrawableRes(R.drawable.sel_btn_bonus_daily)
        }
    }

    /**
     * The date was formatted in init with the old locale, so a new one shows only after a later
     * calendar.setDate call.
     */
    fun setCalendarLocale(locale: Locale) {
        calendar.locale = locale
    }
}
