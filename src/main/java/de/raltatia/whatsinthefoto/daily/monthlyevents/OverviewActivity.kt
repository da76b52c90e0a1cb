/*
 * Shows a monthly event's overview screen, with the event currency count, four goal sticker boxes,
 * the daily and bonus daily buttons and the sticker album. The shown event lives in the intent
 * extra and is read back through event() whenever it is needed. onCreate loads the event images
 * and renders the event, and onResume either swaps in the current event or starts the bonus
 * sticker animation loop. updateEventDisplay asks the bonus model to decide sticker boxes, and
 * those callbacks start async sticker loads that the animation loop later awaits. Work runs in two
 * scopes: the activity scope ends in onDestroy, and the animation scope is cancelled in onPause
 * and renewed in onResume.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.ChangeBounds
import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter
import com.airbnb.lottie.LottieAnimationView
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.daily.Daily
import de.raltatia.whatsinthefoto.daily.DailyPuzzleProvider
import de.raltatia.whatsinthefoto.daily.event.Event
import de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily.BonusDailyAnalytics
import de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily.BonusDailyConditions
import de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily.BonusDailyOverviewModel
import de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily.BonusDailyProgressView
import de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily.BonusDailyPuzzleDatabase
import de.raltatia.whatsinthefoto.daily.replay.UnlockDaily
import de.raltatia.whatsinthefoto.remote.EventAssetLoader
import de.raltatia.whatsinthefoto.remote.config.AbTestCrossPlatformShop
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import de.raltatia.whatsinthefoto.storage.database.EventAdapter
import de.raltatia.whatsinthefoto.ui.activity.ActivityComponent
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity
import de.raltatia.whatsinthefoto.ui.fragment.ConfirmCoinPaymentDialog
import de.raltatia.whatsinthefoto.ui.fragment.StickerAlbumDialogFragment
import de.raltatia.whatsinthefoto.ui.shop.ShopActivity
import de.raltatia.whatsinthefoto.ui.viewmodel.CoinsCountModel
import de.raltatia.whatsinthefoto.ui.widget.CountView
import de.raltatia.whatsinthefoto.util.OnDebouncedClickListener
import de.raltatia.whatsinthefoto.util.beginTransition
import de.raltatia.whatsinthefoto.util.playAnimationAsync
import de.raltatia.whatsinthefoto.util.time.FourpicsDateString
import java.util.Locale
import javax.inject.Inject
import javax.inject.Named
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.FormatStyle

/**
 * Implementing CoroutineScope makes launch and async inside the activity run on the main thread
 * under coroutineJob, so all of that work stops when onDestroy cancels the job.
 */
class OverviewActivity : WhatsInTheFotoActivity(), CoroutineScope {
    public companion object {
        private const val TAG_ALBUM_FRAGMENT = "albumFragment"
        private const val EXTRA_EVENT = "event"
        private const val EXTRA_IS_DAILY_UPDATE = "isDailyUpdate"

        /**
         * CLEAR_TOP with SINGLE_TOP reuses an existing instance on top of the stack, and the new
         * intent then arrives through onNewIntent instead of onCreate.
         */
        public fun start(origin: Activity, event: Event) {
            with(Intent(origin, OverviewActivity::class.java)) {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra(EXTRA_EVENT, event)
                origin.startActivity(this)
            }
        }

        /**
         * The passed event is the previous state: on resume, animateEventUpdate loads the current
         * event and animates the progress gained since this one.
         */
        public fun startDailyUpdate(origin: Activity, previousEvent: Event) {
            with(Intent(origin, OverviewActivity::class.java)) {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra(EXTRA_IS_DAILY_UPDATE, true)
                putExtra(EXTRA_EVENT, previousEvent)
                origin.startActivity(this)
            }
        }
    }

    /**
     * Computed on every access and has no backing field, so reading it never depends on
     * coroutineJob's declaration order.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineJob + Dispatchers.Main

    /**
     * Parent of every launch and async in the activity scope, including the bonus sticker loads.
     */
    private val coroutineJob = Job()

    @field:[Inject Daily]
    internal lateinit var dailyPuzzleProvider: DailyPuzzleProvider

    @Inject
    internal lateinit var dailyAvailabilityModel: DailyAvailabilityModel

    @field:AbTestCrossPlatformShop
    @Inject
    internal lateinit var crossPlatformShop: String

    @Inject
    internal lateinit var database: DatabaseAdapter

    @Inject
    internal lateinit var bonusDailyDb: BonusDailyPuzzleDatabase

    @Inject
    internal lateinit var bonusDailyConditions: BonusDailyConditions

    @Inject
    internal lateinit var eventAdapter: EventAdapter

    @Inject
    internal lateinit var eventAssetLoader: EventAssetLoader

    @Inject
    @field:[Named("app-language")]
    internal lateinit var locale: Locale

    @Inject
    internal lateinit var unlockDaily: UnlockDaily

    @Inject
    internal lateinit var analyticsBonusDaily: BonusDailyAnalytics

    /**
     * Lazy because findViewById only finds these after setContentView; each array index matches
     * stickerAssets and event.rewards.
     */
    internal val stickerBoxes by lazy {
        arrayOf<StickerBoxView>(
            findViewById(R.id.stickerBox1),
            findViewById(R.id.stickerBox2),
            findViewById(R.id.stickerBox3),
            findViewById(R.id.stickerBox4)
        )
    }

    private val stickerAssets = arrayOf(
        EventAssetLoader.AssetType.STICKER1,
        EventAssetLoader.AssetType.STICKER2,
        EventAssetLoader.AssetType.STICKER3,
        EventAssetLoader.AssetType.STICKER4
    )

    /**
     * Filled by loadBonusSticker while updateEventDisplay runs and cleared at the start of each
     * updateEventDisplay call; animateBonusStickers awaits the whole list.
     */
    private val bonusStickersAsync = arrayListOf<Deferred<LottieAnimationView>>()

    /**
     * Kept apart from the activity scope so onPause can stop the endless animation loop without
     * cancelling the sticker loads.
     */
    private val bonusStickerAnimationScope = OverviewActivityBonusStickerAnimationScopeClosure()

    /**
     * The model reports its decisions back through BonusDailyReactions, which changes the views of
     * this activity.
     */
    private val bonusDailyOverviewModel: BonusDailyOverviewModel by lazy {
        BonusDailyOverviewModel(bonusDailyConditions, BonusDailyReactions())
    }

    /**
     * Short localized date format in the injected app language rather than the system locale.
     */
    internal val shortDateFormatter: DateTimeFormatter by lazy {
        DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT).withLocale(locale)
    }

    private fun clickDailyListener() = OverviewActivityClickDailyListenerClosure(this)

    private inner class BonusDailyReactions : BonusDailyOverviewModel.Reactions {
        // The two early returns make repeated calls with the same value do nothing. Hiding sets
        // GONE and then joins both sides of dailyButton to the parent. Showing first anchors
        // dailyButton's right edge to dailyButtonRight and only then makes the button visible.
        override fun setBonusDailyButtonVisible(visible: Boolean) {
            val button = findViewById<BonusDailyPuzzleButton>(R.id.bonusDailyButton)
            if (visible && button.visibility == View.VISIBLE) return
            if (!visible && button.visibility != View.VISIBLE) return
            if (!visible) {
                button.visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.viewPort).let { viewPort ->
                    ConstraintSet().apply {
                        clone(viewPort)
                        connect(R.id.dailyButton, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
                        connect(R.id.dailyButton, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
                        applyTo(viewPort)
                    }
                }
            } else {
                findViewById<ConstraintLayout>(R.id.viewPort).let { viewPort ->
                    ConstraintSet().apply {
                        clone(viewPort)
                        clear(R.id.dailyButton, ConstraintSet.LEFT)
                        connect(R.id.dailyButton, ConstraintSet.RIGHT, R.id.dailyButtonRight, ConstraintSet.LEFT)
                        applyTo(viewPort)
                    }
                }
                button.visibility = View.VISIBLE
            }
        }

        override fun setBonusDailyProgressVisible(visible: Boolean) {
            // GONE rather than INVISIBLE, so the hidden progress view takes no layout space.
            if (visible) findViewById<BonusDailyProgressView>(R.id.bonusDailyProgress).visibility = View.VISIBLE
            else findViewById<BonusDailyProgressView>(R.id.bonusDailyProgress).visibility = View.GONE
        }

        override fun loadBonusSticker(stickerBoxIndex: Int, eventId: String) {
            // Sticker types are numbered from one, so box index 0 asks for sticker 1 and box 3 for
            // sticker 4.
            val type = EventAssetLoader.AnimationAssetType.forSticker(stickerBoxIndex + 1)
            // The load runs in the activity scope, so it survives onPause but is cancelled in
            // onDestroy.
            bonusStickersAsync.add(
                async(block = OverviewActivityBonusDailyReactionsLoadBonusStickerClosure(this@OverviewActivity, stickerBoxIndex, eventId, type))
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.monthlyevents_activity_overview)

        findViewById<DailyPuzzleButton>(R.id.dailyButton).setModel(dailyAvailabilityModel, locale)
        findViewById<BonusDailyPuzzleButton>(R.id.bonusDailyButton).setCalendarLocale(locale)
        // The count view reads its value from the database through CoinsCountModel, and tapping it
        // opens the shop with the injected crossPlatformShop value.
        findViewById<CountView>(R.id.countView).setViewModel(CoinsCountModel(database))

        findViewById<CountView>(R.id.countView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(
                    ShopActivity.obtainIntent(
                        this@OverviewActivity, false, crossPlatformShop
                    )
                )
            }
        })

        // Both calls read event(), so starting without the event extra fails here with an
        // IllegalStateException.
        loadEventAssets()
        updateEventDisplay(event())

        findViewById<BonusDailyPuzzleButton>(R.id.bonusDailyButton).setOnClickListener(OverviewActivityOnCreateClosure2(this))
        findViewById<DailyPuzzleButton>(R.id.dailyButton).onAvailabilityClickListener = clickDailyListener()

        findViewById<ImageView>(R.id.stickerAlbum).setOnClickListener(object : OnDebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                StickerAlbumDialogFragment().show(supportFragmentManager, TAG_ALBUM_FRAGMENT)
            }
        })

        findViewById<ImageView>(R.id.ivHome).setOnClickListener(defaultOnClickHomeListener)
    }

    /**
     * Loads the currency image twice: once into the reward view and once into flyingCurrency, the
     * image that animateStickerBoxProgress moves to a sticker box.
     */
    private fun loadEventAssets() {
        val event = event()
        eventAssetLoader.loadInto(event.id, EventAssetLoader.AssetType.TEASER, findViewById(R.id.badgeTeaser))
        findViewById<EventRewardView>(R.id.eventCurrency).findViewById<ImageView>(R.id.currencyRewardImage)
            .also { eventAssetLoader.loadInto(event.id, EventAssetLoader.AssetType.CURRENCY, it) }
        eventAssetLoader.loadInto(event.id, EventAssetLoader.AssetType.CURRENCY, findViewById<ImageView>(R.id.flyingCurrency))
        findViewById<BonusDailyProgressView>(R.id.bonusDailyProgress).findViewById<ImageView>(R.id.currencyImage)
            .also { eventAssetLoader.loadInto(event.id, EventAssetLoader.AssetType.CURRENCY_BONUS, it) }
        stickerBoxes.forEachIndexed { index, stickerBox ->
            stickerBox.loadSticker(event.id, eventAssetLoader, stickerAssets[index])
            stickerBox.loadProgressCurrency(event.id, eventAssetLoader)
        }
    }

    override fun inject(component: ActivityComponent) {
        component.inject(this)
    }

    override fun onNewIntent(intent: Intent) {
        // Replacing the intent before anything else runs means later event() and isDailyUpdate()
        // calls see the new extras. A reused instance does not rerun onCreate.
        setIntent(intent)
        super.onNewIntent(intent)
    }

    override fun onResume() {
        super.onResume()

        // Runs before the animation starts so that button and progress visibility match the
        // current bonus daily conditions.
        bonusDailyOverviewModel.updateVisibility()

        // A cancelled Job cannot start new coroutines, and onPause cancels this one, so each
        // resume after a pause needs a fresh Job.
        if (bonusStickerAnimationScope.job.isCancelled) {
            bonusStickerAnimationScope.job = Job()
        }

        if (isDailyUpdate()) animateEventUpdate()
        else animateBonusStickers()
    }

    override fun onPause() {
        super.onPause()
        bonusStickerAnimationScope.cancel()
    }

    override fun onDestroy() {
        coroutineJob.cancel()
        super.onDestroy()
    }

    private fun animateEventUpdate() = launch {
        // If no current event is found, the screen keeps its event and only restarts the sticker
        // animation.
        val newEvent = eventAdapter.currentEvent()
        if (newEvent == null) {
            animateBonusStickers()
            return@launch
        }

        val previousEvent = event()
        // Writing the new event into the intent makes later event() calls return it. The daily
        // update flag stays set, so each later onResume takes this path again.
        intent.putExtra(EXTRA_EVENT, newEvent)

        updateEventDisplay(newEvent, previousEvent)
        animateBonusStickers()
    }

    /**
     * Example with reachedGoals = 2: boxes 0 and 1 become ACHIEVED, box 2 PROGRESS and box 3
     * FUTURE; with 4 or more all four are ACHIEVED. event.rewards must hold at least four entries.
     */
    private fun updateEventDisplay(event: Event, previousEvent: Event? = null) {
        findViewById<EventRewardView>(R.id.eventCurrency).setRewardAmount(event.solvedPuzzles)

        // Cleared before the loop because updateBonusSticker may queue new loads into this list
        // through loadBonusSticker.
        bonusStickersAsync.clear()
        stickerBoxes.forEachIndexed { index, stickerBoxView ->
            val type = when {
                index == event.reachedGoals -> StickerBoxView.Type.PROGRESS
                index < event.reachedGoals -> StickerBoxView.Type.ACHIEVED
                else -> StickerBoxView.Type.FUTURE
            }
            stickerBoxView.setType(type)
            stickerBoxView.displayRemainingTime(this, FourpicsDateString.toLocalDate(event.endDate))
            stickerBoxView.setCoinReward(event.rewards[index].reward)
            stickerBoxView.setOnClickListener(
                OverviewActivityUpdateEventDisplayInlinedForEachIndexedLambda1(type, index, this, event, previousEvent)
            )

            // updateBonusSticker, the first operand, is called for every box. The sparkle sticker
            // loads only when it returns false, the index is 3 and the box is ACHIEVED, so only
            // the last box qualifies once it is achieved without a bonus sticker.
            if (!(bonusDailyOverviewModel.updateBonusSticker(index, event.reachedBonusGoals, event.id)
                        || index != 3 || type != StickerBoxView.Type.ACHIEVED
                        )
            ) stickerBoxView.loadSparkleSticker(event.id, eventAssetLoader, this)

            // The progress animates only when a previous event exists and has fewer solved
            // puzzles, for example 5 before and 7 now. In every other case the bar is set
            // directly.
            if (type == StickerBoxView.Type.PROGRESS && previousEvent != null && previousEvent.solvedPuzzles < event.solvedPuzzles) {
                animateStickerBoxProgress(stickerBoxView, event.solvedPuzzles, event.rewards[index].goal)
            } else {
                stickerBoxView.setProgress(event.solvedPuzzles, event.rewards[index].goal)
            }
        }
        findViewById<BonusDailyProgressView>(R.id.bonusDailyProgress).setEvent(event)
    }

    // Replays the loaded bonus sticker animations one after another while the album is not shown.
    private fun animateBonusStickers() = bonusStickerAnimationScope.launch {
        // Waits for every queued sticker load, and an empty list returns at once. A failed load
        // makes awaitAll throw, which ends the loop.
        val stickers = bonusStickersAsync.awaitAll()
        while (true) {
            // The stickers play one after another, each waiting for its animation to finish, and
            // any sticker is skipped while the album dialog is showing.
            stickers.forEach { it.takeIf { !albumVisible() }?.playAnimationAsync()?.await() }
            // A suspension point on every pass, so cancellation from onPause is noticed even while
            // the album hides every sticker and nothing else suspends.
            delay(1)
        }
    }

    /**
     * Detects the album dialog by the tag it was shown with in onCreate.
     */
    private fun albumVisible() = supportFragmentManager.fragments.any { it.tag == TAG_ALBUM_FRAGMENT }

    private fun isDailyUpdate() = intent.getBooleanExtra(EXTRA_IS_DAILY_UPDATE, false)

    /**
     * Throws IllegalStateException when the intent carries no event.
     */
    private fun event(): Event = checkNotNull(intent.getParcelableExtra<Event>(EXTRA_EVENT))

    private fun animateStickerBoxProgress(stickerBoxView: StickerBoxView, solvedPuzzles: Int, goal: Int) {
        val parentView = findViewById<ConstraintLayout>(R.id.viewPort)

        // Start layout: flyingCurrency is pinned on all four sides over the eventCurrency view, at
        // 8% of the parent height.
        val startPoint = ConstraintSet().apply {
            clone(parentView)
            findViewById<EventRewardView>(R.id.eventCurrency).let {
                connect(R.id.flyingCurrency, ConstraintSet.BOTTOM, it.id, ConstraintSet.BOTTOM)
                connect(R.id.flyingCurrency, ConstraintSet.LEFT, it.id, ConstraintSet.LEFT)
                connect(R.id.flyingCurrency, ConstraintSet.TOP, it.id, ConstraintSet.TOP)
                connect(R.id.flyingCurrency, ConstraintSet.RIGHT, it.id, ConstraintSet.RIGHT)
            }
            constrainPercentHeight(R.id.flyingCurrency, 0.08f)
        }

        // End layout: flyingCurrency is held only by bottom and left at the sticker box's corner,
        // and shrinks to 3.5% of the parent height.
        val endPoint = ConstraintSet().apply {
            clone(parentView)
            stickerBoxView.let {
                connect(R.id.flyingCurrency, ConstraintSet.BOTTOM, it.id, ConstraintSet.BOTTOM)
                connect(R.id.flyingCurrency, ConstraintSet.LEFT, it.id, ConstraintSet.LEFT)
                clear(R.id.flyingCurrency, ConstraintSet.TOP)
                clear(R.id.flyingCurrency, ConstraintSet.RIGHT)
            }
            constrainPercentHeight(R.id.flyingCurrency, 0.035f)
        }

        // Over 300 ms the image flies and shrinks while visible; at the end it is hidden and the
        // box then animates its own progress to solvedPuzzles out of goal.
        val transition = ChangeBounds().apply {
            duration = 300
            interpolator = DecelerateInterpolator()
            addListener(object : TransitionListenerAdapter() {
                override fun onTransitionStart(transition: Transition) {
                    findViewById<ImageView>(R.id.flyingCurrency).visibility = View.VISIBLE
                }

                override fun onTransitionEnd(transition: Transition) {
                    findViewById<ImageView>(R.id.flyingCurrency).visibility = View.INVISIBLE
                    stickerBoxView.animateProgress(solvedPuzzles, goal)
                }
            })
        }

        parentView.beginTransition(startPoint, endPoint, transition)
    }

    /**
     * Suspends until the payment dialog returns a result, with the fixed number 200 and the given
     * date filled into the confirmation text.
     */
    internal suspend fun confirmedPayment(date: String): Boolean = ConfirmCoinPaymentDialog.confirmation(
        supportFragmentManager,
        R.string.oldDailiesTitle,
        getString(
            R.string.oldDailiesUnlockConfirmation,
            200,
            date
        )
    )
}
