/*
 * Runs the duel lobby. The screen shows the player's league rank and season name in a list header,
 * lists friend games, counts down to the next season, and turns taps into competition or friend
 * duel starts. Each resume shows the stored season end at once and then reloads the lobby with
 * LobbyLoader on an io thread. That result fills the adapter and updates storage, preferences and
 * pool state, or hands off to DuelSeasonChange when a season ended. Every start passes through
 * start(), which keeps a pending Start and asks for a username first when needed, and it is
 * blocked while poolsToDownload is non-empty. Companion factories build intents that reuse a
 * running instance, so their extras reach onNewIntent.
 */
package de.raltatia.whatsinthefoto.ui.activity

import android.app.Activity
import android.app.backup.BackupManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import androidx.lifecycle.Lifecycle
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindToLifecycle
import com.trello.rxlifecycle3.android.lifecycle.kotlin.bindUntilEvent
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.dressing.WifiAwareAndroidPoolDownload
import de.raltatia.whatsinthefoto.entity.Duel
import de.raltatia.whatsinthefoto.entity.FriendGame
import de.raltatia.whatsinthefoto.entity.Ranking
import de.raltatia.whatsinthefoto.entity.SeasonEnd
import de.raltatia.whatsinthefoto.entity.SeasonResult
import de.raltatia.whatsinthefoto.entity.User
import de.raltatia.whatsinthefoto.error.ErrorDialogFragment
import de.raltatia.whatsinthefoto.error.Errors
import de.raltatia.whatsinthefoto.model.DuelEntrance
import de.raltatia.whatsinthefoto.model.loader.ContentAwareResponse
import de.raltatia.whatsinthefoto.model.loader.LobbyLoader
import de.raltatia.whatsinthefoto.model.loader.LobbyResponse
import de.raltatia.whatsinthefoto.remote.api.IndicatorTransformer
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage
import de.raltatia.whatsinthefoto.storage.duel.FriendGameStorage
import de.raltatia.whatsinthefoto.storage.duel.UserStorage
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences
import de.raltatia.whatsinthefoto.ui.Indicator
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity
import de.raltatia.whatsinthefoto.ui.controller.PlayableFriendGameController
import de.raltatia.whatsinthefoto.ui.fragment.DownloadFragment
import de.raltatia.whatsinthefoto.ui.fragment.RankingHistoryFragment
import de.raltatia.whatsinthefoto.ui.fragment.SimpleAlertFragment
import de.raltatia.whatsinthefoto.ui.fragment.UsernameFragment
import de.raltatia.whatsinthefoto.ui.widget.CompetitionRankButton
import de.raltatia.whatsinthefoto.ui.widget.DuelLobbyCell
import de.raltatia.whatsinthefoto.ui.widget.FittingTextView
import de.raltatia.whatsinthefoto.ui.widget.TutorialHintView
import de.raltatia.whatsinthefoto.ui.widget.WaitingView
import de.raltatia.whatsinthefoto.util.OnDebouncedClickListener
import de.raltatia.whatsinthefoto.util.Spannables
import de.raltatia.whatsinthefoto.util.Toasts
import de.raltatia.whatsinthefoto.util.time.TimeSpan
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named

/**
 * Implements the three listener interfaces so the username, error and download fragments can
 * report back to this activity.
 */
class DuelLobby : WhatsInTheFotoActivity(),
    UsernameFragment.Listener,
    ErrorDialogFragment.Listener,
    DownloadFragment.Listener {

    @Inject internal lateinit var backupManager: BackupManager
    @Inject internal lateinit var duelStorage: DuelStorage
    @Inject internal lateinit var lobbyLoader: LobbyLoader
    @Inject internal lateinit var poolDownload: WifiAwareAndroidPoolDownload
    @Inject internal lateinit var duelEntrance: DuelEntrance
    @Inject internal lateinit var friendGameStorage: FriendGameStorage
    @Inject internal lateinit var settingsPreferences: SettingsPreferences
    @Inject @field:Named("app-language") internal lateinit var locale: Locale
	@Inject internal lateinit var userStorage: UserStorage

	/**
	 * Inflated with the ListView only for layout params and not attached (false); initDuelList
	 * adds it as the list header, and later lookups of rank, headline, hint and waiting views all
	 * go through it.
	 */
	private val headView by lazy { LayoutInflater.from(this).inflate(R.layout.view_duel_lobby_head, findViewById<ListView>(R.id.lvDuel), false) }

	private val friendGameAdapter by lazy { FriendGameAdapter(this) }

    /**
     * Checked by the per-second countdown runnable before it reposts itself; set true by
     * abortCountdownToNextSeason and reset to false each time a new countdown under 24 hours
     * begins.
     */
    private var isCountdownToNextSeasonAborted: Boolean = false
    /**
     * Constructed during activity creation, so its runnables run on the main thread and may touch
     * views directly.
     */
    private val countdownToNextSeasonHandler = Handler()
	/**
	 * Kept so onConfirmedName can replay the same start once the username dialog has finished.
	 */
	private var pendingStart: Start? = null

	/**
	 * Pool ids that must be downloaded before any duel may start; while non-empty, every start tap
	 * opens the download dialog instead.
	 */
	private var poolsToDownload: Set<Int> = setOf()
	/**
	 * Saved in instance state so the new-friend alert appears once, even after rotation recreates
	 * the activity.
	 */
	private var newFriendMessageShown: Boolean = false

    override fun inject(component: ActivityComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_lobby)

		if(savedInstanceState != null) {
			newFriendMessageShown = savedInstanceState.getBoolean(KEY_NEW_FRIEND_MESSAGE_SHOWN, false)
		}

		initDuelList()
		initLeagueStartView()

        findViewById<ImageView>(R.id.ivHome).setOnClickListener {
            sound.click()
            finish()
        }

		findViewById<ImageView>(R.id.ivRankingHistory).setOnClickListener {
			sound.click()
			RankingHistoryFragment.show(this)
		}

		// Moves the given game to the top and drops any older entry with the same id, so it is
		// never listed twice; e.g. games [A, B, C] with an updated B become [B', A, C].
		playableFriendGameController.applyConsumer { game ->
			val previousGames = friendGameAdapter.games.filterNot { it.id == game.id }.toMutableList()
			previousGames.add(0, game)
			friendGameAdapter.games = previousGames
			PlayableFriendGameController.Consumed.SHOW
		}

        backupManager.dataChanged()
    }

	private fun initLeagueStartView() {
		val leagueStartView: CompetitionRankButton = headView.findViewById(R.id.userRankView)
		// Keeps the rank button and season headline in step with every user emission until the
		// lifecycle ends the subscription.
		userStorage
            .user()
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(this)
			.subscribe {
				leagueStartView.setRanking(it.ranking)
				with(headView.findViewById<FittingTextView>(R.id.tvHeadline)) {
					text = it.season.getDisplayName(locale)
				}
			}

		// When duels are not yet unlocked, the button is disabled but still clickable, and it only
		// shows a toast naming the minimum level.
		if (duelEntrance.isEnabled) {
			leagueStartView.isEnabled = true
			leagueStartView.setOnClickListener {
				sound.click()
				// Pools still missing block the start; the download dialog is shown instead.
				if(poolsToDownload.isNotEmpty()) {
					showDownloadDialog(poolsToDownload)
				} else {
					// Reads the user at tap time, so the competition start uses the latest stored
					// user.
					start(Start.Competition(userStorage.user))
				}
			}
		} else {
			leagueStartView.isEnabled = false
			leagueStartView.setOnClickListener(object : OnDebouncedClickListener() {
				override fun onDebouncedClick(view: View) {
					sound.click()
					Toasts.showLong(this@DuelLobby, getString(R.string.duelLobbyCompetitionMinLevelInfo, duelEntrance.duelMinLevel))
				}
			})
		}
	}

	private fun showDownloadDialog(poolsToDownload: Set<Int>) {
		DownloadFragment.showMultiPlayerDownload(this@DuelLobby, poolsToDownload)
	}

    private fun initDuelList() {
		with(findViewById<ListView>(R.id.lvDuel)) {
            // The header and the empty footer view are not selectable. getItemAtPosition returns
            // their null data, so the FriendGame check below ignores taps on them.
            addHeaderView(headView, null, false)
            addFooterView(View(this@DuelLobby), null, false)
            adapter = friendGameAdapter
            setOnItemClickListener { parent, _, position, _ ->
                val item = parent.getItemAtPosition(position)
                if (item is FriendGame) {
                    onGameClicked(item)
                }
            }
        }
    }

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putBoolean(KEY_NEW_FRIEND_MESSAGE_SHOWN, newFriendMessageShown)
	}

	private fun onGameClicked(friendGame: FriendGame) {
		sound.click()

		// Same download gate as the competition button.
		if(!poolsToDownload.isEmpty()) {
			showDownloadDialog(poolsToDownload)
			return
		}

		// Only one friend duel is stored at a time. If it belongs to another match that is missing
		// from the list or still playable, the player must finish it first. If that match is
		// listed but no longer playable, the stale duel is discarded so this one can start.
		val currentDuel = duelStorage.loadCurrentDuel(Duel.Mode.FRIEND)
		if (currentDuel != null && currentDuel.matchId != friendGame.id) {
			val runningGame = friendGameAdapter.games.firstOrNull { it.id == currentDuel.matchId }
			if (runningGame == null || runningGame.isPlayable) {
				val humanReadableName = currentDuel.opponent.getDisplayName(this)
				Toasts.showLong(this, getString(R.string.duelLobbyFinishRunningMatch, humanReadableName))
				return
			} else {
				duelStorage.discardDuel(Duel.Mode.FRIEND)
			}
		}

		// True only for a lone game in the lobby that has exactly one match, whose last match the
		// user has not finished; it is passed as Friend's suppressInterstitial value.
		val showInterstitial = friendGameAdapter.count == 1
			&& friendGame.matches.size == 1
			&& !friendGame.lastMatch.isFinishedByUser
        start(Start.Friend(friendGame, showInterstitial))
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Starts the countdown from the stored season end at once, before the refresh below
        // supplies a fresh date.
        duelStorage.loadSeasonEnd()?.also { handleCountdownToNextSeason(it.date) }
		refreshLobby()
    }

    override fun onPause() {
        super.onPause()

        // Stops the per-second countdown while the screen is not visible.
        abortCountdownToNextSeason()
    }

    private fun refreshLobby() {
		// While loading, the second indicator hides the play hint and empties the list. The
		// request is disposed on ON_PAUSE, so a result never arrives after the activity leaves the
		// foreground.
		Observable
			.fromCallable { lobbyLoader.load(this) }
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.compose(IndicatorTransformer(headView.findViewById<WaitingView>(R.id.waitingView)))
			.compose(IndicatorTransformer(object : Indicator {
				override fun show() {
					headView.findViewById<TutorialHintView>(R.id.hintPlayDuel).visibility = View.GONE
					friendGameAdapter.games = listOf()
				}

				override fun hide() {}
			}))
			.compose(Errors(this).createTransformer<ContentAwareResponse<LobbyResponse>>())
			.bindUntilEvent(this, Lifecycle.Event.ON_PAUSE)
			.subscribe { response ->
				val lobbyResponse = response.response
				val user = lobbyResponse.user
				val nextSeasonStart = lobbyResponse.nextSeasonStartTime
				val friendGames = lobbyResponse.friendGames
				friendGameAdapter.games = friendGames
				// Counts games that are either playable or waiting for evaluation.
				friendGameStorage.playableCount = friendGames.count { it.isPlayable || it.needsEvaluation() }
				this@DuelLobby.settingsPreferences.duelFriendGamePlayed = friendGames.size > 0
				// Stored so the next resume can show the countdown before the network answers.
				duelStorage.saveSeasonEnd(SeasonEnd(user.season, nextSeasonStart))
				handleCountdownToNextSeason(nextSeasonStart)
				val ranking = user.ranking
				handleHintDisplay(ranking, lobbyResponse.friendGames)
				val lastSeasonResult = lobbyResponse.lastSeasonResult
				// A pending season result hands off to DuelSeasonChange and skips the user, pool
				// and friend-message updates below.
				if(lastSeasonResult != null) {
					DuelSeasonChange.start(this, lastSeasonResult, user)
				} else {
					userStorage.user = user
					// Replaced on every refresh without a season result, so a completed download
					// clears the start gate.
					this@DuelLobby.poolsToDownload = response.poolsToDownload
					handlePoolPreloading(response.poolsToPreload)
					handleNewFriendMessage()
				}
			}
    }

	/**
	 * Queues the pools for download and lets the download start once Wi-Fi allows it; an empty set
	 * does nothing.
	 */
	private fun handlePoolPreloading(poolsToPreload: Set<Int>) {
		if(poolsToPreload.isEmpty()) {
			return
		}
		poolDownload.ensureDownloadOf(poolsToPreload.toList())
		poolDownload.startWifiTriggeredDownload()
	}

	private fun handleHintDisplay(
		ranking: Ranking,
		friendGames: List<FriendGame>
	) {
		// Shown only in the worst league with no friend games. This method never hides the hint;
		// the loading indicator hides it on each refresh.
		if (ranking.isWorstLeague && friendGames.isEmpty()) {
			val playDuelHint = headView.findViewById<TutorialHintView>(R.id.hintPlayDuel)
			if (duelEntrance.isEnabled) {
				playDuelHint.setHint(R.string.duelLobbyTutorialHint)
			} else {
				playDuelHint.setHint(
					resources.getString(R.string.duelLobbyTutorialHintLocked, duelEntrance.duelMinLevel)
				)
			}

			playDuelHint.visibility = View.VISIBLE
		}
	}

	/**
	 * Shows the countdown only while less than 96 hours and more than 0 milliseconds remain; e.g.
	 * 80 hours shows the three-days text, 50 shows two days, 30 shows one day, and 5 shows a live
	 * HH:mm:ss clock.
	 */
	private fun handleCountdownToNextSeason(nextSeasonStart: Date) {
		if (!duelEntrance.isEnabled) {
			return
		}

        val countdownToNextSeason = TimeSpan.until(nextSeasonStart)
		val hoursToNextSeason = countdownToNextSeason.toDuration(TimeUnit.HOURS)
		if (duelEntrance.isEnabled &&
			hoursToNextSeason < 96 &&
			countdownToNextSeason.toDuration(TimeUnit.MILLISECONDS) > 0
		) {
            findViewById<FittingTextView>(R.id.tvCountdown).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.textSizeFrom40pt).toFloat())
            if (hoursToNextSeason >= 72) {
                findViewById<FittingTextView>(R.id.tvCountdown).text = getString(R.string.duelSeasonTimeLeft, 3)
            } else if (hoursToNextSeason >= 48) {
                findViewById<FittingTextView>(R.id.tvCountdown).text = getString(R.string.duelSeasonTimeLeft, 2)
            } else if (hoursToNextSeason >= 24) {
                findViewById<FittingTextView>(R.id.tvCountdown).text = getString(R.string.duelSeasonOneDayLeft)
            } else {
                // The live clock uses the larger text size, chosen after the common smaller size
                // set above.
                findViewById<FittingTextView>(R.id.tvCountdown).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.textSizeFrom60pt).toFloat())
                isCountdownToNextSeasonAborted = false
                findViewById<FittingTextView>(R.id.tvCountdown).text = TimeSpan.until(nextSeasonStart).format("HH:mm:ss")
                // Ticks each second. When the season start is reached, it refreshes the lobby and
                // stops; otherwise it updates the text and reposts unless the countdown was
                // aborted.
                countdownToNextSeasonHandler.postDelayed(object : Runnable {
                    override fun run() {
                        val countdown = TimeSpan.until(nextSeasonStart)
                        if (countdown.toDuration(TimeUnit.MILLISECONDS) <= 0) {
                            refreshLobby()
                            return
                        }
                        findViewById<FittingTextView>(R.id.tvCountdown).text = countdown.format("HH:mm:ss")
                        if (!isCountdownToNextSeasonAborted) {
                            countdownToNextSeasonHandler.postDelayed(this, 1000)
                        }
                    }
                }, 1000)
            }
			findViewById<FittingTextView>(R.id.tvCountdown).visibility = View.VISIBLE
		} else {
            // Outside the window, any running clock is stopped before the view is hidden.
            abortCountdownToNextSeason()
            findViewById<FittingTextView>(R.id.tvCountdown).visibility = View.GONE
        }
    }

    /**
     * The flag stops a runnable that is already running from reposting, and
     * removeCallbacksAndMessages(null) drops every pending one on the handler.
     */
    private fun abortCountdownToNextSeason() {
        isCountdownToNextSeasonAborted = true
        countdownToNextSeasonHandler.removeCallbacksAndMessages(null)
    }

	private fun handleNewFriendMessage() {
		// Read from the activity's current intent and called only after a successful refresh
		// without a season change.
		val newFriendName = intent.getStringExtra(EXTRA_NEW_FRIEND_NAME)
		if(newFriendName != null && !newFriendMessageShown) {
			newFriendMessageShown = true
			val text = Spannables.applyColor(
				getString(R.string.duelInvitationAcceptedText, newFriendName),
				resources.getColor(R.color.duelHighlightOpponentName)
			)
			SimpleAlertFragment.newInstance(
				getString(R.string.duelInvitationAcceptedTitle),
				text,
				getString(R.string.duelInvitationAcceptedButton)
			).show(supportFragmentManager, null)
		}
	}

	override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent)

		// A season change needs both the user and the result extras; otherwise a pools extra
		// reopens the download dialog.
		if(intent.hasExtra(EXTRA_NEW_USER) && intent.hasExtra(EXTRA_SEASON_RESULT)) {
			val newUser = intent.getParcelableExtra<User>(EXTRA_NEW_USER)
			val seasonResult = intent.getParcelableExtra<SeasonResult>(EXTRA_SEASON_RESULT)
			DuelSeasonChange.start(this, seasonResult, newUser)
		} else if(intent.hasExtra(EXTRA_POOLS_TO_DOWNLOAD)) {
			val poolsToDownload = intent.getIntegerArrayListExtra(EXTRA_POOLS_TO_DOWNLOAD)
			showDownloadDialog(poolsToDownload.toHashSet())
		}
	}

	override fun onConfirmError() {
		finish()
	}

	/**
	 * Stores the start before the username check, so onConfirmedName can run it later.
	 */
	private fun start(start: Start) {
		pendingStart = start
		if(start.requiresUsername() && !userStorage.user.hasName()) {
			// The flag tells the username dialog whether a competition or a friend game is being
			// started.
			UsernameFragment.start(this, start is Start.Competition)
		} else {
			start.execute(this, false)
		}
	}

	override fun onConfirmedName() {
		// After naming, the start runs with the interstitial suppressed.
		pendingStart?.execute(this, true)
	}

	override fun onDownloadFragmentDismissed() {
		// Reloads the lobby so poolsToDownload reflects what was just downloaded.
		refreshLobby()
	}

	/**
	 * Backs the duel ListView with DuelLobbyCell views, one per friend game.
	 */
	private class FriendGameAdapter(private val context: Context) : BaseAdapter() {

		/**
		 * Every assignment triggers notifyDataSetChanged, so callers replace the list rather than
		 * mutate it.
		 */
		var games: List<FriendGame> = mutableListOf()
			set(value) {
				field = value
				notifyDataSetChanged()
			}

		override fun getItem(position: Int) = games[position]

		/**
		 * Ids are plain positions and change when the list is reordered, hence hasStableIds
		 * returns false.
		 */
		override fun getItemId(position: Int): Long = position.toLong()

		override fun hasStableIds(): Boolean = false

		override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
			// Reuses a recycled cell when it is a DuelLobbyCell and only swaps its game.
			val view = convertView as? DuelLobbyCell ?: DuelLobbyCell(context)
			view.friendGame = getItem(position)
			return view
		}

		override fun getCount(): Int = games.size
	}

	/**
	 * Bundles whether a username is needed with how to launch the duel, so start() and
	 * onConfirmedName can treat both kinds alike.
	 */
	private sealed class Start {
		class Competition(val user: User) : Start() {
			/**
			 * A competition needs a name only outside the tutorial league.
			 */
			override fun requiresUsername(): Boolean = !user.isInTutorialLeague

			override fun execute(activity: Activity, suppressInterstitial: Boolean) =
				DuelIntro.start(activity, suppressInterstitial)
		}

		class Friend(val game: FriendGame, val suppressInterstitial: Boolean) : Start() {
			override fun requiresUsername(): Boolean = true

			/**
			 * The interstitial is suppressed if either the caller or the flag stored at tap time
			 * asks for it.
			 */
			override fun execute(activity: Activity, suppressInterstitial: Boolean) =
				DuelFriendScore.start(activity, game, suppressInterstitial || this.suppressInterstitial)
		}

		abstract fun requiresUsername(): Boolean

		abstract fun execute(activity: Activity, suppressInterstitial: Boolean)
	}

	companion object {
		private const val EXTRA_NEW_USER = "newUser"
		private const val EXTRA_SEASON_RESULT = "seasonResult"
		private const val EXTRA_POOLS_TO_DOWNLOAD = "poolsToDownload"
		private const val EXTRA_NEW_FRIEND_NAME = "newFriendName"
		private const val KEY_NEW_FRIEND_MESSAGE_SHOWN = "newFriendMessageShown"

		fun start(origin: Context) = origin.startActivity(createIntent(origin))

		/**
		 * Builds an intent with no extras, which opens the plain lobby.
		 */
		fun createIntent(origin: Context): Intent {
			return createIntent(origin, null, null, setOf(), null)
		}

		fun start(origin: Context, poolsToDownload: Set<Int>) =
			origin.startActivity(createIntent(origin, poolsToDownload = poolsToDownload))

		fun start(origin: Context, lastSeasonResult: SeasonResult, newUser: User) =
			origin.startActivity(createIntent(origin, lastSeasonResult, newUser))

		fun start(origin: Context, newFriendName: String) =
			origin.startActivity(createIntent(origin, newFriendName = newFriendName))

		private fun createIntent(
			origin: Context,
			lastSeasonResult: SeasonResult? = null,
			newUser: User? = null,
			poolsToDownload: Set<Int> = setOf(),
			newFriendName: String? = null
		): Intent {
			// CLEAR_TOP with SINGLE_TOP removes activities above an existing lobby and delivers
			// the intent to its onNewIntent instead of creating a second instance.
			return Intent(origin, DuelLobby::class.java)
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
				.apply {
					if(newUser != null) {
						putExtra(EXTRA_NEW_USER, newUser)
					}

					if(lastSeasonResult != null) {
						putExtra(EXTRA_SEASON_RESULT, lastSeasonResult)
					}

					// An empty set is left out, so hasExtra stays false in onNewIntent and no
					// download dialog opens.
					if(poolsToDownload.isNotEmpty()) {
						putExtra(EXTRA_POOLS_TO_DOWNLOAD, ArrayList(poolsToDownload))
					}

					if(newFriendName != null) {
						putExtra(EXTRA_NEW_FRIEND_NAME, newFriendName)
					}
				}
		}
	}
}
