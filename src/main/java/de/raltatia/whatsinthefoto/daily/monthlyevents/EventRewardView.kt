/*
 * Builds a reward badge from a layout and fills it from XML attributes: an optional image, a text
 * color and an amount shown as "x" plus the number. The public setters later change the same
 * amount text.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.ui.widget.ShadowTextView
import de.raltatia.whatsinthefoto.util.Colors
import de.raltatia.whatsinthefoto.util.applyRelativeOutline
import de.raltatia.whatsinthefoto.util.setLayout

class EventRewardView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)  : ConstraintLayout(ctx, attrs, defStyleAttr) {

    init {
        // The layout must be set first, because every setter below finds its child views by id.
        setLayout(R.layout.monthlyevents_view_event_reward)

        // Attributes left out of the XML fall back: the image stays as the layout has it and the
        // amount defaults to 0, showing "x0".
        ctx.obtainStyledAttributes(attrs, R.styleable.EventRewardView).apply {
            getDrawable(R.styleable.EventRewardView_rewardImage)?.let { setRewardImage(it) }
            setTextColor(getColor(R.styleable.EventRewardView_rewardTextColor, Colors.rgb(0xEBC451)))
            setRewardAmount(getInt(R.styleable.EventRewardView_rewardAmount, 0))
        }.recycle()

        findViewById<ShadowTextView>(R.id.amountText).applyRelativeOutline()
    }

    private fun setRewardImage(rewardDrawable: Drawable) {
        findViewById<ImageView>(R.id.currencyRewardImage).setImageDrawable(rewardDrawable)
    }

    fun setTextColor(color: Int) {
        findViewById<ShadowTextView>(R.id.amountText).setTextColor(color)
    }

    fun setRewardAmount(amount: Int) {
        // For example, an amount of 5 shows as "x5".
        findViewById<ShadowTextView>(R.id.amountText).text = "x$amount"
    }
}
