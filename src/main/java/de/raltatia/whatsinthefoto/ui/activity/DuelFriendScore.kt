/*
 * Shows the score screen of a friend duel: both players' totals, up to four per-match tiles and
 * one action button whose label and click handling depend on the game's state. The game arrives as
 * a Parcelable intent extra. Because the launch intent uses CLEAR_TOP with SINGLE_TOP, an instance
 * already on the stack receives later updates through onNewIntent, which reruns the same init
 * path. Pressing Play may first hand over to an interstitial controller that holds startGame as
 * its callback. startGame stores the loaded duel and then opens the quiz, either directly or after
 * a countdown during which back presses are ignored.
 */
package de.raltatia.whatsinthefoto.ui.activity

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView

import androidx.core.content.res.ResourcesCompat

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.ads.AdUnitFallbackInterstitial
import de.raltatia.whatsinthefoto.ads.AdUnitInterstitial
import de.raltatia.whatsinthefoto.ads.impl.MopubInit
import de.raltatia.whatsinthefoto.buildtype.FallbackInterstitialToggle
import de.raltatia.whatsinthefoto.entity.Duel
import de.raltatia.whatsinthefoto.entity.FriendGame
import de.raltatia.whatsinthefoto.entity.Opponent
import de.raltatia.whatsinthefoto.entity.Ranking
import de.raltatia.whatsinthefoto.error.ErrorDialogFragment
import de.raltatia.whatsinthefoto.model.FriendDuelLoader
import de.raltatia.whatsinthefoto.remote.api.dto.Mapper
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage
import de.raltatia.whatsinthefoto.storage.duel.UserStorage
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences
import de.raltatia.whatsinthefoto.tracking.DuelInterstitialTracker
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity
import de.raltatia.whatsinthefoto.ui.animation.StartCountdown
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController
import de.raltatia.whatsinthefoto.ui.controller.interstitials.DuelInterstitialController
import de.raltatia.whatsinthefoto.ui.widget.FittingTextView
import de.raltatia.whatsinthefoto.ui.widget.FriendMatchComparisonView
import de.raltatia.whatsinthefoto.ui.widget.FriendScoreView
import de.raltatia.whatsinthefoto.ui.widget.TutorialHintView
import de.raltatia.whatsinthefoto.util.AdLog
import de.raltatia.whatsinthefoto.util.OnDebouncedClickListener
import de.raltatia.whatsinthefoto.util.Toasts

import javax.inject.Inject

class DuelFriendScore : WhatsInTheFotoActivity(), ErrorDialogFragment.Listener {
    override fun inject(component: ActivityComponent) {
        component.inject(this)
    }

    /**
     * Lazy, so findViewById runs only after setContentView. The array order ties tile i to
     * matches[i] in initMatchComparison and onComparisonViewClick.
     */
    private val comparisonViews: Array<FriendMatchComparisonView> by lazy {
        arrayOf<FriendMatchComparisonView>(
                findViewById(R.id.comparison1) as FriendMatchComparisonView,
                findViewById(R.id.comparison2) as FriendMatchComparisonView,
                findViewById(R.id.comparison3) as FriendMatchComparisonView,
                findViewById(R.id.comparison4) as FriendMatchComparisonView
        )
    }

    /**
     * Assigned from the intent in onCreate and onNewIntent before init runs; every other method
     * reads it after that.
     */
    private lateinit var friendGame: FriendGame

    @Inject
    internal lateinit var duelStorage: DuelStorage
    @Inject
    internal lateinit var userStorage: UserStorage
    @Inject
    internal lateinit var mapper: Mapper
    @Inject
    internal lateinit var friendDuelLoader: FriendDuelLoader
    @Inject
    internal lateinit var settings: SettingsPreferences
    @Inject
    internal lateinit var mopubInit: MopubInit
    @Inject
    internal lateinit var adLogger: AdLog
    @Inject
    internal lateinit var adUnitInterstitial: AdUnitInterstitial
    @Inject
    internal lateinit var adUnitFallbackInterstitial: AdUnitFallbackInterstitial
    @Inject
    internal lateinit var fallbackInterstitialToggle: FallbackInterstitialToggle

    /**
     * Built in onCreate; the non-null assertions elsewhere rely on onCreate having run first.
     */
    private var interstitialController : DuelInterstitialController? = null

    /**
     * Comes from the tile of the last match. onResume starts it, onPause cancels it, and pressing
     * Play cancels and drops it.
     */
    private var whatsNextAnimator: Animator? = null
    /**
     * When true, Play skips the interstitial entirely.
     */
    private var suppressInterstitial = false
    /**
     * True from the start of the countdown until openQuiz runs; onBackPressed ignores back presses
     * while it is set.
     */
    private var countDownStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_duel_friend_score)

        val home_onclick = findViewById(R.id.ivHome) as ImageView
        home_onclick.setOnClickListener(defaultOnClickHomeListener)
        // The last argument is the callback the controller holds for continuing into the game. The
        // tracker inherited from the base class must be a DuelInterstitialTracker here, or the
        // cast throws.
        interstitialController = DuelInterstitialController(this, mopubInit,Duel.Mode.FRIEND,adLogger,
                adUnitInterstitial, adUnitFallbackInterstitial,fallbackInterstitialToggle ,
                tracker as DuelInterstitialTracker, { startGame() })
        // Premium users never trigger ad loading, and the Play handler checks isPremium again.
        if (!settings.isPremium()) {
            interstitialController!!.startLoading()
        }
        // Read before init, which depends on it.
        friendGame = intent.getParcelableExtra(EXTRA_FRIEND_GAME)
        suppressInterstitial = intent.getBooleanExtra(EXTRA_SUPPRESS_INTERSTITIAL, false)

        comparisonViews.forEach { view ->
            run {
                // Each tile gets its own listener holding that tile and this activity.
                view.setOnClickListener(DuelFriendScoreOnCreateInlinedForEachLambda1(view, this))
            }
        }

        init()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        friendGame = intent.getParcelableExtra(EXTRA_FRIEND_GAME)
        // The current value is the default, so a new intent without the extra keeps the previous
        // flag.
        suppressInterstitial = intent.getBooleanExtra(EXTRA_SUPPRESS_INTERSTITIAL, suppressInterstitial)

        // This instance is reused, so tiles are restored before init fills them again; the click
        // listeners from onCreate stay attached.
        comparisonViews.forEach { view -> view.resetAlpha() }

        init()
    }

    private fun init() {
        val tvWaiting = findViewById(R.id.hvWaiting) as TutorialHintView
        tvWaiting.setHint(getString(R.string.duelFriendMatchWaitingHint, friendGame.opponent.getDisplayName(this)))

        initScoreComparison()
        initMatchComparison()
        initActionButton()

        initPlayableFriendGameConsumer()
    }

    private fun initPlayableFriendGameConsumer() {
        val consumer = object : PlayableFriendGameController.Consumer {
            override fun consume(game: FriendGame): PlayableFriendGameController.Consumed {
                // Only an update to the game on screen is claimed. It reopens this screen with the
                // new data, which lands in onNewIntent because of the launch flags, and returns
                // CLEAR; updates to other games return SHOW.
                if (game.getId() == friendGame.getId()) {
                    DuelFriendScore.start(this@DuelFriendScore, game, false)
                    return PlayableFriendGameController.Consumed.CLEAR
                }
                return PlayableFriendGameController.Consumed.SHOW
            }
        }

        // startGame later replaces this consumer with a StoreConsumer.
        playableFriendGameController.applyConsumer(consumer)
    }

    private fun initScoreComparison() {
        val ownScoreView = findViewById(R.id.ownScoreView) as FriendScoreView
        ownScoreView.setName(userStorage.user.getDisplayName(this))
        ownScoreView.setScore(friendGame.userScore)
        ownScoreView.setOwnScore(true)

        val opponent = friendGame.opponent

        val opponentScoreView = findViewById(R.id.opponentScoreView) as FriendScoreView
        opponentScoreView.setName(opponent.getDisplayName(this))
        opponentScoreView.setScore(opponent.score)
        opponentScoreView.setOwnScore(false)
    }

    private fun initMatchComparison() {
        val matches = friendGame.matches

        val viewCount = comparisonViews.size
        // Example: with 2 matches, tiles 0 and 1 show them, and tiles 2 and 3 become INVISIBLE but
        // still keep their layout space.
        for (i in 0..viewCount - 1) {
            val view = comparisonViews[i]

            if (i >= matches.size) {
                view.visibility = View.INVISIBLE
                continue
            }
            view.visibility = View.VISIBLE

            val friendMatch = matches[i]
            view.showMatch(friendMatch)

            // The tile holding the last match supplies the animator that onResume starts.
            if (friendGame.isLastMatch(friendMatch)) {
                whatsNextAnimator = view.whatsNextAnimation(friendMatch)
            }
        }
    }

    private fun initActionButton() {
        // The waiting hint is hidden by default; only the non-playable branch shows it again.
        val tvWaiting = findViewById(R.id.hvWaiting) as TutorialHintView
        tvWaiting.visibility = View.GONE
        val btnAction = findViewById(R.id.btnAction) as FittingTextView
        btnAction.visibility = View.VISIBLE

        val resources = resources

        when {
            // Evaluation takes precedence inside this branch, so a game that is both playable and
            // needs evaluation gets the evaluation button.
            friendGame.isPlayable || friendGame.needsEvaluation() -> {
                btnAction.setBackgroundResource(R.drawable.sel_btn_green)
                btnAction.setShadowStyle(0)
                btnAction.setShadowSizePercent(12f)
                btnAction.setTextColor(
                        ResourcesCompat.getColor(resources, R.color.greenButtonTextColor, null))
                btnAction.setShadowColor(
                        ResourcesCompat.getColor(resources, R.color.greenButtonOutlineColor, null))

                when {
                    friendGame.needsEvaluation() -> {
                        btnAction.setText(R.string.duelFriendMatchEvaluation)
                        btnAction.setOnClickListener(
                                object : OnDebouncedClickListener() {
                                    override fun onDebouncedClick(v: View) {
                                        sound.click()
                                        // Evaluation builds a Duel from the last match instead of
                                        // loading one through friendDuelLoader.
                                        QuizDuel.startForDuelEvaluation(this@DuelFriendScore, createDuelForEvaluation())
                                    }
                                })
                    }
                    else -> {
                        btnAction.setText(R.string.btnPlay)
                        btnAction.setOnClickListener(
                                object : OnDebouncedClickListener() {
                                    override fun onDebouncedClick(v: View) {
                                        sound.click()

                                        if (whatsNextAnimator != null) {
                                            whatsNextAnimator!!.cancel()
                                            whatsNextAnimator = null
                                        }

                                        // Premium or a suppressed interstitial starts the game at
                                        // once. Otherwise showImmediately is asked: false starts
                                        // the game here, and true leaves starting to the startGame
                                        // callback given to the controller in onCreate.
                                        if (settings.isPremium() || suppressInterstitial || !interstitialController!!.showImmediately()) {
                                            startGame()
                                        }

                                    }
                                }
                        )
                    }
                }
            }
            else -> {
                btnAction.setBackgroundResource(R.drawable.sel_btn_white)
                btnAction.setShadowSizePercent(5f)
                btnAction.setShadowStyle(1)
                btnAction.setTextColor(
                        ResourcesCompat.getColor(resources, R.color.whiteButtonTextColor, null))
                btnAction.setShadowColor(
                        ResourcesCompat.getColor(resources, R.color.whiteButtonOutlineColor, null))

                btnAction.setText(R.string.duelFriendScoreBack)
                // Unlike the green-button handlers, this listener is not debounced.
                btnAction.setOnClickListener {
                    sound.click()
                    onBackPressed()
                }

                // Example: with 3 matches the waiting hint stays hidden; with 1 or 2 it shows.
                if (friendGame.matches.size <= 2) {
                    tvWaiting.visibility = View.VISIBLE
                }
            }
        }

        val heightPixels = getResources().getDisplayMetrics().heightPixels
        // Example: on a 1920 px tall display, 1920 × 0.02 = 38.4 rounds to 38 px of left and right
        // padding, while top and bottom padding are kept.
        val padding = Math.round(heightPixels * 0.02f)
        btnAction.setPadding(padding, btnAction.getPaddingTop(), padding, btnAction.getPaddingBottom())
    }

    private fun createDuelForEvaluation(): Duel {
        val lastMatch = friendGame.lastMatch

        // The rounds start from the opponent's times; the user's times are applied in the loop
        // below.
        val duelRoundsFinished = mapper.mapDuelRounds(
                lastMatch.opponentSolutionSeconds, lastMatch.puzzles)

        for (i in lastMatch.userSolutionSeconds.indices) {
            // Seconds are converted to milliseconds, so 7 becomes 7000. A zero time skips solve,
            // but the round is still finished. Indexing assumes duelRoundsFinished has at least as
            // many entries as userSolutionSeconds.
            val timeMillis = lastMatch.userSolutionSeconds[i] * 1000

            if (timeMillis != 0) {
                duelRoundsFinished[i].solve(timeMillis)
            }

            duelRoundsFinished[i].finish()
        }

        val opponent = friendGame.opponent
        // The opponent gets a fresh initial ranking rather than a stored one.
        return Duel.createFriendDuel(friendGame.id, lastMatch.duelNr, Opponent(opponent.id, opponent.name, Ranking.createInitialRanking()), duelRoundsFinished, true)
    }

    private fun startGame() {
        val duel = friendDuelLoader.load(friendGame)
        // Saved before either branch, so the stored duel exists by the time the quiz opens.
        duelStorage.saveDuel(duel)

        val btnAction = findViewById(R.id.btnAction) as FittingTextView
        // Hiding the button and the home icon prevents a second start, or leaving, while the
        // countdown runs.
        btnAction.visibility = View.GONE

        val ivHome = findViewById(R.id.ivHome) as ImageView
        ivHome.visibility = View.GONE

        // A duel that has already started skips the countdown.
        if (duel.isStarted) {
            openQuiz(duel)
        } else {
            // Swapping in a StoreConsumer means updates to this game no longer reopen this screen
            // once play has begun.
            playableFriendGameController.applyConsumer(PlayableFriendGameController.StoreConsumer())

            countDownStarted = true

            val startCountdown = StartCountdown(this, sound,
                    findViewById(R.id.tvGo) as FittingTextView)
            startCountdown.start {
                openQuiz(duel)
            }
        }
    }

    private fun openQuiz(duel: Duel) {
        val tvGo = findViewById(R.id.tvGo) as FittingTextView
        // Clears the countdown text so that no leftover shows when the user returns to this
        // screen.
        tvGo.text = ""
        QuizDuel.startWithDuel(this, duel)
        countDownStarted = false

        val ivHome = findViewById(R.id.ivHome) as ImageView
        // Restores the home icon hidden in startGame; the action button stays hidden.
        ivHome.visibility = View.VISIBLE
    }

    fun onComparisonViewClick(view: FriendMatchComparisonView) {
        sound.click()

        // Guards against a tile with no corresponding match, e.g. index 3 when only 2 matches
        // exist.
        val index = comparisonViews.indexOf(view)
        if (index != -1 && index < friendGame.matches.size) {
            val friendMatch = friendGame.matches[index]
            val result = friendMatch.result
            // Order matters: evaluation first, then whose turn it is, then the result. Example: a
            // match finished by the user but not by the opponent shows the opponent's-turn
            // tooltip.
            val message = when {
                friendMatch.needsEvaluation() -> R.string.duelFriendRoundTooltipEvaluateResult
                !friendMatch.isFinishedByUser -> R.string.duelFriendRoundTooltipUsersTurn
                !friendMatch.isFinishedByOpponent -> R.string.duelFriendRoundTooltipOpponentsTurn
                result.isWon -> if (result.isWonByScore) R.string.duelFriendMatchWonTooltip else R.string.duelFriendMatchWonByTimeTooltip
                result.isLost -> if (result.isLostByScore) R.string.duelFriendMatchLostTooltip else R.string.duelFriendMatchLostByTimeTooltip
                else -> R.string.duelFriendMatchDrawnTooltip
            }
            Toasts.showLong(this, message)
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume. After Play is pressed the animator is null, so it is not
        // restarted.
        if (whatsNextAnimator != null) {
            whatsNextAnimator!!.start()
        }
    }

    override fun onPause() {
        super.onPause()

        if (whatsNextAnimator != null) {
            whatsNextAnimator!!.cancel()
        }
    }

    override fun onConfirmError() {
        // Confirming an error dialog leads back to the duel lobby.
        DuelLobby.start(this)
    }

    override fun onBackPressed() {
        // Back presses are ignored while the countdown runs, so the user cannot leave between
        // saving the duel and opening the quiz.
        if (!countDownStarted) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Relies on onCreate having created the controller.
        interstitialController!!.destroy()
    }

    companion object {
        private val EXTRA_FRIEND_GAME = "friendGame"
        private val EXTRA_SUPPRESS_INTERSTITIAL = "suppressInterstitial"

        fun start(context: Context, friendGame: FriendGame, suppressInterstitial: Boolean) {
            context.startActivity(createIntent(context, friendGame, suppressInterstitial))
        }

        private fun createIntent(context: Context, friendGame: FriendGame, suppressInterstitial: Boolean): Intent {
            val intent = Intent(context, DuelFriendScore::class.java)
            // The cast selects the Parcelable overload of putExtra.
            intent.putExtra(EXTRA_FRIEND_GAME, friendGame as Parcelable)
            intent.putExtra(EXTRA_SUPPRESS_INTERSTITIAL, suppressInterstitial)
            // With CLEAR_TOP and SINGLE_TOP, an existing instance is brought to the top with any
            // activities above it removed, and it receives onNewIntent instead of being recreated.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            return intent
        }
    }
}
