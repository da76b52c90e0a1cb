/*
 * Shows a season change in two steps: first the ranking reached in the season that ended, then,
 * after the next button, the player's standing in the new season. The user and season result
 * arrive as parcelable extras put there by start(). Moving to the second step stores the new user
 * and discards the competition duel. A second press closes the screen, and the back button does
 * nothing.
 */
package de.raltatia.whatsinthefoto.ui.activity

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.entity.Duel
import de.raltatia.whatsinthefoto.entity.SeasonResult
import de.raltatia.whatsinthefoto.entity.User
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage
import de.raltatia.whatsinthefoto.storage.duel.UserStorage
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity
import de.raltatia.whatsinthefoto.ui.widget.FittingTextView
import de.raltatia.whatsinthefoto.ui.widget.RankingRewardView
import de.raltatia.whatsinthefoto.ui.widget.ShadowTextView
import de.raltatia.whatsinthefoto.ui.widget.UserRankView
import de.raltatia.whatsinthefoto.util.getUpperCaseString
import java.util.Locale
import javax.inject.Inject
import javax.inject.Named

class DuelSeasonChange : WhatsInTheFotoActivity() {

  @Inject internal lateinit var userStorage: UserStorage
  @Inject internal lateinit var duelStorage: DuelStorage
  @Inject @field:Named("app-language") internal lateinit var locale: Locale

  private lateinit var newUser: User
  private lateinit var seasonResult: SeasonResult
  /**
   * Set by the first next() press, and decides whether next() switches to the new ranking or
   * finishes.
   */
  private var hasShownNewRanking: Boolean = false

  override fun inject(component: ActivityComponent) {
    component.inject(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_duel_season_change)

    // Both extras are required, and a missing one throws IllegalStateException before any lateinit
    // field is read.
    newUser = intent.extras?.getParcelable(EXTRA_NEW_USER) ?: throw IllegalStateException("Required value was null.")
    seasonResult = intent.extras?.getParcelable(EXTRA_SEASON_RESULT) ?: throw IllegalStateException("Required value was null.")

    setContentForOldRanking()
    sound.play(R.raw.mp_duel_unlocked)
    setUpNextButton()
    // Turns the background rays one full rotation every 10 s, repeating without end.
    spinRays().start()
  }

  /**
   * Fills the shared views with the ended season. setContentForNewRanking later reuses the same
   * views, hiding rankingRewardView and showing userRankView instead.
   */
  private fun setContentForOldRanking() {
    val season = seasonResult.season
    val ranking = seasonResult.ranking

    findViewById<FittingTextView>(R.id.tvHeadline).text = season.getDisplayName(locale)
    findViewById<FittingTextView>(R.id.tvTitle).text = getUpperCaseString(this, R.string.duelSeasonChangeOldTitle)

    findViewById<RankingRewardView>(R.id.rankingRewardView).apply {
      visibility = View.VISIBLE
      setRanking(ranking)
    }
    findViewById<RankingRewardView>(R.id.rankingRewardView).enableBigBackground()

    findViewById<UserRankView>(R.id.userRankView).visibility = View.INVISIBLE

    // A legend-league ranking shows its position in the hint. Any other ranking shows its display
    // name.
    ranking.run {
      if (isLegendLeague) {
        findViewById<FittingTextView>(R.id.tvHint).text = getString(R.string.duelSeasonChangeOldHintHighestLeague, season.getDisplayName(locale), position)
      } else {
        findViewById<FittingTextView>(R.id.tvHint).text = getString(R.string.duelSeasonChangeOldHint, season.getDisplayName(locale), getDisplayName(this@DuelSeasonChange))
      }
    }
  }

  /**
   * The click listener is set right away, but the button becomes visible only after 300 ms.
   */
  private fun setUpNextButton() {
    findViewById<ShadowTextView>(R.id.btnNext).postDelayed({
      findViewById<ShadowTextView>(R.id.btnNext).visibility = View.VISIBLE
    }, 300)
    findViewById<ShadowTextView>(R.id.btnNext).setOnClickListener { next() }
  }

  private fun spinRays(): Animator {
    return ObjectAnimator.ofFloat(findViewById(R.id.backgroundRays), "rotation", 0f, 360f).apply {
      interpolator = LinearInterpolator()
      duration = 10000
      repeatCount = ObjectAnimator.INFINITE
    }
  }

  private fun setContentForNewRanking() {
    var season = newUser.season
    var seasonDisplayName = season.getDisplayName(locale)

    findViewById<FittingTextView>(R.id.tvHeadline).text = seasonDisplayName
    findViewById<FittingTextView>(R.id.tvTitle).text = getUpperCaseString(this, R.string.duelSeasonChangeNewTitle)
    findViewById<RankingRewardView>(R.id.rankingRewardView).visibility = View.INVISIBLE

    findViewById<UserRankView>(R.id.userRankView).run {
      visibility = View.VISIBLE
      setPlayer(newUser)
    }

    findViewById<FittingTextView>(R.id.tvHint).text = getString(R.string.duelSeasonChangeNewHint, seasonDisplayName)
  }

  /**
   * The first call shows the new season, plays a sound and saves the new user. Any later call
   * finishes the activity.
   */
  private fun next() {
    if (!hasShownNewRanking) {
      hasShownNewRanking = true

      setContentForNewRanking()
      sound.play(R.raw.mp_star_glow)
      startNewSeason()

      // Hidden and shown again after 500 ms, so the closing press can only come after that gap.
      findViewById<ShadowTextView>(R.id.btnNext).visibility = View.INVISIBLE
      findViewById<ShadowTextView>(R.id.btnNext).postDelayed({ findViewById<ShadowTextView>(R.id.btnNext).visibility = View.VISIBLE }, 500)
    } else {
      finish()
    }
  }

  /**
   * Stores newUser as the current user and discards the stored competition duel. Runs only on the
   * first next() press.
   */
  private fun startNewSeason() {
    userStorage.user = newUser
    duelStorage.discardDuel(Duel.Mode.COMPETITION)
  }

  /**
   * Back is ignored, so the screen closes only through next().
   */
  override fun onBackPressed() {}

  companion object {

    private const val EXTRA_NEW_USER = "newUser"
    private const val EXTRA_SEASON_RESULT = "seasonResult"

    /**
     * Puts both values under the keys that onCreate reads back with getParcelable.
     */
    fun start(from: Activity, seasonResult: SeasonResult, newUser: User) {
      Intent(from, DuelSeasonChange::class.java)
          .apply {
            putExtra(EXTRA_NEW_USER, newUser)
            putExtra(EXTRA_SEASON_RESULT, seasonResult)
          }
          .let { from.startActivity(it) }
    }
  }
}
