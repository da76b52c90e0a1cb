/*
 * Shows the result dialog after a duel round: first the round outcome, then, for completed duels,
 * an optional finish-time comparison and the match result, and finally moves on to the next
 * screen. onCreate reads the duel and decides whether solveCallDone is already filled.
 * onCreateView picks which animation path starts. onResume starts solveFriendGame for completed
 * friend duels. Animation steps are chained through animator end listeners and delayed posts on
 * skippableRunner; skipListener cancels them and jumps to the end state. next() plays any stage
 * still owed before dismissing and opening QuizDuel, DuelOutcome, DuelFriendScore or DuelLobby.
 */
package de.raltatia.whatsinthefoto.ui.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindToLifecycle

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.component.Components
import de.raltatia.whatsinthefoto.entity.Duel
import de.raltatia.whatsinthefoto.entity.DuelRound
import de.raltatia.whatsinthefoto.entity.FriendGame
import de.raltatia.whatsinthefoto.entity.User
import de.raltatia.whatsinthefoto.error.ErrorDialogFragment
import de.raltatia.whatsinthefoto.error.Errors
import de.raltatia.whatsinthefoto.media.SoundAdapter
import de.raltatia.whatsinthefoto.model.FriendGameConnector
import de.raltatia.whatsinthefoto.model.UserReporter
import de.raltatia.whatsinthefoto.remote.api.IndicatorTransformer
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage
import de.raltatia.whatsinthefoto.storage.duel.UserStorage
import de.raltatia.whatsinthefoto.tracking.DuelLeagueTracker
import de.raltatia.whatsinthefoto.tracking.DuelOutcomeTrackingHelper
import de.raltatia.whatsinthefoto.tracking.Tracker
import de.raltatia.whatsinthefoto.ui.Indicator
import de.raltatia.whatsinthefoto.ui.activity.DuelFriendScore
import de.raltatia.whatsinthefoto.ui.activity.DuelLobby
import de.raltatia.whatsinthefoto.ui.activity.DuelOutcome
import de.raltatia.whatsinthefoto.ui.activity.QuizDuel
import de.raltatia.whatsinthefoto.ui.animation.Animations
import de.raltatia.whatsinthefoto.ui.animation.AnimatorOp
import de.raltatia.whatsinthefoto.ui.animation.UsedSameTimeAnimationFactory
import de.raltatia.whatsinthefoto.ui.widget.LeagueScoreView
import de.raltatia.whatsinthefoto.ui.widget.ShadowTextView
import de.raltatia.whatsinthefoto.ui.widget.SuccessTitleView
import de.raltatia.whatsinthefoto.ui.widget.WaitingView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.properties.ReadOnlyProperty

/**
 * Must be built through newInstance so that its arguments exist, and must be hosted by a QuizDuel.
 * It is not cancelable, so the user leaves it only through next().
 */
class DuelSuccessDialog : DialogFragment() {

    @Inject
    internal lateinit var duelStorage: DuelStorage

    @Inject
    internal lateinit var friendGameConnector: FriendGameConnector

    @Inject
    internal lateinit var tracker: Tracker

    @Inject
    internal lateinit var sound: SoundAdapter

    @Inject
    internal lateinit var userReporter: UserReporter

    @Inject
    internal lateinit var userStorage: UserStorage

    /**
     * Set from the ARG_DUEL argument in onCreate. Every view method reads it, so none of them may
     * run before onCreate.
     */
    internal lateinit var duel: Duel

    /**
     * Carries the 400 ms skip delay, the 1000 ms next-button delay and the posted dismiss in
     * next(). skippableRunner.cancelAllRunnables does not clear it, because that method only
     * empties the runner's own handler.
     */
    private val handler = Handler()

    /**
     * Holds a value once the friend solve or evaluate request has finished, or right away when no
     * request is needed. skipListener ignores taps while it is empty. showRoundResult reveals the
     * next button only after it emits. It starts empty only for a completed friend duel, and
     * solveFriendGame fills it.
     */
    private val solveCallDone: BehaviorSubject<Unit> =
            BehaviorSubject.create()

    /**
     * Kept so that skipListener can end() the running time comparison. end() still fires its end
     * listener, which then sees isAnimationSkipped and stops the chain there.
     */
    internal var mainComparisonAnimator: Animator? = null
    /**
     * Set once the time comparison has started. next() then skips replaying it. The value survives
     * recreation through onSaveInstanceState and onCreate.
     */
    internal var shownDrawComparisonAnimation: Boolean = false
    /**
     * Set in showMatchResult. next() uses it to decide whether the match result still has to be
     * shown before leaving the dialog.
     */
    private var shownMatchResult: Boolean = false
    /**
     * Set by skipListener and also by showMatchResult, so that no further skip is taken. Delayed
     * steps check it before they continue. onCreateView resets it for every new view.
     */
    internal var isAnimationSkipped: Boolean = false
    /**
     * Result of solveFriendGame. When it is non-null, next() opens DuelFriendScore with it;
     * otherwise a friend duel returns to DuelLobby.
     */
    internal var friendGameAfterSolve: FriendGame? = null
    /**
     * Read from the arguments. When true, the round result is skipped, all rounds are shown at
     * once, and solveFriendGame calls evaluate instead of solve.
     */
    internal var isFriendMatchEvaluation: Boolean = false

    internal var user: User? = null

    internal lateinit var rootView: ViewGroup
    /**
     * Queues the delayed animation steps so that skipListener can drop all of them at once.
     */
    internal val skippableRunner = SkippableRunner()

    /**
     * Enabled only at the end of its scale-in in showNextButton, and disabled first thing in
     * next(). A quick second tap therefore cannot run next() twice.
     */
    private val btnNext: ShadowTextView by (DuelSuccessDialogBindFromRootInlinedViewBindingFunFromClosure2<ShadowTextView>(this, this)
            .invoke(R.id.btnNext) as ReadOnlyProperty<Fragment, ShadowTextView>)

    internal val successTitleView: SuccessTitleView by (DuelSuccessDialogBindFromRootInlinedViewBindingFunFromClosure3<SuccessTitleView>(this, this)
            .invoke(R.id.successTitleView) as ReadOnlyProperty<Fragment, SuccessTitleView>)

    private val tvTitle: TextView by (DuelSuccessDialogBindFromRootInlinedViewBindingFunFromClosure4<TextView>(this, this)
            .invoke(R.id.tvTitle) as ReadOnlyProperty<Fragment, TextView>)

    private val vHaloSelf: View by (DuelSuccessDialogBindFromRootInlinedViewBindingFunFromClosure5<View>(this, this)
            .invoke(R.id.vHaloSelf) as ReadOnlyProperty<Fragment, View>)

    private val vHaloOpponent: View by (DuelSuccessDialogBindFromRootInlinedViewBindingFunFromClosure6<View>(this, this)
            .invoke(R.id.vHaloOpponent) as ReadOnlyProperty<Fragment, View>)

    private val vRaysSelf: View by (DuelSuccessDialogBindFromRootInlinedViewBindingFunFromClosure7(this, this)
            .invoke(R.id.vRaysSelf) as ReadOnlyProperty<Fragment, View>)

    private val vRaysOpponent: View by (DuelSuccessDialogBindFromRootInlinedViewBindingFunFromClosure8(this, this)
            .invoke(R.id.vRaysOpponent) as ReadOnlyProperty<Fragment, View>)

    private val glowContainerSelf: View by (DuelSuccessDialogBindFromRootInlinedViewBindingFunFromClosure9(this, this)
            .invoke(R.id.glowContainerSelf) as ReadOnlyProperty<Fragment, View>)

    private val glowContainerOpponent: View by (DuelSuccessDialogBindFromRootInlinedViewBindingFunFromClosure10<View>(this, this)
            .invoke(R.id.glowContainerOpponent) as ReadOnlyProperty<Fragment, View>)

    private val leagueScoreViewSelf: LeagueScoreView by (DuelSuccessDialogBindFromRootInlinedViewBindingFunFromClosure11<LeagueScoreView>(this, this)
            .invoke(R.id.userScoreViewSelf) as ReadOnlyProperty<Fragment, LeagueScoreView>)

    private val leagueScoreViewOpponent: LeagueScoreView by (DuelSuccessDialogBindFromRootInlinedViewBindingFunFromClosure12<LeagueScoreView>(this, this)
            .invoke(R.id.userScoreViewOpponent) as ReadOnlyProperty<Fragment, LeagueScoreView>)

    private val waitingView: WaitingView by (DuelSuccessDialogBindFromRootInlinedViewBindingFunFromClosure13<WaitingView>(this, this)
            .invoke(R.id.waitingView) as ReadOnlyProperty<Fragment, WaitingView>)

    private val ivReport: ImageView by (DuelSuccessDialogBindFromRootInlinedViewBindingFunFromClosure14<ImageView>(this, this)
            .invoke(R.id.ivReport) as ReadOnlyProperty<Fragment, ImageView>)

    internal lateinit var activity: QuizDuel

    init {
        // Style, cancelability and injection are all set up in the constructor. The @Inject
        // fields, such as userStorage and userReporter, are therefore ready when onCreate reads
        // them.
        setStyle(STYLE_NO_FRAME, R.style.App_Theme_Translucent)
        isCancelable = false
        Components.getApplicationComponent().inject(this)
    }

    private fun <V : View> bindFromRoot(id: Int): ReadOnlyProperty<Fragment, V> =
            DuelSuccessDialogBindFromRootInlinedViewBindingFunFromClosure<V>(this, this)
                    .invoke(id) as ReadOnlyProperty<Fragment, V>

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ErrorDialogFragment.Listener) {
            // The host is kept as a QuizDuel for strings, navigation, error dialogs and lifecycle
            // binding. The check above only tests for ErrorDialogFragment.Listener, so the cast
            // also needs the host to be a QuizDuel.
            activity = context as QuizDuel
        } else {
            throw IllegalStateException(
                    "activity does not implement ErrorDialogFragment.Listener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the dialog was created without arguments, that is, not through
        // newInstance.
        isFriendMatchEvaluation = arguments!!
                .getBoolean(ARG_IS_FRIEND_MATCH_EVALUATION, false)
        // Only the two stage flags are restored. Animations restart from onCreateView, and these
        // flags keep next() from replaying stages that were already shown.
        if (savedInstanceState != null) {
            shownMatchResult = savedInstanceState.getBoolean(KEY_SHOWN_MATCH_RESULT)
            shownDrawComparisonAnimation = savedInstanceState
                    .getBoolean(KEY_SHOWN_DRAW_COMPARISON)
        }
        val duel = arguments?.getParcelable<Duel>(ARG_DUEL)
                ?: throw IllegalStateException("missing duel parameter")
        this.duel = duel
        user = userStorage.user
        // For a completed friend duel, solveCallDone stays empty until solveFriendGame, started
        // from onResume, delivers a result. Every other duel marks it done at once, so taps and
        // the next button are not held back.
        if (duel.mode === Duel.Mode.FRIEND) {
            if (duel.isCompleted) {
                // solve not initiated yet
            } else {
                solveCallDone.onNext(Unit)
            }
        } else {
            solveCallDone.onNext(Unit)
        }
        // show the sanitized opponent name once it is available
        userReporter.observeSanitized(duel.opponent)
                .bindToLifecycle(activity)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe { updatedOpponent ->
                    leagueScoreViewOpponent.setName(
                            updatedOpponent.getDisplayName(activity))
                    // Each sanitized update hides the report button. Only animateInUserScoreViews
                    // and showMatchResultScores show it again, and only when isReportButtonNeeded
                    // holds.
                    ivReport.visibility = View.GONE
                }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.dialog_duel_success, container, false) as ViewGroup
        // Root taps reach skipListener only after the delay set up in setSkipClickListener.
        setSkipClickListener(rootView)
        isAnimationSkipped = false

        if (duel.mode === Duel.Mode.COMPETITION) {
            // Competition duels show the user's ranking name as the title. Friend duels show the
            // duel number inside a format string instead.
            tvTitle.text = user!!.ranking.getDisplayName(activity)
        } else {
            tvTitle.text = getString(R.string.duelFriendSuccessDialogTitle, duel.duelNr)
        }
        // Every path below needs at least one finished round; a duel with none throws here.
        val lastRound = duel.lastFinishedRound
                ?: throw IllegalStateException("duel has no finished rounds")
        // Without a pending solve, an aborted duel or a last round already marked as seen goes
        // straight to the match stage. Example: after recreation, showRoundResult has already set
        // hasSeenResult, so the round result is not replayed. A friend duel whose solve is still
        // pending always replays the round result, which keeps the next button waiting on
        // solveCallDone.
        if (!isFriendMatchEvaluation) {
            fun isInitialState() = !solveCallDone.hasValue()
            fun hadRoundEnd() = duel.isAborted || lastRound.hasSeenResult

            when {
                isInitialState() -> {
                    triggerRoundResultAnimation(lastRound)
                }
                hadRoundEnd() -> {
                    triggerNextAnimationSkippingRoundResult()
                }
                else -> {
                    triggerRoundResultAnimation(lastRound)
                }
            }
        } else {
            // A friend match evaluation never shows a round result; it opens with the time
            // comparison or with the match result.
            triggerNextAnimationSkippingRoundResult()
        }
        // The report button stays hidden until an animation shows it, and only if
        // isReportButtonNeeded holds.
        ivReport.setOnClickListener { ReportUserDialog.show(activity, duel.opponent) }
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // A completed friend duel starts its solve request here, unless one already finished, and
        // returns without emitting. Every other duel emits solveCallDone again. A live
        // subscription from showRoundResult then receives that emission too.
        if (duel.mode === Duel.Mode.FRIEND) {
            if (duel.isCompleted) {
                if (!solveCallDone.hasValue()) {
                    solveFriendGame()
                }
                return
            }
        }
        solveCallDone.onNext(Unit)
    }


    /**
     * Root taps are ignored for the first 400 ms after the view is created. After that they go to
     * skipListener.
     */
    private fun setSkipClickListener(rootView: ViewGroup) {
        // skip clicks are only accepted after a short delay
        handler.postDelayed({ rootView.setOnClickListener(skipListener) },
                /* delay millis: */
                400)
    }

    private fun triggerRoundResultAnimation(lastFinishedRound: DuelRound) {
        // Passing isAborted makes an aborted duel show all rounds statically, with no scale-in.
        showScoresAndNames(duel.isAborted)
        if (lastFinishedRound.isSolved) {
            sound.mpSuccess()
        } else {
            sound.mpTimeUp()
        }
        showRoundResult(lastFinishedRound)
        successTitleView.introAnimation().start()
    }

    private fun triggerNextAnimationSkippingRoundResult() {
        // A friend evaluation or an aborted duel shows every round at once instead of animating
        // the latest one.
        showScoresAndNames(isFriendMatchEvaluation || duel.isAborted)
        val result = duel.result
        // Equal scores lead to the finish-time comparison, which itself ends in showMatchResult.
        // Any other score goes straight to showMatchResult.
        if (result.isSameScore) {
            animateDrawComparisonIntro()
        } else {
            showMatchResult()
        }
    }

    private fun showRoundResult(lastFinishedRound: DuelRound) {
        // Marking the round as seen makes a recreated dialog take the hadRoundEnd path in
        // onCreateView.
        lastFinishedRound.hasSeenResult = true
        val isSolved = lastFinishedRound.isSolved
        successTitleView.setTitle(if (isSolved)
            SuccessTitleView.Title.SOLVE
        else
            SuccessTitleView.Title.TIME_UP)
        successTitleView.setSubtitle(if (isSolved)
            R.string.duelRiddleEndSubtitleSuccess
        else
            R.string.duelRiddleEndSubtitleTimeUp)
        // delaySubscription only delays subscribing. If solveCallDone already holds a value, the
        // button appears after 1800 ms; otherwise it appears when the value is emitted after that
        // time.
        solveCallDone
                .delaySubscription(1800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { showNextButton() }
        btnNext.setOnClickListener {
            sound.click()
            // showNextButton removed the root click listener. Putting it back lets the stages that
            // next() may start still be skipped.
            rootView.setOnClickListener(skipListener)
            next()
        }
    }

    private fun showScoresAndNames(isAborted: Boolean) {
        // Example: with 3 finished rounds, a non-aborted duel shows the wins of the first 2 rounds
        // statically. animateUserScoreViewCurrentRoundResult then animates the third round, at
        // index 2. An aborted duel shows the wins over all rounds.
        val rounds = if (isAborted)
            duel.rounds.size
        else
            duel.finishedRounds.size - 1
        showSolveStates(rounds)
        val userScoreViewSelf = leagueScoreViewSelf
        val user = user!!
        userScoreViewSelf.setName(user.getDisplayName(activity))
        // In competition mode the opponent name goes through userReporter.sanitized; friend
        // opponents are shown unchanged.
        val opponent = if (duel.mode === Duel.Mode.COMPETITION)
            userReporter.sanitized(duel.opponent)
        else
            duel.opponent
        leagueScoreViewOpponent.setName(opponent.getDisplayName(activity))
        // Rank positions are shown only in competition mode, and only for a player who is in the
        // legend league.
        if (duel.mode === Duel.Mode.COMPETITION) {
            val userRanking = user.ranking
            if (userRanking.isLegendLeague) {
                userScoreViewSelf.setRank(userRanking.position)
            }
            if (duel.opponent.ranking.isLegendLeague) {
                leagueScoreViewOpponent.setRank(duel.opponent.ranking.position)
            }
        }
        if (!isAborted) {
            animateInUserScoreViews()
        }
    }

    private fun showSolveStates(rounds: Int) {
        leagueScoreViewSelf.setWon(duel.getUserWins(rounds))
        // Opponent wins are filled in only once the opponent has finished, so a duel still waiting
        // on the opponent shows just the user's side.
        if (duel.isFinishedByOpponent) {
            leagueScoreViewOpponent.setWon(duel.getOpponentWins(rounds))
        }
    }

    private fun animateInUserScoreViews() {
        leagueScoreViewSelf.visibility = View.INVISIBLE
        leagueScoreViewOpponent.visibility = View.INVISIBLE
        glowContainerSelf.visibility = View.INVISIBLE
        glowContainerOpponent.visibility = View.INVISIBLE

        // All four views start invisible. After a 300 ms delay they scale in together over 300 ms.
        // The end listener then shows the report button if needed and starts the current round
        // animation.
        val animation = Animations.delay(AnimatorOp.parallel(
                Animations.scaleIn(leagueScoreViewSelf, 300),
                Animations.scaleIn(glowContainerSelf, 300),
                Animations.scaleIn(leagueScoreViewOpponent, 300),
                Animations.scaleIn(glowContainerOpponent, 300)),
                300)
        animation.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (isReportButtonNeeded) {
                    ivReport.visibility = View.VISIBLE
                }
                animateUserScoreViewCurrentRoundResult()
            }
        })
        animation.start()
    }

    private fun animateUserScoreViewCurrentRoundResult() {
        // The index of the latest finished round; for example, 3 finished rounds give index 2.
        val round = duel.finishedRounds.size - 1
        // The user's round result starts at 400 ms and the opponent's at 800 ms. Both go through
        // skippableRunner, so a skip drops any that have not started yet.
        skippableRunner.runIfAnimationIsNotSkipped(Runnable { leagueScoreViewSelf.animateResultOfRound(round, duel.getUserWins(5), sound).start() }, 400)
        if (duel.isFinishedByOpponent) {
            skippableRunner.runIfAnimationIsNotSkipped(Runnable { leagueScoreViewOpponent.animateResultOfRound(round, duel.getOpponentWins(5), sound).start() }, 800)
        }
    }

    private fun animateDrawComparisonIntro() {
        // Set before the animation starts, so a next() or skip during the intro does not start it
        // a second time.
        shownDrawComparisonAnimation = true
        val result = duel.result
        val ownScore = result.userScore
        val opponentScore = result.opponentScore
        successTitleView.setTitleWithScores(SuccessTitleView.Title.COMPARE, ownScore, opponentScore)
        successTitleView.setSubtitle(R.string.duelRiddleEndSubtitleTimeCompare)
        successTitleView.introAnimation(DuelSuccessDialogAnimateDrawComparisonIntroClosure(this)).start()
    }


    /**
     * First step of the time comparison. Each further step is posted through skippableRunner:
     * showOpponentTime after UsedSameTimeAnimationFactory.getOffsetOpponent(), then
     * animateDrawComparisonMain 400 ms after that. A skip therefore cuts the chain at any point.
     */
    internal fun showUserTime() {
        addHalo(leagueScoreViewSelf, R.drawable.duel_halo_draw)
        leagueScoreViewSelf.animateTimeIn(200).start()
        skippableRunner.runIfAnimationIsNotSkipped(Runnable { showOpponentTime() }, UsedSameTimeAnimationFactory.getOffsetOpponent())
    }

    private fun showOpponentTime() {
        addHalo(leagueScoreViewOpponent, R.drawable.duel_halo_draw)
        leagueScoreViewOpponent.animateTimeIn(200).start()
        skippableRunner.runIfAnimationIsNotSkipped(Runnable { animateDrawComparisonMain() }, 400)
    }

    private fun animateDrawComparisonMain() {
        val userScoreViewSelf = leagueScoreViewSelf
        val userScoreViewOpponent = leagueScoreViewOpponent
        // The factory builds the comparison from both score views and the duel. The result is
        // stored in mainComparisonAnimator so that a skip can end it.
        val animation = UsedSameTimeAnimationFactory(sound,
                userScoreViewSelf, userScoreViewOpponent, duel)
                .usedSameTimeAnimation()
        animation.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Both views get the glow background even when the animation was ended by a skip.
                // Only the move to the outro depends on isAnimationSkipped.
                userScoreViewSelf.setBackgroundResource(R.drawable.duel_glow_userscore)
                userScoreViewOpponent.setBackgroundResource(R.drawable.duel_glow_userscore)
                if (isAnimationSkipped) return
                showOutroAndTriggerMatchResult()
            }
        })
        animation.start()
        mainComparisonAnimator = animation
    }

    private fun addHalo(view: View, haloResId: Int) {
        // Loads the drawable without a theme and fades its alpha from 0 to 255 over 200 ms after
        // it is set as the view's background.
        val background = ResourcesCompat.getDrawable(activity.resources, haloResId, null)
        val alphaAnimator = ObjectAnimator.ofInt(background, "alpha", 0, 255)
        alphaAnimator.duration = 200
        ViewCompat.setBackground(view, background)
        alphaAnimator.start()
    }

    private fun showOutroAndTriggerMatchResult() {
        // Hidden while the outro runs. showMatchResult shows the button again 1000 ms later.
        btnNext.visibility = View.INVISIBLE
        successTitleView.outroAnimation {
            showMatchResult()
        }.start()
    }

    private fun showMatchResult() {
        // From this point, root taps no longer skip anything. Setting isAnimationSkipped also
        // makes skipListener return early and stops delayed steps that check it.
        rootView.setOnClickListener(null)
        shownMatchResult = true
        isAnimationSkipped = true // do not allow skipping anymore.
        val result = duel.result

        if (result.isWon) {
            sound.mpWon()
        } else if (result.isDraw) {
            sound.mpDraw()
        } else {
            sound.mpLost()
        }

        // The result is handed to the outro closure together with this dialog.
        // showMatchResultTitle and showMatchResultScores are internal so that they can be reached
        // from there.
        successTitleView.outroAnimation(DuelSuccessDialogShowMatchResultClosure(this, result)).start()
        handler.postDelayed({ showNextButton() },
                /* delayed millis */
                1000)
        // Unlike the round-result button, this click does not bring back the skip listener,
        // because nothing is left to skip.
        btnNext.setOnClickListener {
            sound.click()
            next()
        }
    }

    internal fun showMatchResultScores(result: Duel.Result) {
        // Only a draw updates the finish times. In a draw both views get halos, while a win or
        // loss spins the rays on the winner's side.
        if (result.isDraw) {
            // update time views
            leagueScoreViewSelf.setTime(result.userTime)
            leagueScoreViewOpponent.setTime(result.opponentTime)
        }
        if (result.isWon) {
            spinRays(vRaysSelf)
        } else if (result.isLost) {
            spinRays(vRaysOpponent)
        } else {
            showHaloAndFadeInView(vHaloSelf, R.drawable.duel_halo_draw)
            showHaloAndFadeInView(vHaloOpponent, R.drawable.duel_halo_draw)
        }

        if (isReportButtonNeeded) {
            ivReport.visibility = View.VISIBLE
        }
    }

    private fun showHaloAndFadeInView(view: View, resId: Int) {
        view.visibility = View.VISIBLE
        view.setBackgroundResource(resId)
        ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(200).start()
    }

    internal fun showMatchResultTitle(result: Duel.Result) {
        if (result.isWon) {
            successTitleView.setTitle(SuccessTitleView.Title.WIN)
            // The subtitle tells whether the result came from the score or from the finish time.
            if (result.isWonByScore) {
                successTitleView.setSubtitle(R.string.duelRiddleEndSubtitleWinScore)
            } else {
                successTitleView.setSubtitle(R.string.duelRiddleEndSubtitleWinTime)
            }
        } else if (result.isLost) {
            successTitleView.setTitle(SuccessTitleView.Title.LOSE)
            if (result.isLostByScore) {
                successTitleView.setSubtitle(R.string.duelRiddleEndSubtitleLoseScore)
            } else {
                successTitleView.setSubtitle(R.string.duelRiddleEndSubtitleLoseTime)
            }
        } else {
            successTitleView.setTitle(SuccessTitleView.Title.DRAW)
            successTitleView.setSubtitle(R.string.duelRiddleEndSubtitleDraw)
        }
    }

    private fun spinRays(vRays: View) {
        vRays.visibility = View.VISIBLE

        // The rays fade in over 200 ms and then turn one full circle every 10 s, repeating until
        // the view goes away.
        val rotation = ObjectAnimator.ofFloat(vRays, "rotation", 0f, 360f)
        rotation.interpolator = LinearInterpolator()
        rotation.duration = 10000
        rotation.repeatCount = ValueAnimator.INFINITE
        val fadeIn = ObjectAnimator.ofFloat(vRays, "alpha", 0f, 1f).setDuration(200)
        AnimatorOp.sequence(fadeIn, rotation).start()
    }


    private fun showNextButton() {
        // Clearing the root listener ends skipping once the button is about to appear. The button
        // is enabled only when its scale-in finishes.
        rootView.setOnClickListener(null)
        val animation = Animations.scaleIn(btnNext) { btnNext.isEnabled = true }
        animation.start()
    }

    override fun dismiss() {
        // Hidden before dismissal so that the report button does not stay visible while the dialog
        // closes.
        ivReport.visibility = View.GONE
        super.dismiss()
    }

    private fun next() {
        // Disabled first. Every early return below relies on the next showNextButton to enable it
        // again.
        btnNext.isEnabled = false
        // An unfinished duel goes back to QuizDuel with the same duel. The dismiss and the start
        // are posted together to the handler.
        if (!duel.isCompleted) {
            handler.post {
                dismiss()
                QuizDuel.startWithDuel(activity, duel)
            }
            return
        }
        // Example: a completed duel with equal scores. The first tap starts the time comparison,
        // which ends in the match result. The next tap finds both flags set and leaves the dialog
        // for DuelOutcome or the friend screens.
        if (duel.isFinishedByOpponent) {
            val result = duel.result
            if (!shownDrawComparisonAnimation && result.isSameScore) {
                showOutroAndTriggerTimeComparison()
                return
            }
            if (!shownMatchResult) {
                showOutroAndTriggerMatchResult()
                return
            }
        }

        dismiss()

        if (duel.mode === Duel.Mode.COMPETITION) {
            DuelOutcome.start(activity, duel)
        } else {
            if (friendGameAfterSolve != null) {
                DuelFriendScore.start(activity, friendGameAfterSolve!!, false)
            } else {
                DuelLobby.start(activity)
            }
        }
    }

    /**
     * Hides and disables the next button so it cannot be used during the outro. The comparison
     * intro starts only if no skip happened in the meantime.
     */
    private fun showOutroAndTriggerTimeComparison() {
        // prevent user from clicking the next button/skiping/chaos
        btnNext.visibility = View.INVISIBLE
        btnNext.isEnabled = false
        // activate the time win/lose/draw animation
        successTitleView.outroAnimation {
            if (isAnimationSkipped) return@outroAnimation
            animateDrawComparisonIntro()
        }.start()
    }

    private fun solveFriendGame() {
        val errorTransformer = Errors(activity).createTransformer<FriendGame>()

        // fromCallable runs the blocking connector call on the io scheduler and delivers the
        // result on the main thread.
        val observable = Observable.fromCallable {
            if (isFriendMatchEvaluation) {
                friendGameConnector.evaluate(duel.matchId, duel.duelNr)
            } else {
                friendGameConnector
                        .solve(user!!.name,
                                duel.matchId,
                                duel.duelNr,
                                duel.solutionSeconds,
                                duel.isFinishedByOpponent)
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())


        val indicator = object : Indicator {
            override fun show() = waitingView.show()
            override fun hide() = waitingView.hide()
        }

        // waitingView is shown while the request runs. Errors go through the Errors transformer.
        // The subscription is tied to the activity lifecycle.
        observable.compose(IndicatorTransformer<FriendGame>(indicator))
                .compose<FriendGame>(errorTransformer)
                .bindToLifecycle(activity)
                .subscribe { friendGame ->
                    friendGameAfterSolve = friendGame
                    // On success the stored duel for this mode is discarded and the outcome is
                    // tracked. Emitting solveCallDone lets a waiting next button appear and
                    // enables skipping. The cast requires the injected tracker to be a
                    // DuelLeagueTracker.
                    duelStorage.discardDuel(duel.mode)
                    DuelOutcomeTrackingHelper.trackOutcome(tracker as DuelLeagueTracker, user, duel)
                    solveCallDone.onNext(Unit)
                }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the two stage flags are saved. The duel itself comes back from the fragment
        // arguments.
        outState.putBoolean(KEY_SHOWN_MATCH_RESULT, shownMatchResult)
        outState.putBoolean(KEY_SHOWN_DRAW_COMPARISON, shownDrawComparisonAnimation)
    }

    private val isReportButtonNeeded: Boolean
        get() = duel.mode === Duel.Mode.COMPETITION && userReporter.isReportable(duel.opponent)

    internal inner class SkippableRunner {
        // A separate handler, so cancelAllRunnables drops only the queued animation steps and
        // leaves the dialog handler's posts in place.
        private val handler = Handler()
        internal val dialog: DuelSuccessDialog get() = this@DuelSuccessDialog

        internal fun runIfAnimationIsNotSkipped(runnable: Runnable, delayMillis: Long) {
            // The runnable is wrapped together with this runner, which gives access to the dialog
            // through the dialog property.
            handler.postDelayed(DuelSuccessDialogSkippableRunnerRunIfAnimationIsNotSkippedClosure(this, runnable), delayMillis
                    /* delayed millis */
            )
        }

        internal fun cancelAllRunnables() {
            // A null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null)
        }

    }

    private val skipListener = View.OnClickListener {
        // Taps are ignored while the solve is still pending, and after a skip or the match result
        // has already happened.
        if (!solveCallDone.hasValue()) {
            return@OnClickListener
        }
        if (isAnimationSkipped) return@OnClickListener
        isAnimationSkipped = true
        // Stops the view animations, ends the main comparison animator and drops queued steps, so
        // that no late step overwrites the end state set below.
        successTitleView.clearAnimation()
        tvTitle.clearAnimation()
        vHaloSelf.clearAnimation()
        vHaloOpponent.clearAnimation()
        glowContainerSelf.clearAnimation()
        glowContainerOpponent.clearAnimation()
        leagueScoreViewSelf.clearAnimation()
        leagueScoreViewOpponent.clearAnimation()
        if (mainComparisonAnimator != null) {
            mainComparisonAnimator!!.end()
        }
        skippableRunner.cancelAllRunnables()

        // A duel finished by both players jumps straight to the match result, with finish times
        // shown instantly when the scores are equal. Any other duel shows the solve states and the
        // next button.
        if (duel.isCompleted && duel.isFinishedByOpponent) {
            shownDrawComparisonAnimation = true
            if (duel.result.isSameScore) {
                leagueScoreViewSelf.animateTimeIn(0).start()
                leagueScoreViewOpponent.animateTimeIn(0).start()
                leagueScoreViewSelf.setTime(duel.result.userTime)
                leagueScoreViewOpponent.setTime(duel.result.opponentTime)
            }
            showSolveStates(5)
            showMatchResult()
        } else {
            showSolveStates(5)
            showNextButton()
        }
    }

    companion object {
        private const val ARG_DUEL = "duel"
        private const val KEY_SHOWN_MATCH_RESULT = "shownMatchResult"
        private const val KEY_SHOWN_DRAW_COMPARISON = "shownDrawComparison"
        private const val ARG_IS_FRIEND_MATCH_EVALUATION = "isFriendMatchEvaluation"

        /**
         * Puts the duel and the evaluation flag into the arguments, which onCreate reads back. The
         * Bundle is sized for those two entries.
         */
        fun newInstance(duel: Duel, isFriendMatchEvaluation: Boolean): DuelSuccessDialog {
            val args = Bundle(2)
            args.putParcelable(ARG_DUEL, duel)
            args.putBoolean(ARG_IS_FRIEND_MATCH_EVALUATION, isFriendMatchEvaluation)
            val frag = DuelSuccessDialog()
            frag.arguments = args
            return frag
        }
    }

}
