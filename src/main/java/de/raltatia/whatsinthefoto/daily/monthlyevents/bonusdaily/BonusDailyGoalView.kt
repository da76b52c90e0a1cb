/*
 * Shows one bonus goal marker: a tinted background plus an optional gift icon, chosen by setting
 * mode. The view inflates its own layout in init and keeps references to the two children that
 * mode restyles.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.util.setLayout

class BonusDailyGoalView @kotlin.jvm.JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  private val gift: ImageView
  private val marker: View

  enum class Mode {
    GOLDEN_BOX, BLUE_BOX, NO_BOX
  }

  /**
   * The initial BLUE_BOX value is stored without running this setter, so the layout's own styling
   * shows until mode is first assigned.
   */
  var mode: Mode = Mode.BLUE_BOX
    set(value) {
      field = value
      when (value) {
        Mode.BLUE_BOX -> {
          marker.background = ColorDrawable(Color.argb(PERCENT_80, 0x44, 0x54, 0x7e))
          gift.visibility = VISIBLE
          gift.setImageResource(R.drawable.ic_giftbox_inactive)
        }
        Mode.GOLDEN_BOX -> {
          marker.background = ColorDrawable(Color.argb(PERCENT_80, 0x8f, 0x6e, 0x1c))
          gift.visibility = VISIBLE
          gift.setImageResource(R.drawable.ic_giftbox_active)
        }
        Mode.NO_BOX -> {
          // Uses the same golden tint as GOLDEN_BOX. INVISIBLE rather than GONE keeps the gift's
          // space, so markers stay aligned.
          marker.background = ColorDrawable(Color.argb(PERCENT_80, 0x8f, 0x6e, 0x1c))
          gift.visibility = INVISIBLE
        }
      }
    }

  init {
    setLayout(this, R.layout.monthlyevent_view_bonusgoal)
    gift = findViewById(R.id.gift)
    marker = findViewById(R.id.marker)

    // Only in the layout editor preview is the setter run here, so the preview shows a styled blue
    // box.
    if (isInEditMode) {
      mode = Mode.BLUE_BOX
    }
  }

  companion object {
    /**
     * Alpha for Color.argb: 204 / 255 = 0.8, i.e. 80 percent opacity.
     */
    private const val PERCENT_80 = 204
  }
}
