/*
 * Once the rank animation it listens to ends, reveals the duel outcome's info text and an optional
 * win-streak note with its sound, then shows the new-game button and the friend-game controls.
 */
package de.raltatia.whatsinthefoto.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.entity.Ranking
import de.raltatia.whatsinthefoto.ui.animation.Animations
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController
import de.raltatia.whatsinthefoto.ui.widget.FittingTextView
import de.raltatia.whatsinthefoto.ui.widget.IconButton

class DuelOutcomeRankAnimationClosure(
        private val outcome: DuelOutcome,
        private val rankingOld: Ranking,
        private val rankingNew: Ranking
) : AnimatorListenerAdapter() {

  override fun onAnimationEnd(animation: Animator) {
    var delay: Long = 0

    outcome.findViewById<FittingTextView>(R.id.tvInfo).run {
      Animations.scaleIn(this, 400).start()
    }

    // A win streak pushes both the streak text and the later button reveal back by 200 ms, so the
    // button appears at 700 ms instead of 500 ms.
    if (outcome.isAdditionalWinStreak) {
      delay = 200
      val streakAnim = Animations.delay(
              Animations.scaleIn(outcome.findViewById(R.id.tvStreakInfo), 400),
              delay)
      streakAnim.start()

      // The star bonus sound plays only if the league did not change and the old ranking is not in
      // the legend league.
      if (rankingOld.league == rankingNew.league && !rankingOld.isLegendLeague) {
        outcome.sound.mpStarBonus()
      }
    }
    outcome.findViewById<FittingTextView>(R.id.tvInfo).postDelayed({
      outcome.findViewById<IconButton>(R.id.btnNew).run {
        visibility = View.VISIBLE
      }
      outcome.playableFriendGameController
              .applyConsumer(PlayableFriendGameController.ShowConsumer())
    }, 500 + delay)
  }
}
