/*
 * Draws a ranking badge on a background image. Legend rankings show the sharp and position texts.
 * Other rankings show up to five star views on an arc and the league number. setRanking chooses
 * the background and the visibilities, then requests a layout. onLayout places the stars on the
 * arc and scales the text sizes by the view's share of the screen height. onLayout reads ranking,
 * so setRanking must run before the first layout pass. enableBigBackground switches to the large
 * drawables and applies the current ranking again.
 */
package de.raltatia.whatsinthefoto.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.percentlayout.widget.PercentRelativeLayout

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.entity.Ranking

import kotlin.math.cos
import kotlin.math.sin

class RankingRewardView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null) : PercentRelativeLayout(context, attrs) {
    private var ranking: Ranking? = null
    private val starViews: List<View>
    private var hasBigBackground: Boolean = false
    /**
     * This is the last height used to size the texts, so the text sizes are recomputed only when
     * the height changes.
     */
    private var viewHeight: Int = 0

    private val screenHeight: Int

    /**
     * Creates five plain views with a star background, one for each possible star; onLayout places
     * them by hand.
     */
    fun initStarViews(context: Context): List<View> {
        val starViews = ArrayList<View>(5)
        for (i in 0..4) {
            val view = View(context)
            view.setBackgroundResource(R.drawable.league_rewardstar_tinystar)
            starViews.add(view)
        }
        return starViews
    }

    init {
        inflate(context, R.layout.view_ranking_reward, this)
        starViews = initStarViews(context)
        // The stars are added after the inflated layout, so they draw above its children.
        for (view in starViews) {
            addView(view)
        }
        if (isInEditMode) {
            val ranking = Ranking.createLegendRanking(9999)
            setRanking(ranking)
        }

        val resources = resources
        screenHeight = resources.displayMetrics.heightPixels
    }

    fun setRanking(ranking: Ranking) {
        this.ranking = ranking
        setMatchingBackground(ranking)

        if (ranking.isLegendLeague) {
            findViewById<FittingTextView>(R.id.ftvSharp).visibility = View.VISIBLE
            findViewById<FittingTextView>(R.id.ftvPosition).visibility = View.VISIBLE
            findViewById<FittingTextView>(R.id.ftvPosition).text = ranking.position.toString()
            for (view in starViews) {
                view.visibility = View.GONE
            }
            findViewById<FittingTextView>(R.id.ftvLeague).visibility = View.GONE
        } else {
            findViewById<FittingTextView>(R.id.ftvSharp).visibility = View.GONE
            findViewById<FittingTextView>(R.id.ftvPosition).visibility = View.GONE
            for (i in 0..4) {
                // Shows as many stars as the position value, from the left: position 3 shows stars
                // 0 to 2 and hides stars 3 and 4.
                if (i < ranking.position) {
                    starViews[i].visibility = View.VISIBLE
                } else {
                    starViews[i].visibility = View.GONE
                }
            }
            findViewById<FittingTextView>(R.id.ftvLeague).text = ranking.leagueDisplayNumber.toString()
            findViewById<FittingTextView>(R.id.ftvLeague).visibility = View.VISIBLE
        }

        requestLayout()
    }

    private fun setMatchingBackground(ranking: Ranking) {
        if (ranking.isLegendLeague) {
            if (hasBigBackground) {
                findViewById<ImageView>(R.id.ivBackground).setImageResource(R.drawable.legend_rewardstar_large)
            } else {
                findViewById<ImageView>(R.id.ivBackground).setImageResource(R.drawable.legend_rewardstar_small)
            }
        } else {
            if (hasBigBackground) {
                findViewById<ImageView>(R.id.ivBackground).setImageResource(R.drawable.league_rewardstar_large)
            } else {
                findViewById<ImageView>(R.id.ivBackground).setImageResource(R.drawable.league_rewardstar_small)
            }
        }
    }

    fun enableBigBackground() {
        hasBigBackground = true
        // Applies the stored ranking again so that the background drawable switches at once;
        // before any ranking is set, only the flag changes.
        ranking?.apply { setRanking(this) }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        val height = bottom - top
        val width = (right - left).toFloat()

        // Star size is a fixed fraction of the badge size.
        val starWidth = (width * 0.10874f).toInt()
        val starHeight = (height * 0.08958f).toInt()
        val circleRadius = 2f * width / 7 // aka radius from middle of width to star
        // Subtracting half a star width means that a star at angle 0 sits centred horizontally.
        val circleTopLeftX = width * 0.5f - starWidth / 2 // horizontal center minus half a star
        val circleTopLeftY = height * 0.96f / 2 // circle center at 96% of half the height

        if (ranking!!.isLegendLeague) {
            findViewById<PercentRelativeLayout>(R.id.prlLegend).setPadding(0, 0, (width * 0.06f).toInt(), 0)
        } else {
            for (i in 0 until ranking!!.position) {
                val starAngle = getRotationForStar(i, ranking!!.position)
                // sin and cos of the angle place the star on a circle around the centre; angle 0
                // is straight up. For a 700x800 badge, starWidth is 76, so the x start is 312, the
                // y start is 384 and the radius is 200. A star at angle 0 is therefore placed at
                // (312, 184).
                val starX = (circleTopLeftX + sin(Math.toRadians(starAngle.toDouble())) * circleRadius).toInt()
                val starY = (circleTopLeftY - cos(Math.toRadians(starAngle.toDouble())) * circleRadius).toInt()
                // Each star is rotated by its own angle, so it leans along the arc.
                starViews[i].rotation = starAngle
                starViews[i].layout(starX, starY, starX + starWidth, starY + starHeight)
            }
        }

        if (viewHeight != height) {
            viewHeight = height
            // Text size is the badge height's share of the screen height times a factor: a 400 px
            // badge on a 2000 px screen gives 2.4, 4 and 6.4.
            findViewById<FittingTextView>(R.id.ftvSharp).setTextSizePercent(viewHeight * 12f / screenHeight)
            findViewById<FittingTextView>(R.id.ftvPosition).setTextSizePercent(viewHeight * 20f / screenHeight)
            findViewById<FittingTextView>(R.id.ftvLeague).setTextSizePercent(viewHeight * 32f / screenHeight)
            // Places the sharp text just left of the position text, overlapping it by 3% of the
            // badge width.
            findViewById<FittingTextView>(R.id.ftvSharp).x =
                    findViewById<FittingTextView>(R.id.ftvPosition).x - findViewById<FittingTextView>(R.id.ftvSharp).width + width * 0.03f
        }
    }

    companion object {
        private const val HALF_OF_DEGREE_BETWEEN_STARS = 15

        /**
         * Spaces the stars 30 degrees apart, centred on 0: for 3 stars the angles are -30, 0 and
         * 30; for 5 stars they are -60, -30, 0, 30 and 60.
         */
        private fun getRotationForStar(i: Int, maxStars: Int): Float {
            return (-(maxStars - 1) * HALF_OF_DEGREE_BETWEEN_STARS + 2 * HALF_OF_DEGREE_BETWEEN_STARS * i).toFloat()
        }
    }
}
