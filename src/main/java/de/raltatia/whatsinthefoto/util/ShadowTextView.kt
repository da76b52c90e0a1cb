package de.raltatia.whatsinthefoto.util

import de.raltatia.whatsinthefoto.ui.widget.ShadowTextView
import kotlin.math.roundToInt

fun ShadowTextView.applyRelativeOutline() {
    // 0 = outline style
    shadowStyle = 0
    val outlineWidth = resources.displayMetrics.heightPixels * 0.005F
    shadowWidth = outlineWidth

    val outlinePadding = outlineWidth.roundToInt()

    setPadding(outlinePadding, outlinePadding, outlinePadding, outlinePadding)
}

fun ShadowTextView.applyRelativeDropShadow() {
    // 1 = drop shadow style
    shadowStyle = 1
    val dropShadowWidth = resources.displayMetrics.heightPixels * 0.0025F
    shadowWidth = dropShadowWidth

    val shadowPadding = dropShadowWidth.roundToInt()

    setPadding(shadowPadding, shadowPadding, shadowPadding, shadowPadding)
}
