package de.raltatia.whatsinthefoto.daily.event

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.daily.replay.ReplayDailyButton
import de.raltatia.whatsinthefoto.util.UiHelper

/**
 * Frame layout with optional rendering of the daily puzzle event badge above the event button.
 */
class DailyPuzzleEventHomeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    companion object {
        /** Size of event badge container */
        const val EVENT_BADGE_WIDTH_DP = 360f
        const val EVENT_BADGE_HEIGHT_DP = 229f

        /** Height of the badge above its baseline, where it meets the event button */
        private const val EVENT_BADGE_HEIGHT_ABOVE_BASELINE_DP = 136f
    }

    // event animation and the container housing event button
    val eventBadge: ImageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_INSIDE // scale uniformly but smaller
        visibility = View.GONE
    }

    // Not a real button (does not have state etc) but only the click processor
    val eventBadgeClickArea: FrameLayout = FrameLayout(context)

    val dpeButton: EventButton by lazy { findViewById<EventButton>(R.id.dpeButton)}
    private val buttonContainer: FrameLayout by lazy { findViewById<FrameLayout>(R.id.buttonContainer)}
    val replayButton: ReplayDailyButton by lazy { findViewById<ReplayDailyButton>(R.id.replayButton)}

    init {
        addView(eventBadge)
        addView(eventBadgeClickArea)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (eventBadge.visibility == View.GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            // The container must not be higher than homeDpeBadgeMaxHeight
            val maxHeight = resources.getDimensionPixelSize(R.dimen.homeDpeBadgeMaxHeight)
            val withinBounds = MeasureSpec.getSize(heightMeasureSpec) <= maxHeight
            val mh = if (withinBounds) heightMeasureSpec else MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY)
            super.onMeasure(widthMeasureSpec, mh)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (eventBadge.visibility == View.GONE) return

        val width = r - l
        val paddingTop = paddingTop

        // The badge and its click area are positioned relative to the event button
        val button = dpeButton
        val buttonTop = button.top + buttonContainer.top

        val heightAboveBaseline = UiHelper.dpToPx(resources.displayMetrics, EVENT_BADGE_HEIGHT_ABOVE_BASELINE_DP)
        val badgeHeight = UiHelper.dpToPx(resources.displayMetrics, EVENT_BADGE_HEIGHT_DP)
        val badgeWidth = UiHelper.dpToPx(resources.displayMetrics, EVENT_BADGE_WIDTH_DP)

        // Scale the badge so the part above its baseline fills the space above the button,
        // centered horizontally, with the baseline on the button's top.
        val scale = (buttonTop - paddingTop) / heightAboveBaseline.toFloat()
        val h = (badgeHeight * scale).toInt()
        val w = (scale * badgeWidth).toInt()
        val left = (width - w) / 2
        val rebasedBaseline = buttonTop - h * (heightAboveBaseline / badgeHeight.toFloat())
        val top = rebasedBaseline.toInt()
        val bottom = top + h
        eventBadge.layout(left, top, left + w, bottom)
        eventBadgeClickArea.layout(button.left, top, button.right, bottom)
    }
}
