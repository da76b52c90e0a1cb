/*
 * Shows the result of a finished duel and animates the player's rank change. onCreate reads the
 * Duel from the intent, builds the updated user from the old user and the duel's ranking result,
 * and stores it. It also records the finished duel and drops the active one. On the first
 * onResume, it waits for a layout pass and then runs the rank animation. The old user and the
 * "animation shown" flag go into the instance state, so a recreated activity rebuilds from the
 * same starting ranking. DuelOutcomeInfo picks the hint text and decides whether the streak label
 * is used.
 */
package de.raltatia.whatsinthefoto.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.entity.Duel
import de.raltatia.whatsinthefoto.entity.Ranking
import de.raltatia.whatsinthefoto.entity.User
import de.raltatia.whatsinthefoto.error.ErrorDialogFragment
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage
import de.raltatia.whatsinthefoto.storage.duel.FinishedDuelStorage
import de.raltatia.whatsinthefoto.storage.duel.UserStorage
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences
import de.raltatia.whatsinthefoto.tracking.DuelLeagueTracker
import de.raltatia.whatsinthefoto.tracking.trackOutcome
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity
import de.raltatia.whatsinthefoto.ui.animation.AnimationSounds
import de.raltatia.whatsinthefoto.ui.animation.DuelOutcomeShimmerAnim
import de.raltatia.whatsinthefoto.ui.animation.delay
import de.raltatia.whatsinthefoto.ui.animation.parallel
import de.raltatia.whatsinthefoto.ui.animation.resetLayerType
import de.raltatia.whatsinthefoto.ui.animation.scaleIn
import de.raltatia.whatsinthefoto.ui.animation.setHardwareLayerType
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController
import de.raltatia.whatsinthefoto.ui.fragment.UsernameFragment
import de.raltatia.whatsinthefoto.ui.widget.FittingTextView
import de.raltatia.whatsinthefoto.ui.widget.IconButton
import de.raltatia.whatsinthefoto.ui.widget.UserRankView
import de.raltatia.whatsinthefoto.util.toUpperCaseString
import java.util.Locale
import javax.inject.Inject
import javax.inject.Named

class DuelOutcome : WhatsInTheFotoActivity(), UsernameFragment.Listener, ErrorDialogFragment.Listener {

    companion object {

        private val ARG_DUEL = "duel"
        private val HAS_SHOWN_ANIMATION = "hasShownRankAnimation"
        private val OLD_USER = "oldUser"

        /**
         * Puts the duel into the intent under ARG_DUEL, which onCreate reads back with
         * getParcelableExtra.
         */
        fun start(from: Activity, duel: Duel) {
            val intent = Intent(from, DuelOutcome::class.java)
            intent.putExtra(ARG_DUEL, duel)
            from.startActivity(intent)
        }
    }

    @Inject @field:[Named("app-language")]
    internal lateinit var locale: Locale

    @Inject
    internal lateinit var userStorage: UserStorage
    @Inject
    internal lateinit var duelStorage: DuelStorage
    @Inject
    internal lateinit var finishedDuelStore: FinishedDuelStorage
    @Inject
    internal lateinit var settingsPreferences: SettingsPreferences

    /**
     * Set on the first onResume and kept across recreation, so the rank animation plays at most
     * once for this outcome.
     */
    private var hasShownRankAnimation = false

    internal var shimmeringAnim: DuelOutcomeShimmerAnim? = null
    internal lateinit var oldUser: User
    internal lateinit var newUser: User
    internal lateinit var outcome: Duel.Result.Outcome
    /**
     * When true, the streak label is made INVISIBLE so it keeps its layout space; otherwise it is
     * GONE.
     */
    internal var isAdditionalWinStreak: Boolean = false


    override fun createContentBackgroundDrawable(): Drawable? {
        return null
    }

    override fun inject(component: ActivityComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_duel_outcome)

        findViewById<IconButton>(R.id.btnNew).visibility = View.INVISIBLE

        findViewById<ImageView>(R.id.ivHome).setOnClickListener(defaultOnClickHomeListener)

        oldUser = savedInstanceState?.getParcelable(OLD_USER) ?: userStorage.user
        findViewById<UserRankView>(R.id.userRankView).visibility = View.INVISIBLE
        findViewById<UserRankView>(R.id.userRankView).setPlayer(oldUser)
        findViewById<FittingTextView>(R.id.tvHeadline).text = oldUser.season.getDisplayName(locale)

        // A missing duel extra is a hard failure; nothing on this screen can be built without it.
        val duel: Duel = intent.getParcelableExtra(ARG_DUEL)
                ?: throw IllegalStateException("missing duel parameter")

        outcome = duel.result.outcome
        newUser = User(
                oldUser.id,
                oldUser.name,
                duel.getRankingResult(outcome),
                oldUser.season
        )

        // The updated user is stored before any animation runs, so leaving early does not lose the
        // result.
        userStorage.user = newUser

        val sound = sound
        val view = findViewById<View>(R.id.winShine)
        val displayMetrics = resources.displayMetrics
        shimmeringAnim = DuelOutcomeShimmerAnim(sound, view, displayMetrics, newUser.ranking.isLegendLeague)
        bindComponentToLifecycle(shimmeringAnim!!)


        val info = DuelOutcomeInfo(outcome, oldUser.ranking, newUser.ranking)
        // The hint is upper-cased with the device default locale, not the injected app locale.
        findViewById<FittingTextView>(R.id.tvInfo).text = info.getHint(this).toUpperCase(Locale.getDefault())
        findViewById<FittingTextView>(R.id.tvInfo).visibility = View.INVISIBLE

        isAdditionalWinStreak = info.isLeagueUpAndWinStreak
        findViewById<FittingTextView>(R.id.tvStreakInfo).text = findViewById<FittingTextView>(R.id.tvStreakInfo).text.toUpperCaseString()
        if (isAdditionalWinStreak)
            findViewById<FittingTextView>(R.id.tvStreakInfo).visibility = View.INVISIBLE
        else
            findViewById<FittingTextView>(R.id.tvStreakInfo).visibility = View.GONE

        // These steps run only on the first creation, so rotating the screen does not count the
        // round, track the outcome or apply the consumer twice.
        if (savedInstanceState == null) {
            settingsPreferences.incDuelCompetitionRoundCompleted()
            (tracker as DuelLeagueTracker).trackOutcome(oldUser, duel)
            playableFriendGameController.applyConsumer(PlayableFriendGameController.StoreConsumer())
        }
        // These storage steps sit outside the first-creation check and run on every onCreate.
        finishedDuelStore.save(duel)
        duelStorage.discardDuel(duel.mode)
        if (duel.result.isWon) {
            duelStorage.saveLastWonInSeason(newUser.season)
        }

        findViewById<IconButton>(R.id.btnNew).setOnClickListener { onClickNew() }
    }

    override fun onResume() {
        super.onResume()
        if (!hasShownRankAnimation) {
            hasShownRankAnimation = true
            // ensure one shot
            findViewById<UserRankView>(R.id.userRankView).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // ensure one shot
                    findViewById<UserRankView>(R.id.userRankView).viewTreeObserver.removeGlobalOnLayoutListener(this)
                    rankAnimation(oldUser, newUser, outcome).start()
                }
            })
        }
    }

    /**
     * Builds one parallel set. The rank view scale-in is delayed 300 ms and the glow scale-in 400
     * ms, each with a 900 ms scale. The rank change itself is delayed 1400 ms.
     */
    private fun rankAnimation(oldUser: User?, newUser: User?, outcome: Duel.Result.Outcome): Animator {
        val animationSupplement = DuelOutcomeRankAnimationSupplementClosure(this)

        // The glow is dimmed to 0.8 only for LOST; every other outcome gets full alpha.
        if (outcome == Duel.Result.Outcome.LOST) {
            findViewById<View>(R.id.backgroundGlow).alpha = 0.8f
        } else {
            findViewById<View>(R.id.backgroundGlow).alpha = 1f
        }
        val oldRanking = oldUser!!.ranking
        val newRanking = newUser!!.ranking
        val rankAnim = findViewById<UserRankView>(R.id.userRankView).animateToNewRanking(oldRanking, newRanking, outcome, animationSupplement, AnimationSounds(sound))
        // The listener gets the old and new ranking so it can react when the rank change ends.
        rankAnim.addListener(DuelOutcomeRankAnimationClosure(this, oldRanking, newRanking))

        // These three views get hardware layers for the animation. The rank view and glow are
        // reset when the glow scale-in ends; overRays is reset only in the WON listener below.
        setHardwareLayerType(findViewById<UserRankView>(R.id.userRankView), findViewById<View>(R.id.backgroundGlow), findViewById<View>(R.id.overRays))

        val userRankViewIn = findViewById<UserRankView>(R.id.userRankView).scaleIn(900L)

        val glowIn = findViewById<View>(R.id.backgroundGlow).scaleIn(900)
        glowIn.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                resetLayerType(findViewById(R.id.userRankView), findViewById(R.id.backgroundGlow))
            }
        })


        val set = parallel(
            userRankViewIn.delay(300L),
            glowIn.delay(400L),
            rankAnim.delay(1400L)
        )

        // Only a win starts the shimmer, and it starts after the whole set has ended.
        if (outcome == Duel.Result.Outcome.WON) {
            set.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    resetLayerType(findViewById(R.id.overRays))
                    shimmeringAnim!!.startShimmerAnim()
                }
            })
        }

        return set
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(HAS_SHOWN_ANIMATION, hasShownRankAnimation)
        outState.putParcelable(OLD_USER, oldUser)
    }

    /**
     * This runs after onCreate, which hid the rank view. If the animation was already shown,
     * onResume will not replay it, so the view is made visible here. The bundle is non-null
     * whenever the framework calls this method.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        hasShownRankAnimation = savedInstanceState!!.getBoolean(HAS_SHOWN_ANIMATION, false)
        if (hasShownRankAnimation) {
            findViewById<UserRankView>(R.id.userRankView).visibility = View.VISIBLE
        }
    }

    /**
     * Back always opens the duel lobby instead of returning to the previous screen.
     */
    override fun onBackPressed() {
        DuelLobby.start(this)
    }

    /**
     * Users in the tutorial league, or who already have a name, go straight to the intro. Anyone
     * else is asked for a username first, and onConfirmedName then starts the intro.
     */
    private fun onClickNew() {
        sound.click()

        val user = userStorage.user
        if (user.isInTutorialLeague || user.hasName())
            DuelIntro.start(this, false)
        else
            UsernameFragment.start(this, true)
    }

    override fun onConfirmedName() {
        DuelIntro.start(this, true)
    }

    /**
     * Intentionally empty: an error dialog confirmation needs no action on this screen.
     */
    override fun onConfirmError() {
    }

    /**
     * Derives the text shown for an outcome from the rankings before and after the duel.
     */
    class DuelOutcomeInfo(private val outcome: Duel.Result.Outcome, private val oldRanking: Ranking, private val newRanking: Ranking) {
        /**
         * True for a win that both raised the league and gained more than one star, for example a
         * win worth two stars that crosses into the next league. getHint returns the league-up
         * text in that case, so the streak is shown through the separate label instead.
         */
        val isLeagueUpAndWinStreak: Boolean
            get() = outcome == Duel.Result.Outcome.WON && oldRanking.getLeague() < newRanking.getLeague() && oldRanking.getStarsDelta(newRanking) > 1

        /**
         * Checks run in a fixed order: league change first, then legend position, then the loss
         * guard, then the win streak, otherwise an empty string.
         */
        fun getHint(context: Context): String {

            // check if league down
            if (oldRanking.getLeague() > newRanking.getLeague()) {
                return context.getString(R.string.duelOutcomeInfoLeagueDown)
            }
            if (oldRanking.getLeague() < newRanking.getLeague()) {
                return context.getString(R.string.duelOutcomeInfoLeagueUp)
            }

            // check if legend league
            if (newRanking.isLegendLeague) {
                // In the legend league a smaller position number is better. For example, moving
                // from position 5 to position 3 gives the rank-up text.
                return if (oldRanking.position < newRanking.position) {
                    context.getString(R.string.duelOutcomeInfoRankDown)
                } else if (oldRanking.position > newRanking.position) {
                    context.getString(R.string.duelOutcomeInfoRankUp)
                } else {
                    context.getString(R.string.duelOutcomeInfoNoRankChange)
                }
            }

            // A loss with a star delta of zero means the stars were kept, which gives the guard
            // hint.
            if (outcome == Duel.Result.Outcome.LOST && oldRanking.getStarsDelta(newRanking) == 0) {
                return context.getString(R.string.duelOutcomeInfoGuard)
            }

            // A win with a delta above one means extra stars, for example 2, which gives the
            // streak hint.
            if (outcome == Duel.Result.Outcome.WON && oldRanking.getStarsDelta(newRanking) > 1) {
                return context.getString(R.string.duelOutcomeInfoStreak)
            }
            return ""
        }
    }
}
