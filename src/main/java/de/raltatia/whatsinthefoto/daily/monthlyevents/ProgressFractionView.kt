/*
 * A text view that shows a fraction built from two counts, each set on its own.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents

import android.content.Context
import android.util.AttributeSet
import de.raltatia.whatsinthefoto.ui.widget.ShadowTextView

/** Shows the solved event dailies against the sticker's goal as "numerator/denominator". */
class ProgressFractionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ShadowTextView(context, attrs) {

    private var numerator = 0
    private var denominator = 0

    fun setNumerator(numerator: Int) {
        this.numerator = numerator
        // Each setter rebuilds the whole text. Setting the numerator 3 before the denominator 10
        // shows 3/0 first and then 3/10.
        text = "$numerator/$denominator"
    }

    fun setDenominator(denominator: Int) {
        this.denominator = denominator
        text = "$numerator/$denominator"
    }
}
