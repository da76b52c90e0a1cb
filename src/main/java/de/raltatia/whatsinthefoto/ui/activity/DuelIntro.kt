/*
 * Drives the screen shown before a competition duel: it loads a duel on a background thread while,
 * in parallel, waiting a minimum time on screen and then showing or skipping an interstitial. Two
 * BehaviorSubjects, duelLoaded and interstitialFinished, are recreated on every intent, and a
 * combineLatest subscription made in onResume waits for both before routing to an error dialog,
 * the lobby, or a rank animation and countdown that opens the quiz. If a started duel is already
 * stored, initialize hands off to the quiz at once and flags the next onResume to be skipped. The
 * subjects must exist before onResume subscribes, which initialize guarantees.
 */
package de.raltatia.whatsinthefoto.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log

import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindToLifecycle

import de.raltatia.whatsinthefoto.ads.AdUnitFallbackInterstitial
import de.raltatia.whatsinthefoto.ads.AdUnitInterstitial
import de.raltatia.whatsinthefoto.ads.impl.MopubInit
import de.raltatia.whatsinthefoto.buildtype.FallbackInterstitialToggle
import de.raltatia.whatsinthefoto.dressing.WifiAwareAndroidPoolDownload
import de.raltatia.whatsinthefoto.entity.Duel
import de.raltatia.whatsinthefoto.entity.User
import de.raltatia.whatsinthefoto.error.ErrorDialogFragment
import de.raltatia.whatsinthefoto.model.UserReporter
import de.raltatia.whatsinthefoto.model.loader.ContentAwareResponse
import de.raltatia.whatsinthefoto.model.loader.DuelLoader
import de.raltatia.whatsinthefoto.model.loader.DuelResponse
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage
import de.raltatia.whatsinthefoto.storage.duel.UserStorage
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity
import de.raltatia.whatsinthefoto.ui.animation.StartCountdown
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController
import de.raltatia.whatsinthefoto.ui.controller.interstitials.DuelInterstitialController
import de.raltatia.whatsinthefoto.ui.widget.DuelIntroLayout
import de.raltatia.whatsinthefoto.util.AdLog

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import java.util.Locale
import java.util.concurrent.TimeUnit.SECONDS

import javax.inject.Inject
import javax.inject.Named

class DuelIntro : WhatsInTheFotoActivity(), ErrorDialogFragment.Listener {

    @Inject internal lateinit var adLog: AdLog
    @Inject internal lateinit var adUnitFallbackInterstitial: AdUnitFallbackInterstitial
    @Inject internal lateinit var adUnitInterstitial: AdUnitInterstitial
    @Inject internal lateinit var duelLoader: DuelLoader
    @Inject internal lateinit var duelStorage: DuelStorage
    @Inject internal lateinit var userStorage: UserStorage
    @Inject internal lateinit var settings: SettingsPreferences
    @Inject internal lateinit var userReporter: UserReporter
    @Inject internal lateinit var poolDownload: WifiAwareAndroidPoolDownload
    @Inject @field:Named("app-language") internal lateinit var locale: Locale
    @Inject internal lateinit var mopubInit: MopubInit
    @Inject internal lateinit var fallbackInterstitialToggle: FallbackInterstitialToggle

    /**
     * Emits once the interstitial step is over, whether the ad was shown or skipped; combined with
     * duelLoaded to gate the start.
     */
    internal lateinit var interstitialFinished: BehaviorSubject<Unit>
    /**
     * As a BehaviorSubject it replays the latest load result, so a load finishing before onResume
     * subscribes is not lost.
     */
    internal lateinit var duelLoaded: BehaviorSubject<FailableResponse>
    private val layout: DuelIntroLayout by lazy { DuelIntroLayout(this) }
    /**
     * May be null, so every use goes through a null check or a safe call.
     */
    private val interstitialController: DuelInterstitialController? by lazy(DuelIntroInterstitialControllerClosure2(this))
    /**
     * Set when the on-screen timer fires; a later onResume, such as after the interstitial has
     * covered the screen, then does not schedule the ad step again.
     */
    internal var interstitialStarting = false
    private val user get() = userStorage.user
    /**
     * Set when the activity forwards straight to the quiz, so the onResume that follows starts no
     * timer or subscription.
     */
    private var skipOnResume = false
    internal var suppressInterstitial = false

    override fun inject(component: ActivityComponent) = component.inject(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layout)
        // Runs only in onCreate, so ad loading starts once per instance and not again on
        // onNewIntent.
        interstitialController?.startLoading()
        playableFriendGameController.applyConsumer(PlayableFriendGameController.StoreConsumer())
        initialize(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        initialize(intent)
    }

    private fun initialize(intent: Intent) {
        layout.setHeadline(user.season.getDisplayName(locale))
        layout.setUser(user)
        suppressInterstitial = intent.getBooleanExtra(EXTRA_SUPPRESS_INTERSTITIAL, false)

        // Fresh subjects per intent keep a result or ad signal from an earlier run from starting
        // the new one.
        duelLoaded = BehaviorSubject.create<FailableResponse>()
        interstitialFinished = BehaviorSubject.create<Unit>()
        interstitialStarting = false
        skipOnResume = false

        val duel = duelStorage.loadCurrentDuel(Duel.Mode.COMPETITION)
        // A duel that already began is resumed directly instead of loading a new one.
        if (duel != null && duel.isStarted) {
            QuizDuel.startWithDuel(this, duel)
            skipOnResume = true
            return
        }

        loadDuel()
    }

    private fun loadDuel() {
        layout.setStateToFindingOpponent()

        Observable.fromCallable { duelLoader.load(user, this) }
                .map { FailableResponse(Response(it, user)) }
                .onErrorReturn(DuelIntroLoadDuelClosure3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { failable ->
                    val response = failable.response
                    when {
                        response == null -> duelLoaded.onNext(failable)
                        // Only a plain result, with no season result and nothing to download, is
                        // persisted here; for example a response with two missing pools is
                        // forwarded unsaved and later sent to the lobby.
                        response.apiResponse.lastSeasonResult == null && response.poolsToDownload.isEmpty() -> {
                            userStorage.user = response.apiResponse.user
                            duelStorage.saveDuel(response.apiResponse.duel)
                            duelLoaded.onNext(failable)
                        }
                        else -> duelLoaded.onNext(failable)
                    }
                }
    }

    override fun onResume() {
        super.onResume()

        if (skipOnResume) {
            skipOnResume = false
            return
        }

        if (!interstitialStarting) {
            // Keeps the intro visible for at least 2 seconds before the ad step; bound to the
            // lifecycle so it is dropped if the screen goes away first.
            Observable.timer(MINIMUM_SECONDS_ON_SCREEN, SECONDS)
                    .bindToLifecycle(this)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        interstitialStarting = true
                        // The ad is skipped when there is no controller, in the tutorial league,
                        // after a failed earlier request, or when the intent asked for
                        // suppression; the finish signal is then sent directly.
                        if (interstitialController == null
                                || user.isInTutorialLeague
                                || duelLoader.hasPreviousRequestFailed()
                                || suppressInterstitial) {
                            interstitialFinished.onNext(Unit)
                        } else {
                            interstitialController?.show(INTERSTITIAL_TIMEOUT_MILLIS)
                        }
                    }
        }

        // Called on every resume that is not skipped, including after an interstitial;
        // bindToLifecycle disposes the previous subscription at the matching pause.
        startWhenDuelLoadedAndInterstitialFinished()
    }

    /**
     * Back is ignored so the intro cannot be left while the duel and ad steps are in progress.
     */
    override fun onBackPressed() {
        // intentionally left blank
    }

    private fun startWhenDuelLoadedAndInterstitialFinished() {
        // If nothing arrives within 15 seconds of subscribing, the timeout is logged and replaced
        // by a single Unit, so a stuck ad never blocks the duel.
        val smartInterstitialFinished = interstitialFinished
                .timeout(15, SECONDS)
                .doOnError {
                    Log.d(TAG, "interstitial timeout")
                    tracker.logException(IllegalStateException("interstitial dead end"))
                }
                .onErrorResumeNext(Observable.just(Unit))

        // Emits only after both sources have produced a value; the combined value is read as a
        // FailableResponse.
        Observable.combineLatest(duelLoaded, smartInterstitialFinished, DuelIntroStartWhenDuelLoadedAndInterstitialFinishedClosure)
                .bindToLifecycle(this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { failable ->
                    val throwable = failable.throwable
                    if (throwable != null) {
                        ErrorDialogFragment.showThrowable(this, throwable)
                        return@subscribe
                    }

                    // Safe to assert because a FailableResponse built without a throwable always
                    // holds a response.
                    val response = failable.response!!
                    val api = response.apiResponse
                    val seasonResult = api.lastSeasonResult
                    val poolsToDownload = response.poolsToDownload

                    when {
                        // server has just returned the result for a previous season
                        seasonResult != null -> DuelLobby.start(this, seasonResult, api.user)

                        // pools does not exist locally
                        poolsToDownload.isNotEmpty() -> DuelLobby.start(this, poolsToDownload)

                        // get ready for playing
                        else -> {
                            // Preloaded pools are queued and fetched later over Wi-Fi, without
                            // delaying the game.
                            if (response.poolsToPreload.isNotEmpty()) {
                                poolDownload.ensureDownloadOf(response.poolsToPreload.toList())
                                poolDownload.startWifiTriggeredDownload()
                            }
                            updateRankAndStartGame(api.duel, response.oldUser, api.user)
                        }
                    }
                }
    }

    /**
     * Compares the ranking from before the load with the returned one; only a difference plays the
     * rank animation, which then starts the game from its callback.
     */
    private fun updateRankAndStartGame(duel: Duel, oldUser: User, newUser: User) {
        sound.mpMatchPlayer()
        if (oldUser.ranking != newUser.ranking) {
            layout.setStateToRankChange()
            layout.animateRankChange(newUser) { startGame(duel) }
        } else {
            startGame(duel)
        }
    }

    /**
     * The duel is saved again right before the quiz opens, after the countdown finishes.
     */
    private fun startGame(duel: Duel) {
        layout.setOpponent(userReporter.sanitized(duel.opponent))
        layout.setStateToCountdown()

        StartCountdown(this, sound, layout.countdownTextView).start {
            duelStorage.saveDuel(duel)
            QuizDuel.startWithDuel(this, duel)
        }
    }

    /**
     * After any load error is confirmed, the user returns to the lobby.
     */
    override fun onConfirmError() {
        DuelLobby.start(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The controller is only created lazily, so the safe call also covers a null controller.
        interstitialController?.destroy()
    }

    override fun createContentBackgroundDrawable(): Drawable? = null

    /**
     * Exactly one of response and throwable is non-null, depending on the constructor used.
     */
    internal class FailableResponse {
        val response: Response?
        val throwable: Throwable?

        constructor(response: Response) {
            this.response = response
            this.throwable = null
        }

        constructor(throwable: Throwable) {
            this.response = null
            this.throwable = throwable
        }
    }

    /**
     * Flattens the loader result and keeps oldUser, the user as stored before this response, for
     * the rank comparison.
     */
    internal class Response(response: ContentAwareResponse<DuelResponse>, val oldUser: User) {
        val apiResponse = response.response
        val poolsToDownload = response.poolsToDownload
        val poolsToPreload = response.poolsToPreload
    }

    companion object {
        const val TAG = "DuelIntro"
        const val INTERSTITIAL_TIMEOUT_MILLIS = 3000L
        const val MINIMUM_SECONDS_ON_SCREEN = 2L
        const val EXTRA_SUPPRESS_INTERSTITIAL = "suppressInterstitial"

        /**
         * CLEAR_TOP with SINGLE_TOP reuses an instance already on top, which then gets onNewIntent
         * and runs initialize again instead of a second copy being created.
         */
        fun start(origin: Context, suppressInterstitial: Boolean) = origin.startActivity(Intent(origin, DuelIntro::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra(EXTRA_SUPPRESS_INTERSTITIAL, suppressInterstitial)
        })
    }
}
