/*
 * Home activity that binds the level and badge LiveData of MainViewModel, the database's coin
 * stream and the playable friend-game count to its views, and sends each home button to its
 * screen. On its first resume it asks BriefingSchedule to show the briefings. Once they end, a
 * coroutine waits for the user origin survey and then shows the start placement, unless
 * skipStartPlacement was called. Its intents use CLEAR_TOP and SINGLE_TOP, so both onCreate and
 * onNewIntent end in onHomeIntent. Tutorials steer the screen through the listener setters, the
 * skip methods and the button bounds.
 */
package de.raltatia.whatsinthefoto.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.mopub.mobileads.MoPubView
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindToLifecycle
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.ads.impl.BannerController
import de.raltatia.whatsinthefoto.ads.impl.MopubInit
import de.raltatia.whatsinthefoto.ads.impl.StartPlacementFragment
import de.raltatia.whatsinthefoto.core.QuizSingle
import de.raltatia.whatsinthefoto.daily.event.EventAvailabilityModel
import de.raltatia.whatsinthefoto.daily.event.EventBriefingDialogFragment
import de.raltatia.whatsinthefoto.daily.event.EventButton
import de.raltatia.whatsinthefoto.daily.event.EventStartFragment
import de.raltatia.whatsinthefoto.daily.monthlyevents.OverviewActivity
import de.raltatia.whatsinthefoto.di.ViewModelRepository
import de.raltatia.whatsinthefoto.gifting.GiftingDialog
import de.raltatia.whatsinthefoto.notification.Notification
import de.raltatia.whatsinthefoto.notification.scheduler.NotificationAlarmScheduler
import de.raltatia.whatsinthefoto.prestige.badgelevel.BadgeView
import de.raltatia.whatsinthefoto.remote.config.AbTestChristmasSpecial
import de.raltatia.whatsinthefoto.remote.config.AbTestEasterSpecial
import de.raltatia.whatsinthefoto.settings.Settings
import de.raltatia.whatsinthefoto.sharing.christmas.ChristmasActivity
import de.raltatia.whatsinthefoto.sharing.christmas.ChristmasAnalytics
import de.raltatia.whatsinthefoto.sharing.easter.EasterActivity
import de.raltatia.whatsinthefoto.sharing.easter.EasterAnalytics
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import de.raltatia.whatsinthefoto.storage.duel.FriendGameStorage
import de.raltatia.whatsinthefoto.storage.database.EventAdapter
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity
import de.raltatia.whatsinthefoto.ui.controller.BriefingSchedule
import de.raltatia.whatsinthefoto.ui.controller.TutorialHomeTrigger
import de.raltatia.whatsinthefoto.ui.widget.FriendGamesBadge
import de.raltatia.whatsinthefoto.ui.shop.ShopActivity
import de.raltatia.whatsinthefoto.ui.survey.UserOriginSurveyDialog
import de.raltatia.whatsinthefoto.ui.viewmodel.MainViewModel
import de.raltatia.whatsinthefoto.util.time.FourpicsDateString
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.Locale
import javax.inject.Inject
import javax.inject.Named
import kotlin.coroutines.CoroutineContext

/** The home screen: level, badge and coins, and the ways into the core game, the daily puzzle, duels, the shop and the settings. */
class Main : WhatsInTheFotoActivity(), CoroutineScope, EventButton.OnClickListener,
    StartPlacementFragment.StartPlacementLaunchProvider {

    companion object {
        private const val EXTRA_RESTART = "restart"
        private const val EXTRA_WITH_FRIEND_GAME = "withFriendGame"

        /**
         * CLEAR_TOP with SINGLE_TOP finishes any activities above an existing Main and hands that
         * instance the intent through onNewIntent, instead of creating a second one. Each helper
         * sets exactly one Boolean extra.
         */
        private fun intent(context: Context, extra: String, value: Boolean = true) =
            Intent(context, Main::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra(extra, value)
            }

        @JvmStatic
        @JvmOverloads
        fun start(activity: Activity, restart: Boolean = false) = activity.startActivity(intent(activity, EXTRA_RESTART, restart))

        @JvmStatic
        fun startWithDailyPuzzleTutorial(context: Context) = context.startActivity(intent(context, "withDailyPuzzleTutorial"))

        /**
         * onHomeIntent reacts to this extra by opening the duel lobby.
         */
        @JvmStatic
        fun startWithFriendGame(activity: Activity) = activity.startActivity(intent(activity, EXTRA_WITH_FRIEND_GAME))

        @JvmStatic
        fun startAfterEventOverviewTutorial(activity: Activity) = activity.startActivity(intent(activity, "afterEventOverviewTutorial"))
    }

    @Inject lateinit var viewModelRepository: ViewModelRepository
    @Inject lateinit var eventAdapter: EventAdapter
    @Inject lateinit var mopubInit: MopubInit
    @Inject lateinit var notificationAlarmScheduler: NotificationAlarmScheduler
    @Inject lateinit var friendGameStorage: FriendGameStorage
    @field:[Inject Named("app-language")] lateinit var locale: Locale
    @Inject lateinit var christmasAnalytics: ChristmasAnalytics
    @Inject lateinit var easterAnalytics: EasterAnalytics
    @JvmField @field:[Inject AbTestChristmasSpecial] var isChristmasSpecialOn = false
    @JvmField @field:[Inject AbTestEasterSpecial] var isEasterSpecialOn = false

    /**
     * Every launch in this activity runs on the main thread under this job. onDestroy cancels the
     * job, and with it any pending survey wait or puzzle lookup.
     */
    private val job = Job()
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    val database: DatabaseAdapter
        get() = db

    /**
     * Set in onCreate from the layout's fragment; reading it earlier throws, because it is
     * lateinit.
     */
    lateinit var eventStartFragment: EventStartFragment
        private set

    private lateinit var viewModel: MainViewModel
    private lateinit var tutorialHomeTrigger: TutorialHomeTrigger
    private lateinit var briefingSchedule: BriefingSchedule
    private lateinit var bannerController: BannerController

    /**
     * These are single slots: addPlayCoreGameListener and setOnClickPlayAnythingListener replace
     * the previous listener rather than adding another one.
     */
    private var playCoreGameListener: (() -> Unit)? = null
    private var playAnythingListener: (() -> Unit)? = null
    /**
     * Read only when the briefings complete, so skipStartPlacement takes effect only if it is
     * called before that callback.
     */
    private var isStartPlacementSkipped = false
    private val startPlacementLaunch = StartPlacementFragment.Launch()
    /**
     * Skipped stops all briefing handling in onResume, shown makes showBriefings run once, and
     * completed lets a later resume rerun only the end.
     */
    private var areBriefingsSkipped = false
    private var areBriefingsShown = false
    private var areBriefingsCompleted = false
    private val briefingsCompletedListener = object : BriefingSchedule.BriefingsCompletedListener {
        override fun onBriefingsCompleted() {
            areBriefingsCompleted = true
            // The survey is awaited first, so the start placement cannot overlap it; the coroutine
            // is cancelled together with the activity.
            launch {
                UserOriginSurveyDialog.finishedSurveyAsync(this@Main).await()
                if (!isStartPlacementSkipped) startPlacementLaunch.showStartPlacement(this@Main, mopubInit)
            }
        }
    }

    /**
     * Both initListeners and blockAnythingButDailyPuzzle walk this list, so a new home button must
     * be added here to be wired and blocked. The daily puzzle reaches the activity through
     * EventButton.OnClickListener instead.
     */
    private val homeButtonIds = intArrayOf(R.id.btnPlay, R.id.btnDuel, R.id.btnShop, R.id.btnSettings, R.id.tvCoins, R.id.btnChristmasSpecial, R.id.btnEasterSpecial)

    /**
     * Looked up on first use, which has to come after setContentView.
     */
    private val btnPlay: View by lazy { findViewById<View>(R.id.btnPlay) }
    private val btnDuel: View by lazy { findViewById<View>(R.id.btnDuel) }
    private val adView: MoPubView by lazy { findViewById<MoPubView>(R.id.adView) }

    /**
     * Computed afresh on each read from the button's current position in the window; before
     * layout, the button's size is 0 by 0.
     */
    val playCoreButtonBounds: Rect
        get() = btnPlay.boundsInWindow()

    val playDuelButtonBounds: Rect
        get() = btnDuel.boundsInWindow()

    override fun inject(component: ActivityComponent) = component.inject(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        Notification.setupChannels(this)

        // The cast fails if the layout's fragment is not an EventStartFragment.
        eventStartFragment = supportFragmentManager.findFragmentById(R.id.eventStartFragment) as EventStartFragment
        viewModel = viewModelRepository.get<MainViewModel>(this)
        // With the activity as owner, these observers only deliver while it is started, and they
        // are removed when it is destroyed.
        viewModel.level.observe(this, Observer { level -> findViewById<TextView>(R.id.tvLevel).text = level.toString() })
        viewModel.badgeModel.observe(this, Observer { badge -> findViewById<BadgeView>(R.id.badgeView).update(badge) })
        // Coins are switched to the main thread before the view is touched, and bindToLifecycle
        // ends the subscription with the lifecycle.
        db.coinsObservable
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
            .subscribe { coins -> findViewById<TextView>(R.id.tvCoins).text = coins.toString() }
        // startWith puts the current count first, so the badge is filled right away rather than
        // only after the next change.
        friendGameStorage.playableCountChanged()
            .startWith(friendGameStorage.playableCount)
            .bindToLifecycle(this)
            .subscribe { count -> findViewById<FriendGamesBadge>(R.id.friendGamesBadge).setPlayableCount(count) }

        // the Christmas and Easter specials show their entries while their remote-config switches are on
        findViewById<View>(R.id.btnChristmasSpecial).visibility = if (isChristmasSpecialOn) View.VISIBLE else View.GONE
        findViewById<View>(R.id.btnEasterSpecial).visibility = if (isEasterSpecialOn) View.VISIBLE else View.GONE
        if (isChristmasSpecialOn) christmasAnalytics.logFeatureEnabled()
        if (isEasterSpecialOn) easterAnalytics.logFeatureEnabled()
        initListeners()
        // Created in onCreate, so that onResume, which always follows, can call prepare on it.
        bannerController = BannerController(mopubInit, adView)
        briefingSchedule = BriefingSchedule(this)
        // The listener is set before onResume calls showBriefings, so no completion is missed.
        briefingSchedule.setBriefingsCompletedListener(briefingsCompletedListener)
        // a dismissed briefing (stopped as it is removed) releases the next one, and after the last the briefings' end
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
                // isRemoving tells a dismissed dialog apart from one that is stopped only because
                // the activity stops, which must not advance the schedule. The false flag leaves
                // child fragment managers out.
                if (f.isRemoving && (f is EventBriefingDialogFragment || f is GiftingDialog)) briefingSchedule.onBriefingDismissed()
            }
        }, false)
        // Built before onHomeIntent, which may call triggerTutorialOnHome.
        tutorialHomeTrigger = TutorialHomeTrigger(findViewById<FrameLayout>(android.R.id.content), this, locale)
        onHomeIntent()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without setIntent, the intent property would still return the first intent, and
        // onHomeIntent would read stale extras.
        setIntent(intent)
        onHomeIntent()
    }

    override fun onStart() {
        super.onStart()
        // Alarms are rescheduled on both start and stop, so they are recalculated each time the
        // home screen enters or leaves the foreground.
        notificationAlarmScheduler.reschedule()
    }

    override fun onStop() {
        notificationAlarmScheduler.reschedule()
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        viewModel.updateUserProperties()
        // The banner is prepared again on every resume, including returns from other screens.
        bannerController.prepare()
        // the briefings prepared with this home screen show once for it; coming back to it, only their end (survey draw, start placement) follows again
        if (areBriefingsSkipped) return
        if (!areBriefingsShown) {
            areBriefingsShown = true
            briefingSchedule.showBriefings()
        } else if (areBriefingsCompleted) briefingsCompletedListener.onBriefingsCompleted()
    }

    override fun onDestroy() {
        // Briefings are stopped before cancel() ends the coroutines, and both happen before the
        // base class tears the activity down.
        briefingSchedule.stopBriefings()
        cancel()
        super.onDestroy()
    }

    private fun onHomeIntent() {
        // The extra is cleared in the intent itself, so running onHomeIntent again on this intent
        // triggers the home tutorial instead of reopening the lobby. The friend-game path skips
        // the tutorial trigger.
        if (intent.getBooleanExtra(EXTRA_WITH_FRIEND_GAME, false)) {
            intent.putExtra(EXTRA_WITH_FRIEND_GAME, false)
            DuelLobby.start(this)
        } else {
            tutorialHomeTrigger.triggerTutorialOnHome()
        }
    }

    fun initListeners() {
        // IconButton hands a listener to its inner button, so each listener knows its home button's id
        for (id in homeButtonIds) {
            // setOnClickListener replaces any listener set by blockAnythingButDailyPuzzle, so
            // calling initListeners again undoes that block.
            findViewById<View>(id).setOnClickListener { onClickHomeButton(id) }
        }
    }

    private fun onClickHomeButton(id: Int) {
        // Every home button first plays the click and notifies the play-anything listener; only
        // btnPlay also fires the core-game listener, before it starts the core quiz.
        sound.click()
        playAnythingListener?.invoke()
        when (id) {
            R.id.btnPlay -> {
                playCoreGameListener?.invoke()
                startActivity(QuizSingle.obtainCoreIntent(this))
            }
            R.id.btnDuel -> DuelLobby.start(this)
            // The shop button and the coin counter open the same shop intent.
            R.id.btnShop, R.id.tvCoins -> startActivity(ShopActivity.obtainIntent(this, false, ""))
            R.id.btnSettings -> startActivity(Settings.obtainIntent(this))
            R.id.btnChristmasSpecial -> {
                christmasAnalytics.logHomeTap()
                startActivity(ChristmasActivity.obtainIntent(this))
            }
            R.id.btnEasterSpecial -> {
                easterAnalytics.logHomeTap()
                startActivity(EasterActivity.obtainIntent(this))
            }
        }
    }

    override fun onDailyPuzzleClicked(availability: EventAvailabilityModel.Availability) {
        sound.click()
        playAnythingListener?.invoke()
        // The database and event lookups run in this main-thread coroutine. If there is no daily
        // puzzle for today or no current event, the click does nothing, and any other availability
        // is ignored as well.
        launch {
            when (availability) {
                EventAvailabilityModel.Availability.AVAILABLE -> db.dailyPuzzleByDate(FourpicsDateString.today())?.let { puzzle ->
                    startActivity(QuizSingle.obtainDailyIntent(this@Main, puzzle))
                }
                EventAvailabilityModel.Availability.COUNTDOWN -> eventAdapter.currentEvent()?.let { event ->
                    OverviewActivity.start(this@Main, event)
                }
                else -> Unit
            }
        }
    }

    fun addPlayCoreGameListener(listener: () -> Unit) {
        playCoreGameListener = listener
    }

    fun resetPlayCoreGameListener() {
        playCoreGameListener = null
    }

    fun setOnClickPlayAnythingListener(listener: () -> Unit) {
        playAnythingListener = listener
    }

    /** While the daily puzzle tutorial runs, every home button but the daily puzzle's answers with [listener]. */
    fun blockAnythingButDailyPuzzle(listener: View.OnClickListener) {
        for (id in homeButtonIds) {
            findViewById<View>(id).setOnClickListener(listener)
        }
    }

    /**
     * Takes one of View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    fun setAdVisibility(visibility: Int) {
        adView.visibility = visibility
    }

    /**
     * Returns the same Launch object that the briefings-completed listener uses.
     */
    override fun startPlacementLaunch() = startPlacementLaunch

    fun skipStartPlacement() {
        isStartPlacementSkipped = true
    }

    fun skipBriefings() {
        // Besides stopping the running briefings, the flag keeps every later onResume from showing
        // them or rerunning their end.
        areBriefingsSkipped = true
        briefingSchedule.stopBriefings()
    }

    /**
     * For example, a 200 by 80 view at window position (40, 300) gives Rect(40, 300, 240, 380).
     */
    private fun View.boundsInWindow(): Rect {
        val location = IntArray(2)
        getLocationInWindow(location)
        return Rect(location[0], location[1], location[0] + width, location[1] + height)
    }
}
