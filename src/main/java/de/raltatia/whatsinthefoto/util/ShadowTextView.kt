/*
 * Sizes a ShadowTextView's shadow relative to screen height and pads the view by that amount on
 * each side.
 */
package de.raltatia.whatsinthefoto.util

import de.raltatia.whatsinthefoto.ui.widget.ShadowTextView
import kotlin.math.roundToInt

fun ShadowTextView.applyRelativeOutline() {
    // 0 = outline style
    setShadowStyle(0)
    // Outline width is 0.5% of display height in pixels: 1920 px gives 9.6, rounded to 10 px of
    // padding.
    val outlineWidth = resources.displayMetrics.heightPixels * 0.005F
    setShadowWidth(outlineWidth)

    val outlinePadding = outlineWidth.roundToInt()

    setPadding(outlinePadding, outlinePadding, outlinePadding, outlinePadding)
}

fun ShadowTextView.applyRelativeDropShadow() {
    // 1 = drop shadow style
    setShadowStyle(1)
    // Half the outline ratio: 1920 px gives 4.8, so 5 px of padding.
    val dropShadowWidth = resources.displayMetrics.heightPixels * 0.0025F
    setShadowWidth(dropShadowWidth)

    val shadowPadding = dropShadowWidth.roundToInt()

    setPadding(shadowPadding, shadowPadding, shadowPadding, shadowPadding)
}
