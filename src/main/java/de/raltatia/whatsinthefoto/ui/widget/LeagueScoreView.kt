/*
 * Shows one player's league row: a name, a rank, a time value and five round markers drawn as
 * solved or unsolved. The last results list from setWon or animateResultOfRound is kept in won.
 * highlightRound and unhighlightRound read that list to choose glow or plain drawables, so one of
 * the first two must run before them. The animate methods return Animators that callers start
 * themselves.
 */
package de.raltatia.whatsinthefoto.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.percentlayout.widget.PercentFrameLayout
import androidx.percentlayout.widget.PercentRelativeLayout
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.media.SoundAdapter
import de.raltatia.whatsinthefoto.ui.animation.Animations
import de.raltatia.whatsinthefoto.ui.animation.UsedSameTimeAnimationFactory

class LeagueScoreView(context: Context, attrs: AttributeSet) : PercentFrameLayout(context, attrs) {
    /**
     * Lazy delays the lookups until first use, after init has inflated the layout. Round indexes
     * are therefore 0 to 4, and any higher index throws.
     */
    private val statusViews: Array<View> by lazy {
        arrayOf(
                findViewById(R.id.vStatus1),
                findViewById(R.id.vStatus2),
                findViewById(R.id.vStatus3),
                findViewById(R.id.vStatus4),
                findViewById(R.id.vStatus5))
    }
    /**
     * Null until setWon runs or an animateResultOfRound animator starts; the highlight methods
     * throw while it is still null.
     */
    private var won: List<Boolean>? = null

    /**
     * Cast to ShadowTextView, which fails at runtime if tvTime is any other FittingTextView.
     */
    val timeView: ShadowTextView
        get() = findViewById<FittingTextView>(R.id.tvTime) as ShadowTextView

    init {
        View.inflate(context, R.layout.view_league_score, this)

        // In the layout editor, sample values fill the row so the preview shows every part.
        if (isInEditMode) {
            setName("preview")
            setWon(listOf(true, true, false, true, false))
            setRank(123)
            setTime(100)
        }
    }

    fun setName(name: String) {
        findViewById<FittingTextView>(R.id.tvUsername).text = name
    }

    /**
     * Only as many markers as the list has entries are set. A shorter list leaves the remaining
     * markers unchanged, and a list longer than five throws.
     */
    fun setWon(won: List<Boolean>) {
        this.won = won

        won.indices.forEach {
            statusViews[it].setBackgroundResource(if (won[it]) R.drawable.duel_solved else R.drawable.duel_unsolved)
        }
    }

    /**
     * The drawable, the sound and the stored list all change when the scale-in starts, not when
     * this method is called. As a result the new result shows only as the marker grows in.
     */
    fun animateResultOfRound(round: Int, won: List<Boolean>, sound: SoundAdapter): Animator {
        val view = statusViews[round]

        return Animations.scaleIn(view, 200).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    if (won[round]) sound.mpSuccessPoint() else sound.mpSuccessNoPoint()

                    view.setBackgroundResource(if (won[round]) R.drawable.duel_solved else R.drawable.duel_unsolved)
                    this@LeagueScoreView.won = won
                }
            })
        }
    }

    fun highlightRound(round: Int) {
        val view = statusViews[round]
        val currentDrawable = view.background
        // Picks the glow version of the stored state; for example, won[2] true gives
        // duel_solved_glow on the third marker.
        val endDrawable = ResourcesCompat.getDrawable(context.resources, if (won!![round]) R.drawable.duel_solved_glow else R.drawable.duel_unsolved_glow, null)

        // Fading from the marker's current background means the change blends over 50 ms from
        // whatever is shown now.
        val drawable = TransitionDrawable(arrayOf(currentDrawable, endDrawable))
        drawable.isCrossFadeEnabled = true
        ViewCompat.setBackground(view, drawable)

        drawable.startTransition(50)
    }

    fun unhighlightRound(round: Int) {
        val view = statusViews[round]
        val currentDrawable = view.background
        val endDrawable = ResourcesCompat.getDrawable(context.resources, if (won!![round]) R.drawable.duel_solved else R.drawable.duel_unsolved, null)

        val drawable = TransitionDrawable(arrayOf(currentDrawable, endDrawable))
        drawable.isCrossFadeEnabled = true
        ViewCompat.setBackground(view, drawable)

        // Fades back over the duration that UsedSameTimeAnimationFactory reports for its time
        // animation, so both finish together.
        drawable.startTransition(UsedSameTimeAnimationFactory.getTimeAnimationDuration())
    }

    fun setRank(rank: Int) {
        // Making the rank container visible here means it shows only once a rank has been set.
        findViewById<FittingTextView>(R.id.tvRank).text = resources.getString(R.string.duelRankShort, rank)
        findViewById<PercentFrameLayout>(R.id.flRank).visibility = View.VISIBLE
    }

    fun setTime(time: Int) {
        findViewById<FittingTextView>(R.id.tvTime).text = time.toString()
    }

    /**
     * Slides rlTime down from one height above its current y to that y, with overshoot; for
     * example, y 300 and height 80 run from 220 to 300. Both values are read when this method is
     * called, so an unmeasured layout with height 0 gives no movement.
     */
    fun animateTimeIn(duration: Long): Animator {
        val endY = findViewById<PercentRelativeLayout>(R.id.rlTime).y
        val startY = endY - findViewById<PercentRelativeLayout>(R.id.rlTime).height

        return ObjectAnimator.ofFloat(findViewById<PercentRelativeLayout>(R.id.rlTime), "y", startY, endY).apply {
            interpolator = OvershootInterpolator(3f)
            this.duration = duration
            addListener (object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // The reset to 0, the shadow color and the visibility are all applied at
                    // start, so the time area appears only once the animator runs.
                    findViewById<FittingTextView>(R.id.tvTime).text = "0"
                    findViewById<FittingTextView>(R.id.tvTime).setShadowColor(ResourcesCompat.getColor(resources, R.color.black80, null))
                    findViewById<PercentRelativeLayout>(R.id.rlTime).visibility = View.VISIBLE
                }
            })
        }
    }
}
