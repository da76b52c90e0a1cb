/*
 * Runs one quiz screen in core, daily or bonus daily mode, using the flags passed to start. It
 * builds the matching puzzle manager and action handler, records solving and sharing, and shows a
 * share tutorial when the player goes idle. The expected order is: start stores the flags and
 * starts the idle timer, initPuzzleInfo builds the manager and starts metrics, solvePuzzle records
 * the reward and stops timing, proceedToNextPuzzle emits the next-step data, and stop ends the
 * timers. gameMode is worked out again from dailyPuzzle and isBonusDaily on every read, so each
 * mode-dependent method relies on start having run first. Results reach the UI through LiveData
 * for the badge, the event, the progress and the tutorial flag.
 */
package de.raltatia.whatsinthefoto.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.raltatia.whatsinthefoto.common.ImageOrderRepository
import de.raltatia.whatsinthefoto.common.PuzzleInfo
import de.raltatia.whatsinthefoto.common.ScopedViewModel
import de.raltatia.whatsinthefoto.daily.event.BonusStickerGoal
import de.raltatia.whatsinthefoto.daily.event.Event
import de.raltatia.whatsinthefoto.daily.event.StickerGoal
import de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily.BonusDailyAnalytics
import de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily.BonusDailyPuzzleManager
import de.raltatia.whatsinthefoto.entity.DailyPuzzle
import de.raltatia.whatsinthefoto.entity.Puzzle
import de.raltatia.whatsinthefoto.entity.manager.CorePuzzleManager
import de.raltatia.whatsinthefoto.entity.manager.DailyPuzzleManager
import de.raltatia.whatsinthefoto.entity.manager.DailyPuzzleQuizActionHandler
import de.raltatia.whatsinthefoto.entity.manager.DefaultQuizActionHandler
import de.raltatia.whatsinthefoto.entity.manager.PuzzleManager
import de.raltatia.whatsinthefoto.entity.manager.PuzzleManagerBase
import de.raltatia.whatsinthefoto.entity.manager.QuizActionHandler
import de.raltatia.whatsinthefoto.io.FileAccess
import de.raltatia.whatsinthefoto.model.GameMode
import de.raltatia.whatsinthefoto.notification.hint.HintPreferences
import de.raltatia.whatsinthefoto.prestige.PrestigeRepository
import de.raltatia.whatsinthefoto.prestige.badgelevel.BadgeModel
import de.raltatia.whatsinthefoto.prestige.badgelevel.BadgeModelFactory
import de.raltatia.whatsinthefoto.sharing.ShareTutorialConfig
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import de.raltatia.whatsinthefoto.storage.database.EventAdapter
import de.raltatia.whatsinthefoto.tracking.CrashlyticsErrorTracker
import de.raltatia.whatsinthefoto.tracking.Tracker
import de.raltatia.whatsinthefoto.tracking.measurement.policy.PuzzleMeasurementPolicy
import de.raltatia.whatsinthefoto.tracking.measurement.usecase.MeasureOnScreenTime
import de.raltatia.whatsinthefoto.tracking.measurement.usecase.MeasureShares
import de.raltatia.whatsinthefoto.tracking.measurement.usecase.UpdateMeasuredPuzzle
import de.raltatia.whatsinthefoto.ui.viewmodel.OneTimeContent
import de.raltatia.whatsinthefoto.util.OneTimeTimer
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import kotlin.coroutines.CoroutineContext

class QuizSingleViewModel @Inject constructor(
    private val database: DatabaseAdapter,
    private val eventAdapter: EventAdapter,
    private val tracker: Tracker,
    private val analyticsBonusDaily: BonusDailyAnalytics,
    private val fileAccess: FileAccess,
    private val hintPreferences: HintPreferences,
    private val badgeModelFactory: BadgeModelFactory,
    private val imageOrderRepository: ImageOrderRepository,
    private val prestigeRepository: PrestigeRepository,
    private val shareTutorialConfig: ShareTutorialConfig,
    private val idleTimer: OneTimeTimer,
    private val measurementPolicy: PuzzleMeasurementPolicy,
    private val updateMeasuredPuzzle: UpdateMeasuredPuzzle,
    private val measureOnScreenTime: MeasureOnScreenTime,
    private val measureShares: MeasureShares,
    @Named("Main") context: CoroutineContext
) : ScopedViewModel(context) {

    private var dailyPuzzle: DailyPuzzle? = null
    private var isBonusDaily = false
    private var isDailyReplay = false
    private var isDailyTutorial = false
    /**
     * Idle delay in milliseconds (10 seconds) after which onBecomeIdle may offer the share
     * tutorial.
     */
    private val idleTimeout = 10_000L

    private val _badgeModel = MutableLiveData<BadgeModel>()
    fun badgeModel(): MutableLiveData<BadgeModel> = _badgeModel

    /**
     * The bonus flag only counts when a daily puzzle is set, so start(null, false, true, false)
     * still gives CORE.
     */
    val gameMode: GameMode
        get() = when {
            dailyPuzzle != null && isBonusDaily -> GameMode.BONUS_DAILY
            dailyPuzzle != null -> GameMode.DAILY
            else -> GameMode.CORE
        }

    private val event = MutableLiveData<Event>()
    fun event(): LiveData<Event> = event

    private val puzzleProgress = MutableLiveData<OneTimeContent<PuzzleProgress>>()
    fun puzzleProgress(): LiveData<OneTimeContent<PuzzleProgress>> = puzzleProgress

    private val _showShareTutorial = MutableLiveData<Boolean>()
    fun showShareTutorial(): LiveData<Boolean> = _showShareTutorial

    fun start(
        dailyPuzzle: DailyPuzzle?,
        dailyTutorial: Boolean,
        isBonusDaily: Boolean,
        isDailyReplay: Boolean
    ) {
        this.dailyPuzzle = dailyPuzzle
        this.isDailyTutorial = dailyTutorial
        this.isBonusDaily = isBonusDaily
        this.isDailyReplay = isDailyReplay
        // The timer calls onBecomeIdle once after the timeout. restartIdling resets it, and
        // solvePuzzle, onShare and stop halt it.
        idleTimer.start(idleTimeout, TimeUnit.MILLISECONDS) { onBecomeIdle() }
    }

    fun stop() {
        idleTimer.stop()
        measureOnScreenTime.stop()
    }

    fun initPuzzleInfo(currentPuzzle: Puzzle?): PuzzleInfo? {
        // Core mode builds its manager directly and refreshes the badge. The other modes load the
        // current event in the background, choose the bonus or plain daily manager, and turn a
        // manager without a puzzle into null after logging it as an exception.
        var puzzleManager: PuzzleManagerBase? = when (gameMode) {
            GameMode.CORE -> CorePuzzleManager(currentPuzzle, fileAccess).also {
                updateBadge()
            }
            else -> {
                // solvePuzzle reads event.value, so sticker rewards only apply if this load has
                // finished before the puzzle is solved.
                launch {
                    event.postValue(eventAdapter.currentEvent())
                }
                val dailyManager = if (isBonusDaily) {
                    BonusDailyPuzzleManager(dailyPuzzle, fileAccess)
                } else {
                    DailyPuzzleManager(dailyPuzzle, fileAccess)
                }
                if (isDailyTutorial) tracker.dailyTutorialStarted()
                if (!dailyManager.hasPuzzle()) {
                    tracker.logException(RuntimeException("No daily puzzle available."))
                    null
                } else {
                    dailyManager
                }
            }
        }

        // Saving the mode and starting metrics happen only when a puzzle exists. Otherwise the
        // caller gets null.
        if (puzzleManager?.hasPuzzle() == true) {
            saveGameMode()
            initMetrics(currentPuzzle)
            return PuzzleInfo(
                puzzleManager,
                imageOrderRepository.imageOrder(puzzleManager.puzzleId, gameMode != GameMode.CORE)
            )
        }
        return null
    }

    private fun initMetrics(currentPuzzle: Puzzle?) {
        launch {
            val level = database.level()
            // A null current puzzle is passed on as id 0.
            updateMeasuredPuzzle.execute(currentPuzzle?.id ?: 0, level)
            // Screen time is only measured when the policy accepts this level and mode. Both flags
            // are fixed to false here.
            if (measurementPolicy.shouldMeasurePuzzle(level, gameMode, isBadgeLevelingUp = false, hasUnlockedFeature = false)) {
                measureOnScreenTime.start()
            }
        }
    }

    /**
     * Both daily modes share one handler type that carries the tutorial flag. Core gets the
     * default handler.
     */
    fun quizActionHandler(): QuizActionHandler = when (gameMode) {
        GameMode.DAILY -> DailyPuzzleQuizActionHandler(isDailyTutorial)
        GameMode.BONUS_DAILY -> DailyPuzzleQuizActionHandler(isDailyTutorial)
        else -> DefaultQuizActionHandler()
    }

    fun solvePuzzle(puzzleManager: PuzzleManager) {
        // This is read once, before the coroutine runs. It is null if the event has not loaded
        // yet, and then neither sticker branch below can apply.
        val event = event.value
        launch {
            when (puzzleManager) {
                is DailyPuzzleManager -> {
                    tracker.dailyPuzzleCompleted()
                    if (isDailyReplay) tracker.dailyReplayCompleted()
                }
                is BonusDailyPuzzleManager -> analyticsBonusDaily.logBonusDailyPuzzleCompleted()
                else -> tracker.levelPlayed(database.level())
            }
            tracker.logEarnedCoins(puzzleManager.coinsReward)
        }

        // A goal is completed when this puzzle is the last one it needs. For example, with 1
        // puzzle still needed and reachedGoals 2, goal 3 is built and its reward is used.
        val isCompletingDailyEvent = puzzleManager is DailyPuzzleManager
                && event?.getCountNeededPuzzlesToReachNextGoal() == 1
        val isCompletingBonusEvent = puzzleManager is BonusDailyPuzzleManager
                && event?.countNeededPuzzlesToReachNextBonusGoal == 1

        // Coins granted when this puzzle reaches the next sticker goal
        val stickerGoalReward = when {
            // The non-null assertion holds because the flag is only true when event?. comparison
            // equals 1, which requires a non-null event.
            isCompletingDailyEvent -> StickerGoal.fromEvent(event!!, event.reachedGoals + 1).let {
                tracker.logEventStickerWon(it.goalNr)
                it.reward
            }
            isCompletingBonusEvent -> BonusStickerGoal.fromEvent(event!!, event.reachedBonusGoals + 1).let {
                analyticsBonusDaily.logEventBonusStickerWon(it.goalNr)
                it.reward
            }
            else -> 0
        }

        // A false result means the puzzle was already recorded as solved. In that case an
        // exception naming the manager kind is logged and the sticker coins are not logged as
        // earned.
        if (!database.solvePuzzle(puzzleManager, stickerGoalReward)) {
            CrashlyticsErrorTracker.logException(
                IllegalStateException(
                    when (puzzleManager is DailyPuzzleManager) {
                        true -> "daily puzzle already solved"
                        else -> if (puzzleManager is BonusDailyPuzzleManager) "bonus daily puzzle already solved"
                        else "puzzle already solved"
                    }
                )
            )
        } else if (stickerGoalReward > 0) {
            tracker.logEarnedCoins(stickerGoalReward)
        }

        // Once the puzzle is solved, idling and screen time end and any visible share tutorial is
        // hidden.
        idleTimer.stop()
        _showShareTutorial.value = false
        measureOnScreenTime.stop()
    }

    fun updateBadge() {
        // Badges exist only in core mode. Daily modes leave the LiveData unchanged.
        if (gameMode == GameMode.CORE) {
            launch {
                val level = database.level()
                _badgeModel.postValue(badgeModelFactory.create(level))
            }
        }
    }

    fun proceedToNextPuzzle(skipInterstitial: Boolean) {
        launch {
            // An interstitial is requested only when unsolved puzzles remain and the caller did
            // not ask to skip. For example, hasUnsolved true and skip false gives true, while skip
            // true always gives false.
            val hasUnsolved = database.hasUnsolvedPuzzlesAsync().await()
            val showInterstitial = hasUnsolved && !skipInterstitial
            val prestigeLevel = prestigeRepository.prestigeLevel()
            // Wrapping the value in OneTimeContent lets the observer act on this progress once.
            // The event id is null whenever no event was loaded, which is always the case in core
            // mode.
            puzzleProgress.value = OneTimeContent(PuzzleProgress(event.value?.id, prestigeLevel, showInterstitial))
        }
    }

    private fun saveGameMode() {
        hintPreferences.lastPlayedMode = gameMode
    }

    fun restartIdling() {
        idleTimer.restart()
    }

    private fun onBecomeIdle() {
        // A tutorial already on screen is not shown again. Whether it may appear in this mode is
        // checked asynchronously.
        if (_showShareTutorial.value == true) return
        launch {
            if (shareTutorialConfig.canShow(gameMode)) {
                _showShareTutorial.postValue(true)
                tracker.logShowShareTutorial()
            }
        }
    }

    fun onDisplayShareTutorial() {
        shareTutorialConfig.saveShareTutorialDisplay()
    }

    /**
     * Sharing counts as activity for the rest of the screen. The idle timer is stopped rather than
     * restarted, so the tutorial cannot come back until start runs again.
     */
    fun onShare() {
        idleTimer.stop()
        shareTutorialConfig.saveShareAttempt()
        _showShareTutorial.value = false
        performSharesMeasurement()
    }

    private fun performSharesMeasurement() {
        launch {
            val level = database.level()
            // Shares are measured under the same policy check as screen time, with the same fixed
            // false flags.
            if (measurementPolicy.shouldMeasurePuzzle(level, gameMode, isBadgeLevelingUp = false, hasUnlockedFeature = false)) {
                measureShares.execute()
            }
        }
    }

    /**
     * Data for moving to the next puzzle: the event id from the loaded event, the player's
     * prestige level, and whether an interstitial should be shown.
     */
    data class PuzzleProgress(
        val eventId: String?,
        val prestigeLevel: Int,
        val showInterstitial: Boolean
    )
}
