/*
 * Drives the dialog shown after a puzzle is solved. start loads the puzzle manager and branches on
 * its type (daily, bonus daily or core) to build a Success, which it posts once to the view.
 * Depending on the mode's policy, it either registers a rewarded-video listener or hides the coin
 * doubler; that listener then moves coinsDoublerAvailability between LOADING, READY and HIDDEN.
 * The dialog ends through finish, which can be reached from skipIntro, onRated or the
 * rewarded-video callbacks, and which needs success to hold a value first. finish removes the
 * listener and posts a Finish naming the next screen, while shouldSkipInterstitial and
 * coinsMultiplier stay readable by callers afterwards.
 */
package de.raltatia.whatsinthefoto.ui.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import de.raltatia.whatsinthefoto.AppConfig
import de.raltatia.whatsinthefoto.ads.impl.rv.RewardedVideoController
import de.raltatia.whatsinthefoto.common.ScopedViewModel
import de.raltatia.whatsinthefoto.daily.event.Event
import de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily.BonusDailyPuzzleManager
import de.raltatia.whatsinthefoto.entity.manager.DailyPuzzleManager
import de.raltatia.whatsinthefoto.entity.manager.PuzzleManager
import de.raltatia.whatsinthefoto.model.GameMode
import de.raltatia.whatsinthefoto.prestige.badgelevel.BadgeModel
import de.raltatia.whatsinthefoto.prestige.badgelevel.BadgeModelFactory
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import de.raltatia.whatsinthefoto.storage.database.EventAdapter
import de.raltatia.whatsinthefoto.storage.database.JokerAdapter
import de.raltatia.whatsinthefoto.tracking.Tracker
import de.raltatia.whatsinthefoto.tracking.measurement.PuzzleMetricsRepository
import de.raltatia.whatsinthefoto.tracking.measurement.coolness.CoolnessRaterListener
import de.raltatia.whatsinthefoto.tracking.measurement.policy.PuzzleMeasurementPolicy
import de.raltatia.whatsinthefoto.ui.viewmodel.OneTimeContent

import java.lang.ref.WeakReference

import javax.inject.Inject
import javax.inject.Named

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.launch

import org.threeten.bp.Clock

/**
 * Also serves as the CoolnessRaterListener, so a rating completed in the view ends the dialog
 * through onRated.
 */
class SuccessDialogViewModel @Inject internal constructor(
    private val db: DatabaseAdapter,
    private val eventAdapter: EventAdapter,
    private val rewardedVideoController: RewardedVideoController,
    private val tracker: Tracker,
    private val appConfig: AppConfig,
    private val badgeModelFactory: BadgeModelFactory,
    private val coinDoublerPolicy: CoinDoublerPolicy,
    private val puzzleMeasurementPolicy: PuzzleMeasurementPolicy,
    private val puzzleMetricsRepository: PuzzleMetricsRepository,
    private val clock: Clock,
    @Named("Main") private val context: CoroutineContext
) : ScopedViewModel(context), CoolnessRaterListener {
    private lateinit var jokerAdapter: JokerAdapter

    /**
     * Written both with postValue from the rewarded-video callbacks and with direct assignment
     * from code running on the main context.
     */
    private val coinsDoublerAvailability = MutableLiveData<CoinsDoublerAvailability>()

    fun coinsDoublerAvailability(): LiveData<CoinsDoublerAvailability> = coinsDoublerAvailability

    /**
     * Set only by coreSuccess and read only by onRated, so daily and bonus daily puzzles never log
     * puzzle metrics.
     */
    private var shouldMeasurePuzzle = false

    /**
     * The controller receives this listener inside a WeakReference, so this field is the strong
     * reference that keeps it alive for as long as the ViewModel lives.
     */
    private val rewardedVideoControllerListener = object : RewardedVideoController.Listener {
        override fun onRewardedVideoReady() = coinsDoublerAvailability.postValue(CoinsDoublerAvailability.READY)
        override fun onRewardedVideoNotReady() = coinsDoublerAvailability.postValue(CoinsDoublerAvailability.LOADING)

        // A playback error and a cancellation end the same way: no multiplier, and the doubler is
        // hidden.
        override fun onRewardedVideoPlaybackError(error: RewardedVideoController.PlaybackError) {
            tracker.logException(error)
            finishWithMultiplier(Multiplier.NONE)
            disableCoinDoubler()
        }

        override fun onRewardedVideoCancelled() {
            finishWithMultiplier(Multiplier.NONE)
            disableCoinDoubler()
        }

        override fun onRewardedVideoSuccessfullyCompleted() {
            // Throws if the video completes before start has posted a Success, because the bonus
            // amount comes from that Success.
            val earnedCoins = success.value?.content()?.earnedCoins
                ?: throw IllegalStateException("viewModel not ready, wait for success() event before starting RV")
            // Adds the earned amount once more, so a reward of 20 triggers addCoins(20); combined
            // with Multiplier.DOUBLER this represents the doubled payout.
            db.addCoins(earnedCoins)
            tracker.logRewardedVideoDidEarnReward()
            finishWithMultiplier(Multiplier.DOUBLER)
            disableCoinDoubler()
        }

        override fun onRewardedVideoClicked() = tracker.logRewardedVideoClicked()

        private fun finishWithMultiplier(multiplier: Multiplier) {
            // The multiplier is set before finish runs, so anything reacting to onFinish already
            // reads the final coinsMultiplier.
            this@SuccessDialogViewModel.coinsMultiplier = multiplier
            finish()
        }
    }

    enum class CoinsDoublerAvailability {
        HIDDEN, LOADING, READY
    }

    enum class Multiplier {
        NONE, DOUBLER
    }

    var coinsMultiplier = Multiplier.NONE
        private set

    private val success = MutableLiveData<OneTimeContent<Success>>()
    private val onFinish = MutableLiveData<OneTimeContent<Finish>>()

    fun success(): LiveData<OneTimeContent<Success>> = success
    fun onFinish(): LiveData<OneTimeContent<Finish>> = onFinish

    var skippedIntro = false
        private set

    var shouldSkipInterstitial = false
        private set

    /**
     * Reuses the cached manager only when it still holds a puzzle; otherwise the manager is
     * reloaded from the database by id and table.
     */
    fun start(puzzleId: Int, puzzleTable: String, cachedPuzzleManager: PuzzleManager?, eventId: String?) = launch {
        skippedIntro = false

        val puzzleManager = if (cachedPuzzleManager != null && cachedPuzzleManager.hasPuzzle()) {
            cachedPuzzleManager
        } else {
            db.puzzleManager(puzzleId, puzzleTable)
        }

        jokerAdapter = db.jokerAdapter(puzzleManager)

        val result = when (puzzleManager) {
            is DailyPuzzleManager -> dailySuccess(puzzleManager, eventId)
            is BonusDailyPuzzleManager -> bonusDailySuccess(puzzleManager, eventId)
            else -> coreSuccess(puzzleManager)
        }
        // postValue makes the Success visible asynchronously, so success.value stays null until
        // the main thread processes it, and finish would throw if called before that.
        success.postValue(OneTimeContent(result))
    }

    private suspend fun dailySuccess(puzzleManager: DailyPuzzleManager, eventId: String?): Success {
        val level = db.level()
        // Example: solving yesterday's daily at level 5 skips the interstitial, and so does
        // solving today's daily at exactly level 10.
        shouldSkipInterstitial = !puzzleManager.isOfToday(clock) || level == 10

        val event = eventId?.let { eventAdapter.event(it) }
        // A new goal counts as reached when some reward's goal equals the solved count; for reward
        // goals 3 and 7 with 7 solved puzzles this is true.
        val hasReachedNewGoal = event?.rewards?.any { it.goal == event.solvedPuzzles } == true
        // reachedGoals of 2 yields 1; with no event this falls back to 0.
        val eventGoalsReachedBefore = event?.reachedGoals?.minus(1) ?: 0

        // When the doubler is enabled, availability is left unset here and arrives later through
        // the listener callbacks.
        if (coinDoublerPolicy.isCoinDoublerEnabledInDaily(level)) {
            rewardedVideoController.setListener(WeakReference(rewardedVideoControllerListener))
        } else {
            coinsDoublerAvailability.value = CoinsDoublerAvailability.HIDDEN
        }

        return Success(
            gameType = GameMode.DAILY,
            level = level,
            solution = puzzleManager.solution,
            previousBadgeModel = null,
            badgeModel = null,
            hasReachedNewBadgeLevel = false,
            earnedCoins = puzzleManager.coinsReward,
            event = event,
            eventGoalsReachedBefore = eventGoalsReachedBefore,
            hasReachedNewEventGoal = hasReachedNewGoal,
            unlockedFeature = null,
            checkCoolness = false
        )
    }

    private suspend fun bonusDailySuccess(puzzleManager: BonusDailyPuzzleManager, eventId: String?): Success {
        val level = db.level()
        // Bonus daily never requests skipping the interstitial at this point, although finish or
        // watchCoinDoublerVideo can still set it.
        shouldSkipInterstitial = false

        val event = eventId?.let { eventAdapter.event(it) }
        // Applies the same goal-matching rule as the daily case, but to bonusRewards and
        // solvedBonusPuzzle.
        val hasReachedNewBonusGoal = event?.bonusRewards?.any { it.goal == event.solvedBonusPuzzle } == true
        val bonusGoalsReachedBefore = event?.reachedBonusGoals?.minus(1) ?: 0

        if (coinDoublerPolicy.isCoinDoublerEnabledInDaily(level)) {
            rewardedVideoController.setListener(WeakReference(rewardedVideoControllerListener))
        } else {
            coinsDoublerAvailability.value = CoinsDoublerAvailability.HIDDEN
        }

        return Success(
            gameType = GameMode.BONUS_DAILY,
            level = level,
            solution = puzzleManager.solution,
            previousBadgeModel = null,
            badgeModel = null,
            hasReachedNewBadgeLevel = false,
            earnedCoins = puzzleManager.coinsReward,
            event = event,
            eventGoalsReachedBefore = bonusGoalsReachedBefore,
            hasReachedNewEventGoal = hasReachedNewBonusGoal,
            unlockedFeature = null,
            checkCoolness = false
        )
    }

    private suspend fun coreSuccess(puzzleManager: PuzzleManager): Success {
        val level = db.level()
        shouldSkipInterstitial = false

        if (coinDoublerPolicy.isCoinDoublerEnabledInCore()) {
            rewardedVideoController.setListener(WeakReference(rewardedVideoControllerListener))
        } else {
            coinsDoublerAvailability.value = CoinsDoublerAvailability.HIDDEN
        }

        // The badge for the previous level is clamped to at least 1, so level 1 builds it from 1.
        val previousBadgeModel = badgeModelFactory.create(maxOf(1, level - 1))
        // Example: at level 11 with a previous threshold of 11, a new badge is reached and
        // badgeModel stays null, because the badge-update screen takes over.
        val hasReachedNewBadgeLevel = level == previousBadgeModel.nextBadgeLevelThreshold
        val badgeModel = if (hasReachedNewBadgeLevel) null else badgeModelFactory.create(level)

        val unlockedFeature = level.unlockedFeature()

        // The policy is asked with the previous level, level - 1, not the current one.
        shouldMeasurePuzzle = puzzleMeasurementPolicy.shouldMeasurePuzzle(
            level = level - 1,
            gameType = GameMode.CORE,
            isBadgeLevelingUp = hasReachedNewBadgeLevel,
            hasUnlockedFeature = unlockedFeature != null
        )

        return Success(
            gameType = GameMode.CORE,
            level = level,
            solution = puzzleManager.solution,
            previousBadgeModel = previousBadgeModel,
            badgeModel = badgeModel,
            hasReachedNewBadgeLevel = hasReachedNewBadgeLevel,
            earnedCoins = puzzleManager.coinsReward,
            event = null,
            eventGoalsReachedBefore = 0,
            hasReachedNewEventGoal = false,
            unlockedFeature = unlockedFeature,
            checkCoolness = shouldMeasurePuzzle
        )
    }

    fun watchCoinDoublerVideo(): Boolean {
        // Returns false without side effects when no video is loaded; on success the interstitial
        // is suppressed before the video is shown.
        return if (rewardedVideoController.isReady()) {
            tracker.logRewardedVideoTap()
            shouldSkipInterstitial = true
            rewardedVideoController.show()
            true
        } else {
            false
        }
    }

    /**
     * Logs metrics only when this puzzle was selected for measurement; either way, the dialog
     * finishes.
     */
    override fun onRated() {
        if (shouldMeasurePuzzle) {
            val header = puzzleMetricsRepository.read()
            tracker.logPuzzleMetrics(header)
        }
        finish()
    }

    fun skipIntro() {
        // Ignored while a coolness rating is pending, so a rated puzzle finishes only through
        // onRated.
        if (shouldSkipIntro()) {
            skippedIntro = true
            finish()
            tracker.logSuccessAnimSkipped()
        }
    }

    /**
     * Evaluates to false while no Success has arrived, so skipIntro cannot reach finish and throw.
     */
    private fun shouldSkipIntro() = success.value
        ?.content()
        ?.checkCoolness
        ?.not()
        ?: false

    fun finish() {
        // Capturing the Success here means a later repost cannot change the outcome of this
        // finish.
        val success = success.value?.content()
            ?: throw IllegalStateException("viewModel not ready, wait for success() event before calling finish()")

        // Removing the listener before posting Finish stops later video callbacks from calling
        // finish a second time through this path.
        disableCoinDoubler()
        launch {
            // Core puzzles check the badge update first, then the unlock teaser, then NORMAL.
            // Other modes show either EVENT_REWARD or NORMAL.
            when (success.gameType) {
                GameMode.CORE -> {
                    if (setFinishToBadgeUpdate(success)) return@launch
                    if (setFinishToUnlockedTeaser(success)) return@launch
                }
                else -> {
                    if (success.hasReachedNewEventGoal) {
                        onFinish.value = OneTimeContent(Finish(success, FinishTo.EVENT_REWARD))
                        return@launch
                    }
                }
            }

            onFinish.value = OneTimeContent(Finish(success, FinishTo.NORMAL))
        }
    }

    private suspend fun setFinishToBadgeUpdate(success: Success): Boolean {
        if (success.hasReachedNewBadgeLevel) {
            // No puzzles left to solve: skip the interstitial before the badge update
            if (db.unsolvedPuzzleCount() == 0) {
                shouldSkipInterstitial = true
            }

            // A badge level-up always wins over an unlocked feature, because the caller returns
            // right after this.
            onFinish.value = OneTimeContent(Finish(success, FinishTo.BADGE_UPDATE))
            return true
        }

        return false
    }

    private fun setFinishToUnlockedTeaser(success: Success): Boolean {
        // The when expression covers every Feature value plus null, so a new Feature constant must
        // get its own branch.
        return when (success.unlockedFeature) {
            Feature.DAILY -> {
                shouldSkipInterstitial = true
                onFinish.value = OneTimeContent(Finish(success, FinishTo.UNLOCK_DAILY))
                true
            }
            null -> false
        }
    }

    private fun disableCoinDoubler() {
        rewardedVideoController.removeListener()
        coinsDoublerAvailability.value = CoinsDoublerAvailability.HIDDEN
    }

    /**
     * Only level exactly 10 unlocks DAILY, and only if the config flag is on and the tutorial
     * daily puzzle is available. The availability query runs for every level.
     */
    private suspend fun Int.unlockedFeature(): Feature? {
        val dailyPuzzleAvailable = eventAdapter.isTutorialDailyPuzzleAvailable()
        return if (appConfig.isDailyPuzzleEnabled && this == 10 && dailyPuzzleAvailable) Feature.DAILY else null
    }

    /**
     * Daily and bonus results carry no badge data and never check coolness, while core results
     * carry no event and report 0 previous goals.
     */
    data class Success(
        val gameType: GameMode,
        val level: Int,
        val solution: String,
        val previousBadgeModel: BadgeModel?,
        val badgeModel: BadgeModel?,
        val hasReachedNewBadgeLevel: Boolean,
        val earnedCoins: Int,
        val event: Event?,
        val eventGoalsReachedBefore: Int,
        val hasReachedNewEventGoal: Boolean,
        val unlockedFeature: Feature?,
        val checkCoolness: Boolean
    )

    data class Finish(val success: Success, val to: FinishTo)

    enum class Feature {
        DAILY
    }

    /**
     * Names the screen that follows the dialog, as chosen by finish.
     */
    enum class FinishTo { NORMAL, BADGE_UPDATE, UNLOCK_DAILY, EVENT_REWARD }
}
