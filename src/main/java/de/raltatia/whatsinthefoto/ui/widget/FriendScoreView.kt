/*
 * A player's entry on the duel score screen, inflated from a fixed layout, with setters for the
 * name and the numeric score. setOwnScore switches the halo image, score text color and outline
 * color between a win set and a lost set of resources, so the result depends on when it is called
 * relative to any other styling.
 */
package de.raltatia.whatsinthefoto.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.core.content.res.ResourcesCompat
import androidx.percentlayout.widget.PercentFrameLayout

import de.raltatia.whatsinthefoto.R

class FriendScoreView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : PercentFrameLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.view_friend_score, this)
    }

    fun setName(name: String) {
        findViewById<FittingTextView>(R.id.tvUsername).text = name
    }

    fun setScore(score: Int) {
        findViewById<FittingTextView>(R.id.tvScore).text = score.toString()
    }

    /**
     * Both branches set the same three properties, so calling it again with the other value fully
     * replaces the previous style. Colors are resolved with a null theme.
     */
    fun setOwnScore(isOwnScore: Boolean) {
        if (isOwnScore) {
            findViewById<ImageView>(R.id.ivGlow).setImageResource(R.drawable.duel_halo_win)
            findViewById<FittingTextView>(R.id.tvScore).setTextColor(ResourcesCompat.getColor(resources, R.color.duelWinScore, null))
            findViewById<FittingTextView>(R.id.tvScore).setShadowColor(ResourcesCompat.getColor(resources, R.color.duelBrownOutline, null))
        } else {
            findViewById<ImageView>(R.id.ivGlow).setImageResource(R.drawable.duel_halo_lost)
            findViewById<FittingTextView>(R.id.tvScore).setTextColor(ResourcesCompat.getColor(resources, R.color.duelScore, null))
            findViewById<FittingTextView>(R.id.tvScore).setShadowColor(ResourcesCompat.getColor(resources, R.color.duelScoreOutline, null))
        }
    }
}
