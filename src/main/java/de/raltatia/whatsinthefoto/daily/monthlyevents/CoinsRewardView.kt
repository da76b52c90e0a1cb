/*
 * Shows a reward image next to an amount label that reads "x" followed by the number, and offers
 * setters for the image, the label color and the amount. The init block inflates the layout, reads
 * optional XML attributes and passes them through those same setters, so XML and code set the view
 * the same way.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView

import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.ui.widget.ShadowTextView
import de.raltatia.whatsinthefoto.util.Colors
import de.raltatia.whatsinthefoto.util.applyRelativeOutline
import de.raltatia.whatsinthefoto.util.setLayout

/** Special reward view type that shows an amount of coins */
class CoinsRewardView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

  init {
    setLayout(R.layout.monthlyevents_view_coins_reward)

    val values = context.obtainStyledAttributes(attrs, R.styleable.CoinsRewardView)
    // The image is only replaced when the attribute is given; otherwise the layout's own image
    // stays.
    values.getDrawable(R.styleable.CoinsRewardView_rewardImage)?.let { setRewardImage(it) }
    setTextColor(values.getColor(R.styleable.CoinsRewardView_rewardTextColor, Colors.rgb(0xebc451)))
    // Without the attribute the amount is 0, so the label reads "x0".
    setRewardAmount(values.getInt(R.styleable.CoinsRewardView_rewardAmount, 0))
    values.recycle()

    findViewById<ShadowTextView>(R.id.amountText).applyRelativeOutline()
  }

  fun setRewardImage(rewardDrawable: Drawable) {
    findViewById<ImageView>(R.id.rewardImage).setImageDrawable(rewardDrawable)
  }

  fun setTextColor(@ColorInt color: Int) {
    findViewById<ShadowTextView>(R.id.amountText).setTextColor(color)
  }

  fun setRewardAmount(amount: Int) {
    // For example, an amount of 25 gives the label "x25".
    findViewById<ShadowTextView>(R.id.amountText).text = "x$amount"
  }
}
