/*
 * Click listener that ignores the clicked view and passes its captured comparison view to
 * score.onComparisonViewClick.
 */
package de.raltatia.whatsinthefoto.ui.activity

import android.view.View

import de.raltatia.whatsinthefoto.ui.widget.FriendMatchComparisonView

internal class DuelFriendScoreOnCreateInlinedForEachLambda1(
    private val comparisonView: FriendMatchComparisonView,
    private val score: DuelFriendScore
) : View.OnClickListener {

    override fun onClick(v: View?) {
        score.onComparisonViewClick(comparisonView)
    }
}
