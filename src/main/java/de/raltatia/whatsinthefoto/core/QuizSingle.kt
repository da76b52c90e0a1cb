/*
 * Runs the single-player quiz screen for core, daily and bonus daily puzzles, with the view model
 * holding the game state. Intent extras choose the puzzle in onInjectedCreate, and the view
 * model's LiveData streams then drive the toolbar, the share tutorial and puzzle progress. A
 * solved word goes through onSolved and the SuccessDialog to proceedToNextPuzzle, and the
 * resulting progress reaches next(), which shows an interstitial or starts the next activity.
 * Views bound in bindViews must exist before onFinishCreate builds the interstitial controller.
 * setInputBlocked toggles keyboard, jokers, sharing and zoom together.
 */
package de.raltatia.whatsinthefoto.core

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.backup.BackupManager
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProviders

import de.raltatia.whatsinthefoto.AppConfig
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.ads.impl.AdjoeOfferwall
import de.raltatia.whatsinthefoto.buildtype.TutorialModeCondition
import de.raltatia.whatsinthefoto.common.PuzzleInfo
import de.raltatia.whatsinthefoto.daily.event.Event
import de.raltatia.whatsinthefoto.entity.CorePuzzle
import de.raltatia.whatsinthefoto.entity.DailyPuzzle
import de.raltatia.whatsinthefoto.entity.Puzzle
import de.raltatia.whatsinthefoto.entity.manager.CorePuzzleManager
import de.raltatia.whatsinthefoto.entity.manager.PuzzleManager
import de.raltatia.whatsinthefoto.entity.manager.QuizActionHandler
import de.raltatia.whatsinthefoto.model.GameMode
import de.raltatia.whatsinthefoto.remote.EventAssetLoader
import de.raltatia.whatsinthefoto.remote.config.AbTestCrossPlatformShop
import de.raltatia.whatsinthefoto.remote.config.AbTestShareButtons
import de.raltatia.whatsinthefoto.sharing.ShareView
import de.raltatia.whatsinthefoto.sharing.SingleShareController
import de.raltatia.whatsinthefoto.sharing.config.ShareChannel
import de.raltatia.whatsinthefoto.sharing.config.ShareChannelConfig
import de.raltatia.whatsinthefoto.ui.activity.ActivityComponent
import de.raltatia.whatsinthefoto.ui.activity.Main
import de.raltatia.whatsinthefoto.ui.activity.Quiz
import de.raltatia.whatsinthefoto.ui.controller.JokerController
import de.raltatia.whatsinthefoto.ui.controller.JokerControllerFactory
import de.raltatia.whatsinthefoto.ui.controller.interstitials.InterstitialController
import de.raltatia.whatsinthefoto.ui.fragment.AppiraterDialogFragment
import de.raltatia.whatsinthefoto.ui.fragment.DownloadFragment
import de.raltatia.whatsinthefoto.ui.fragment.JokerFragment
import de.raltatia.whatsinthefoto.ui.fragment.SuccessDialog
import de.raltatia.whatsinthefoto.ui.shop.ShopActivity
import de.raltatia.whatsinthefoto.ui.viewmodel.CoinsCountModel
import de.raltatia.whatsinthefoto.ui.widget.HandSprite
import de.raltatia.whatsinthefoto.ui.widget.TutorialHintView
import de.raltatia.whatsinthefoto.util.OnDebouncedClickListener
import de.raltatia.whatsinthefoto.util.UiHelper

import io.reactivex.functions.Consumer

import java.util.Locale

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Single player quiz activity.
 */
class QuizSingle : Quiz(), SuccessDialog.OnSuccessDialogLifecycleListener, DownloadFragment.Listener, AppiraterDialogFragment.Listener,
    JokerFragment.JokerListener {

    @Inject internal lateinit var appConfig: AppConfig
    @Inject internal lateinit var jokerControllerFactory: JokerControllerFactory
    @Inject internal lateinit var shareChannelConfig: ShareChannelConfig
    @Inject internal lateinit var tutorialModeCondition: TutorialModeCondition
    @Inject internal lateinit var backupManager: BackupManager
    @Inject internal lateinit var corePuzzleDb: CorePuzzleDatabase
    @Inject internal lateinit var eventAssetLoader: EventAssetLoader
    @Inject @field:Named("app-language") internal lateinit var locale: Locale
    @Inject internal lateinit var adjoeOfferwall: AdjoeOfferwall

    /** A/B test  */
    @field:AbTestShareButtons @Inject internal lateinit var abTestShareButtons: String
    /** A/B test  */
    @field:AbTestCrossPlatformShop @Inject internal lateinit var crossPlatformShop: String

    internal lateinit var shareController: SingleShareController
    internal lateinit var viewModel: QuizSingleViewModel
    private lateinit var puzzleInfo: PuzzleInfo
    /**
     * Holds the coroutine started by onNewIntent so that onBackPressed can cancel a puzzle load
     * still in flight.
     */
    private var ongoingPuzzleInit: Job? = null
    internal var event: Event? = null
    /**
     * startTutorialInput retargets this animator to whichever view was clicked; it must be
     * assigned before that listener fires, because the listener dereferences it with !!.
     */
    var blockInputAnimator: ObjectAnimator? = null
    internal lateinit var shareTutorial: ShareTutorial
    lateinit var interstitialController: InterstitialController
        private set

    /**
     * True from showRewardLayer until onSuccessDialogFinished, that is, while the success dialog
     * is up.
     */
    var isShowingRewardLayer = false
        private set

    internal lateinit var jokerController: JokerController
    private lateinit var quizActionHandler: QuizActionHandler
    internal lateinit var shareView: ShareView
    private lateinit var flLoadingIndicator: FrameLayout

    private lateinit var coinsCountModel: CoinsCountModel

    override fun inject(component: ActivityComponent) = component.inject(this)

    override fun onInjectedCreate(savedInstanceState: Bundle?) {
        coinsCountModel = CoinsCountModel(database)

        shareTutorial = ShareTutorial()

        viewModel = ViewModelProviders.of(this, viewModelRepository.viewModelFactory).get(QuizSingleViewModel::class.java)

        // A null badge model is ignored, so the toolbar keeps its last logo.
        viewModel.badgeModel().observe(this, Observer { model ->
            if (model != null) {
                toolbar.setDisplayLevelCountLogo(model)
            }
        })

        viewModel.event().observe(this, Observer { event ->
            if (event != null) {
                this@QuizSingle.event = event
                this@QuizSingle.toolbar.setDisplayDailyPuzzle(eventAssetLoader, event, locale)
            }
        })

        // Acts only when unexposedContent returns non-null, and then hands the progress to next(),
        // which picks between an interstitial and the next activity.
        viewModel.puzzleProgress().observe(this, Observer { oneTimeContent ->
            if (oneTimeContent != null) {
                oneTimeContent.unexposedContent()?.let { next(it) }
            }
        })

        viewModel.showShareTutorial().observe(this, Observer { show ->
            if (show != null) {
                shareTutorial.toggleShareTutorial(show)
            }
        })

        // A daily puzzle wins over a bonus puzzle, but isBonusLevel is true whenever the bonus
        // extra exists. With both extras present, the daily puzzle starts flagged as bonus. Core
        // intents carry neither extra, so puzzle is null there and both flags default to false.
        val dailyPuzzle = intent.getParcelableExtra<DailyPuzzle>("extraDailyPuzzle")
        val bonusDailyPuzzle = intent.getParcelableExtra<DailyPuzzle>("extraBonusDailyPuzzle")
        val tutorial = intent.getBooleanExtra(EXTRA_IS_DAILY_PUZZLE_TUTORIAL, false)
        val isDailyReplay = intent.getBooleanExtra(EXTRA_IS_DAILY_REPLAY, false)
        val puzzle = dailyPuzzle ?: bonusDailyPuzzle
        val isBonusLevel = bonusDailyPuzzle != null
        viewModel.start(puzzle, tutorial, isBonusLevel, isDailyReplay)

        viewModel = ViewModelProviders.of(this, viewModelRepository.viewModelFactory).get(QuizSingleViewModel::class.java)

        adjoeOfferwall.registerToLifecycle(this)
    }

    override fun onFinishCreate(savedInstanceState: Bundle?) {
        countView.setViewModel(coinsCountModel)

        // flLoadingIndicator is set in bindViews, so this line depends on bindViews having run
        // before onFinishCreate.
        interstitialController = InterstitialController(this, flLoadingIndicator, viewModel.gameMode)

        // After an interstitial the flow resumes with skipInterstitial set to true.
        interstitialController.setOnInterstitialFinished { viewModel.proceedToNextPuzzle(true) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // Launched on the main dispatcher; any new intent reloads the current core puzzle from the
        // database, whatever extras it carries.
        ongoingPuzzleInit = GlobalScope.launch(Dispatchers.Main) {
            val corePuzzle = corePuzzleDb.currentPuzzle()
            initPuzzle(null, corePuzzle)
        }
    }

    override fun bindViews() {
        super.bindViews()
        Log.d("QuizSingle", "bindViews")
        shareView = findViewById(R.id.shareView)
        flLoadingIndicator = findViewById(R.id.flLoadingIndicator)
    }

    override fun attachControllers() {
        // Runs at most once per success content. onSolved starts the reward flow, then the backup
        // manager is told that saved progress changed.
        solutionViewModel.success().observe(this, Observer { oneTimeContent ->
            if (oneTimeContent != null) {
                oneTimeContent.unexposedContent()?.let {
                    onSolved()
                    backupManager.dataChanged()
                }
            }
        })

        // True for every game mode except CORE, and passed to the joker controller as is.
        val singlePlayerMode = viewModel.gameMode !== GameMode.CORE

        this.jokerController = jokerControllerFactory.create(
            solutionViewModel,
            this,
            singlePlayerMode)
        this.shareController = SingleShareController(
            this,
            this.shareView,
            viewModel.gameMode)

        // Daily intents never set the prestige extra, so they read 0. With the test value "joker"
        // and prestige 0, the channel row is hidden and the single ivShare button shares through
        // CustomShare. At prestige 1 or with any other value, the configured channel row is used.
        val prestigeLevel = intent.getIntExtra(EXTRA_PRESTIGE_LEVEL, 0)
        if (abTestShareButtons == "joker" && prestigeLevel < 1) {
            shareView.visibility = View.GONE
            findViewById<View>(R.id.ivShare).setOnClickListener {
                shareController.onShareButtonClick(ShareChannel.CustomShare)
                viewModel.onShare()
            }
        } else {
            shareView.setShareChannelConfig(shareChannelConfig)
            shareView.setListener {
                shareController.onShareButtonClick(it)
                viewModel.onShare()
            }
        }

        bindComponentToLifecycle(shareController)

        // Every showPuzzle call pushes its manager here, so the joker controller always follows
        // the puzzle on screen.
        puzzleChanged().subscribe(Consumer<PuzzleManager> { puzzleManager ->
            jokerController.onPuzzleChanged(puzzleManager)
        })

        // runBlocking blocks the calling thread until the block completes, so its work is finished
        // before attachControllers returns.
        runBlocking(block = QuizSingleAttachControllersClosure5(this))
    }

    override fun onUserInteraction() {
        viewModel.restartIdling()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        viewModel.restartIdling()
    }

    /**
     * Pausing stops the view model, and onResumeFragments and onUserInteraction restart idling, so
     * idle tracking runs only while the screen is in front.
     */
    override fun onPause() {
        super.onPause()
        viewModel.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        coinsCountModel.dispose()
    }

    override fun onSuccessDialogStarted() {
        viewModel.updateBadge()
    }

    /**
     * Input stays blocked from here until the next showPuzzle unblocks it. If the rating dialog is
     * shown, it takes over, and onAppiraterDismissed later proceeds with skipInterstitial forced
     * to true.
     */
    override fun onSuccessDialogFinished(skipInterstitial: Boolean) {
        setInputBlocked(true)
        isShowingRewardLayer = false

        if (AppiraterDialogFragment.tryShow(this)) {
            return
        }

        viewModel.proceedToNextPuzzle(skipInterstitial)
    }

    /**
     * Uses the puzzleInfo stored by showPuzzle, so a puzzle must have been shown first. The
     * interstitial-free level count is raised before the solve is recorded and the reward layer
     * appears.
     */
    private fun onSolved() {
        val puzzleManager = puzzleInfo.puzzleManager
        quizActionHandler.incInterstitialFreeLevels(interstitialController)
        viewModel.solvePuzzle(puzzleManager)
        showRewardLayer()
    }

    /**
     * Keyboard, jokers and share buttons are blocked together, and photo zooming is the inverse of
     * the blocked flag.
     */
    private fun setInputBlocked(blocked: Boolean) {
        keyboardView.setInputBlocked(blocked)
        jokerController.setInputBlocked(blocked)
        shareController.isInputBlocked = blocked
        photoGridViewModel.isZoomingEnabled = !blocked
    }

    /**
     * A null result from the view model sends the activity back through onBackPressed, which also
     * cancels the pending init job. quizActionHandler has to be set before showPuzzle, since
     * onSolved and next() use it.
     */
    override fun initPuzzle(savedInstanceState: Bundle?, currentPuzzle: Puzzle?) {
        val puzzleInfo = viewModel.initPuzzleInfo(currentPuzzle)
        if(puzzleInfo == null){
            onBackPressed()
            return
        }
        this.quizActionHandler = viewModel.quizActionHandler()
        showPuzzle(puzzleInfo)
    }

    override fun wireClickEvents() {
        ivHome.setOnClickListener(defaultOnClickHomeListener)
        countView.setOnClickListener(object : OnDebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                startActivity(ShopActivity.obtainIntent(this@QuizSingle, false, crossPlatformShop))
            }
        })
    }

    /**
     * With a null puzzle the solution view keeps its old puzzle while the grid is still updated.
     * The second setPuzzle argument is false whenever tutorial mode is on.
     */
    private fun showPuzzle(puzzleInfo: PuzzleInfo) {
        val puzzleManager = puzzleInfo.puzzleManager
        val puzzle = puzzleManager.puzzle
        if (puzzle != null) {
            solutionViewModel.setPuzzle(puzzle, !tutorialModeCondition.isEnabled())
        }

        photoGridViewModel.setPuzzle(puzzleManager, puzzleInfo.imageOrder)
        // puzzleInfo is stored only after this emit, so subscribers reacting to it still see the
        // previous info.
        puzzleChanged().onNext(puzzleManager)

        this.puzzleInfo = puzzleInfo

        jokerController.applySavedJokers()

        // Only core puzzles without local pictures open the download fragment, yet any manager
        // without them is logged. Input is unblocked below in both cases.
        if (puzzleManager is CorePuzzleManager && !puzzleManager.hasLocalPictures()) {
            DownloadFragment.showSinglePlayerDownload(this)
        }

        if (!puzzleManager.hasLocalPictures()) {
            tracker.logEvent("puzzle_without_local_pictures", "pm" to puzzleManager::class.toString(), "puzzleId" to puzzleManager.puzzleId.toString())
        }

        setInputBlocked(false)
    }

    /**
     * The interstitial's finish callback, set in onFinishCreate, calls proceedToNextPuzzle(true),
     * which yields a fresh progress value.
     */
    private fun next(puzzleProgress: QuizSingleViewModel.PuzzleProgress) {
        if (puzzleProgress.showInterstitial) {
            interstitialController.tryShow()
        } else {
            quizActionHandler.startNextActivity(this, event, puzzleProgress.prestigeLevel)
        }
    }

    private fun showRewardLayer() {
        // The solution view top and the toolbar logo position and size are passed so the dialog
        // can lay itself out against them. The tutorial flag comes straight from the intent,
        // defaulting to false.
        SuccessDialog.show(this,
            puzzleInfo.puzzleManager,
            event,
            intent.getBooleanExtra(EXTRA_IS_DAILY_PUZZLE_TUTORIAL, false),
            solutionView.top,
            toolbar.logoTop,
            toolbar.logoSize)
        isShowingRewardLayer = true
    }

    /**
     * Blocks normal input and points home and coin clicks at a wrong-word sound plus the animator,
     * replacing their usual listeners.
     */
    fun startTutorialInput() {
        setInputBlocked(true)
        val onClickListener = View.OnClickListener { v ->
            sound.wrongWord()
            blockInputAnimator!!.setTarget(v)
            blockInputAnimator!!.start()
        }
        ivHome.setOnClickListener(onClickListener)
        countView.setOnClickListener(onClickListener)
    }

    /**
     * wireClickEvents puts back the home and shop listeners that startTutorialInput replaced.
     */
    fun endTutorialInput() {
        setInputBlocked(false)
        wireClickEvents()
    }

    /**
     * If pictures are now local the same puzzle is shown again, which also unblocks input;
     * otherwise the player is sent to Main.
     */
    override fun onDownloadFragmentDismissed() {
        if (puzzleInfo.puzzleManager.hasLocalPictures()) {
            showPuzzle(puzzleInfo)
        } else {
            Main.start(this)
        }
    }

    override fun onChooseJoker(joker: JokerController.Joker) = jokerController.onChooseJoker(joker)

    override fun onAppiraterDismissed() {
        viewModel.proceedToNextPuzzle(true)
    }

    fun getEvent(): Event? {
        return event
    }

    /**
     * Cancels the onNewIntent load so it cannot call initPuzzle after the user has left.
     */
    override fun onBackPressed() {
        ongoingPuzzleInit?.cancel()
        super.onBackPressed()
    }

    /**
     * Shows a hand sprite over the share buttons together with a hint view. Registering as a
     * lifecycle observer in init makes every pause hide the tutorial.
     */
    inner class ShareTutorial : LifecycleObserver {
        private var handSprite: HandSprite? = null
        internal val quizSingle get() = this@QuizSingle
        var shareButtonIndex = 0

        init {
            lifecycle.addObserver(this)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            toggleShareTutorial(false)
        }

        /**
         * Any existing hand is removed from its parent first, so repeated show calls never stack
         * sprites. Showing also reports the display to the view model; hiding only hides the hint.
         */
        fun toggleShareTutorial(show: Boolean) {
            handSprite?.let {
                (it.parent as? ViewGroup)?.removeView(it)
            }

            if (show) {
                showHand()
                findViewById<TutorialHintView>(R.id.shareTutorialHint).visibility = View.VISIBLE
                viewModel.onDisplayShareTutorial()
            } else {
                findViewById<TutorialHintView>(R.id.shareTutorialHint).visibility = View.GONE
            }
        }

        /**
         * The hand is mirrored and starts at the first share button with the index reset to 0. Its
         * loop callback receives both the sprite and this tutorial.
         */
        private fun showHand() {
            val h = HandSprite(this@QuizSingle)
            flRoot.addView(h)
            h.flipX()
            h.show(shareButtonCenter(0))
            this.shareButtonIndex = 0
            h.setOnLoop(QuizSingleShareTutorialShowHandInlinedAlsoLambda1(h, this))
            handSprite = h
        }

        /**
         * Window position of the child plus half its size. A child at (100, 400) sized 80x60 gives
         * (140, 430).
         */
        fun shareButtonCenter(shareButtonIndex: Int): Point {
            val shareButton = this@QuizSingle.shareView.getChildAt(shareButtonIndex)
            val location = UiHelper.getLocationInWindow(shareButton)
            location.offset(shareButton.width / 2, shareButton.height / 2)
            return location
        }
    }

    companion object {
        private const val EXTRA_PRESTIGE_LEVEL = "prestigeLevel"
        private const val EXTRA_IS_DAILY_PUZZLE_TUTORIAL = "isDailyPuzzleTutorial"
        private const val EXTRA_IS_DAILY_REPLAY = "isDailyReplay"

        /**
         * CLEAR_TOP with SINGLE_TOP makes an existing instance on top of the task receive
         * onNewIntent instead of a new activity starting. That path always reloads the current
         * core puzzle.
         */
        fun obtainCoreIntent(activity: Activity, prestigeLevel: Int = 0, puzzle: CorePuzzle? = null): Intent {
            val launcherIntent = Intent(activity, QuizSingle::class.java)
            launcherIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            launcherIntent.putExtra("corePuzzle", puzzle)
            launcherIntent.putExtra(EXTRA_PRESTIGE_LEVEL, prestigeLevel)
            return launcherIntent
        }

        /**
         * Same as a daily intent with the tutorial flag true and replay false.
         */
        fun obtainDailyTutorialIntent(activity: Activity, puzzle: DailyPuzzle): Intent {
            return obtainDailyIntent(activity, puzzle, true)
        }

        fun obtainDailyIntent(activity: Activity, puzzle: DailyPuzzle, tutorial: Boolean = false, isDailyReplay: Boolean = false): Intent {
            val launcherIntent = Intent(activity, QuizSingle::class.java)
            launcherIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            launcherIntent.putExtra("extraDailyPuzzle", puzzle)
            launcherIntent.putExtra(EXTRA_IS_DAILY_PUZZLE_TUTORIAL, tutorial)
            launcherIntent.putExtra(EXTRA_IS_DAILY_REPLAY, isDailyReplay)
            return launcherIntent
        }

        /**
         * Only the bonus extra is set, so onInjectedCreate starts the puzzle as a bonus level with
         * tutorial and replay both false.
         */
        fun obtainBonusDailyIntent(activity: Activity, puzzle: DailyPuzzle): Intent {
            val launcherIntent = Intent(activity, QuizSingle::class.java)
            launcherIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            launcherIntent.putExtra("extraBonusDailyPuzzle", puzzle)
            return launcherIntent
        }
    }
}
