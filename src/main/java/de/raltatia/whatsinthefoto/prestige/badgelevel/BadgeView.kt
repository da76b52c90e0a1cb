/*
 * Draws a circular level badge whose text is the puzzle level and whose background drawable and
 * text shadow colour come from the prestige level, badge level and the colourful-badge setting.
 * update() turns a BadgeModel into a DisplayConfig and repaints only when that config changes.
 * onLayout re-derives the text size whenever the view's bounds change, because the size is a
 * fraction of the current height. The companion object maps levels onto fixed drawable and colour
 * tables, clamping out-of-range indices.
 */
package de.raltatia.whatsinthefoto.prestige.badgelevel

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.util.Colors

class BadgeView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null
) : TextView(context, attrs) {

	/**
	 * Last config applied by refresh; null until the first update. relativeTextSize and onLayout
	 * read it, so it must be stored before refresh runs.
	 */
	private var config: DisplayConfig? = null

	init {
		maxLines = 1
		setTextColor(Color.WHITE)
		typeface = ResourcesCompat.getFont(context, R.font.museo_900)
		gravity = Gravity.CENTER
	}

	fun update(model: BadgeModel) {
		val config = DisplayConfig(
			puzzleLevel = model.puzzleLevel,
			backgroundResource = backgroundResource(model.prestigeLevel, model.badgeLevel, model.useColorfulBadges),
			shadowColor = shadowColor(model.prestigeLevel, model.badgeLevel, model.useColorfulBadges)
		)
		// Data-class equality compares all three fields, so an identical model skips the
		// background and text reset.
		if (config != this.config) {
			this.config = config
			refresh(config)
		}
	}

	override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
		super.onLayout(changed, left, top, right, bottom)
		// Before the first update config is null: the 0.20 factor applies and no shadow is set.
		if (changed) {
			setShadowedTextSize(relativeTextSize(height), config?.shadowColor)
		}
	}

	private fun refresh(config: DisplayConfig) {
		setBackgroundResource(config.backgroundResource)
		text = config.puzzleLevel.toString()
		// Before the first layout the height is 0, so the size is 0 here; onLayout fixes it once
		// bounds are known.
		setShadowedTextSize(relativeTextSize(height), config.shadowColor)
	}

	private fun setShadowedTextSize(sizePx: Float, shadowColor: Int?) {
		setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx)
		if (shadowColor != null) {
			// Shadow radius is a quarter of the text size, e.g. 40px text gives a 10px glow. A
			// null colour leaves any earlier shadow layer in place.
			setShadowLayer(sizePx * 0.25f, 0f, 0f, shadowColor)
		}
	}

	// Text shrinks as the number of digits grows so it fits inside the badge.
	private fun relativeTextSize(height: Int): Float {
		// Example: height 100 and puzzleLevel 42 give 100 * 0.35 = 35px. A null config or a
		// negative level falls to the else branch.
		return height * when (config?.puzzleLevel) {
			in 0..9 -> 0.45f
			in 10..99 -> 0.35f
			in 100..999 -> 0.25f
			else -> 0.20f
		}
	}

	/**
	 * Holds only the derived display values, so equality reflects what is actually drawn.
	 */
	private data class DisplayConfig(
		val puzzleLevel: Int,
		@DrawableRes val backgroundResource: Int,
		val shadowColor: Int
	)

	companion object {
		@DrawableRes
		private fun backgroundResource(prestigeLevel: Int, badgeLevel: Int, colorfulBadges: Boolean) =
			(when {
				// Prestige levels past the table reuse the last row. Colourful drawables are used
				// only at prestige 0.
				prestigeLevel >= BACKGROUND_RESOURCES.size -> BACKGROUND_RESOURCES.last()
				colorfulBadges && prestigeLevel == 0 -> COLORFUL_BACKGROUND_RESOURCES
				else -> BACKGROUND_RESOURCES[prestigeLevel]
			}).let { resources -> resources[(badgeLevel - 1).coerceIn(resources.indices)] }

		@ColorInt
		private fun shadowColor(prestigeLevel: Int, badgeLevel: Int, colorfulBadges: Boolean): Int =
			if (prestigeLevel == 0 && colorfulBadges) {
				// badgeLevel is 1-based and clamped, e.g. 0 maps to index 0 and 12 maps to index
				// 7.
				COLORFUL_SHADOW_COLORS[(badgeLevel - 1).coerceIn(COLORFUL_SHADOW_COLORS.indices)]
			} else {
				// Here badgeLevel is ignored. Prestige is clamped, e.g. 9 maps to index 5.
				PRESTIGE_SHADOW_COLORS[prestigeLevel.coerceIn(PRESTIGE_SHADOW_COLORS.indices)]
			}

		@DrawableRes
		private val COLORFUL_BACKGROUND_RESOURCES = intArrayOf(
			R.drawable.ic_badge_colorful_red,
			R.drawable.ic_badge_colorful_orange,
			R.drawable.ic_badge_colorful_yellow,
			R.drawable.ic_badge_colorful_green,
			R.drawable.ic_badge_colorful_lightblue,
			R.drawable.ic_badge_colorful_blue,
			R.drawable.ic_badge_colorful_violet,
			R.drawable.ic_badge_colorful_pink,
		)

		@DrawableRes
		private val BACKGROUND_RESOURCES = arrayOf(
			intArrayOf(
				R.drawable.levelbadge_large_0_1,
				R.drawable.levelbadge_large_0_2,
				R.drawable.levelbadge_large_0_3,
				R.drawable.levelbadge_large_0_4,
			),
			intArrayOf(
				R.drawable.levelbadge_large_1_1,
				R.drawable.levelbadge_large_1_2,
				R.drawable.levelbadge_large_1_3,
				R.drawable.levelbadge_large_1_4,
			),
			intArrayOf(
				R.drawable.levelbadge_large_2_1,
				R.drawable.levelbadge_large_2_2,
				R.drawable.levelbadge_large_2_3,
				R.drawable.levelbadge_large_2_4,
			),
			intArrayOf(
				R.drawable.levelbadge_large_3_1,
				R.drawable.levelbadge_large_3_2,
				R.drawable.levelbadge_large_3_3,
				R.drawable.levelbadge_large_3_4,
			),
			intArrayOf(
				R.drawable.levelbadge_large_4_1,
				R.drawable.levelbadge_large_4_2,
				R.drawable.levelbadge_large_4_3,
				R.drawable.levelbadge_large_4_4,
			),
			intArrayOf(
				R.drawable.levelbadge_large_5_1,
				R.drawable.levelbadge_large_5_2,
				R.drawable.levelbadge_large_5_3,
				R.drawable.levelbadge_large_5_4,
			)
		)

		@ColorInt
		private val COLORFUL_SHADOW_COLORS = intArrayOf(
			Color.rgb(0xc3, 0x21, 0x27),
			Color.rgb(0xc2, 0x67, 0x00),
			Color.rgb(0xda, 0xa5, 0x0e),
			Color.rgb(0x4e, 0x7f, 0x03),
			Color.rgb(0x1a, 0x37, 0x8a),
			Color.rgb(0x00, 0x3e, 0x56),
			Color.rgb(0x29, 0x08, 0x56),
			Color.rgb(0x29, 0x08, 0x56)
		)

		@ColorInt
		private val PRESTIGE_SHADOW_COLORS = intArrayOf(
			Colors.rgb(0xc31728),
			Colors.rgb(0x9f5850),
			Colors.rgb(0xa3a3a3),
			Colors.rgb(0xa88833),
			Colors.rgb(0x222222),
			Colors.rgb(0x642f68),
		)
	}
}
