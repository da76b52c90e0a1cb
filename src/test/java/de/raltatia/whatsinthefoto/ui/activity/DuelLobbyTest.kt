package de.raltatia.whatsinthefoto.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonParser
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.WhatsInTheFoto
import de.raltatia.whatsinthefoto.core.servePools
import de.raltatia.whatsinthefoto.entity.Duel
import de.raltatia.whatsinthefoto.entity.Ranking
import de.raltatia.whatsinthefoto.error.ErrorDialogFragment
import de.raltatia.whatsinthefoto.notification.FCMService
import de.raltatia.whatsinthefoto.notification.handlePush
import de.raltatia.whatsinthefoto.remote.api.UserTokenStorage
import de.raltatia.whatsinthefoto.settings.Settings
import de.raltatia.whatsinthefoto.ui.fragment.DownloadFragment
import de.raltatia.whatsinthefoto.ui.fragment.DuelSuccessDialog
import de.raltatia.whatsinthefoto.ui.fragment.PlayableFriendGameFragment
import de.raltatia.whatsinthefoto.ui.fragment.RankingHistoryFragment
import de.raltatia.whatsinthefoto.ui.fragment.ReportUserDialog
import de.raltatia.whatsinthefoto.ui.fragment.SimpleAlertFragment
import de.raltatia.whatsinthefoto.ui.fragment.UsernameFragment
import de.raltatia.whatsinthefoto.ui.widget.FittingTextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import java.nio.file.Files
import java.time.Duration

/**
 * Duels from the home screen's Duelo against the game server's stand-in (stubs/standin/ApiServer), started here and named
 * by the setting whatsinthefoto.api. Native graphics: the duel screens fit their texts to the measured font (legacy
 * graphics measures every text at one height, so the fit never ends).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class DuelLobbyTest {

    private val app = RuntimeEnvironment.getApplication() as WhatsInTheFoto

    /** The server stand-in, and the CDN stand-in with the pools after the shipped ones, which the server's puzzles may need. */
    private fun startServer() {
        System.setProperty("whatsinthefoto.api", standin.ApiServer.start(File("src/main/assets/photodata.txt"), 0))
        val cdn = Files.createTempDirectory("cdn").toFile()
        System.setProperty("whatsinthefoto.cdn", standin.CdnServer.start(cdn, 0))
        servePools(app, cdn)
    }

    @After
    fun clearSettings() {
        System.clearProperty("whatsinthefoto.api")
        System.clearProperty("whatsinthefoto.cdn")
    }

    @Test
    fun aNewPlayerRegistersAndTheLobbyShowsTheServersPlayer() {
        startServer()
        val lobby = lobbyFromHome().get()
        val user = lobby.userStorage.user
        assertNotNull(user.id)
        assertNotNull(app.getSharedPreferences(UserTokenStorage.PREF_NAME, Context.MODE_PRIVATE).getString("token", null))
        assertTrue(user.isInTutorialLeague)
        // The headline shows the season's display name in the lobby's locale.
        assertEquals(user.season.getDisplayName(lobby.locale), lobby.findViewById<FittingTextView>(R.id.tvHeadline).text.toString())
        assertEquals(View.VISIBLE, lobby.findViewById<View>(R.id.hintPlayDuel).visibility)
    }

    /** QuizDuel's clock is the looper's, so a round runs out. */
    @Test
    @Config(instrumentedPackages = ["de.raltatia.whatsinthefoto.ui.activity.QuizDuel"])
    fun leagueDuelsPlayedWithRightAndWrongAnswersEndWithTheRankingTheServerComputed() {
        startServer()
        var lobby = lobbyFromHome()
        // the first match is the app's tutorial, the second the server's; three puzzles solved, a wrong word, one left
        for (match in 1..2) {
            // The rank view's button starts a league match.
            lobby.get().findViewById<View>(R.id.userRankView).findViewById<View>(R.id.button).performClick()
            idle()
            // Only the second match asks for a name: "ab" is refused, then "Ana" is accepted.
            if (match == 2) nameDialog(lobby.get(), "Ana")
            val started = quizFrom(lobby)
            assertEquals(QuizDuel::class.java.name, started.component!!.className)
            val quiz = Robolectric.buildActivity(QuizDuel::class.java, started).setup()
            val duel = play(quiz, 3)
            val outcome = open(quiz, DuelOutcome::class.java)
            // The ranking the app computes from the duel's outcome, compared below with the
            // server's.
            val ranking = duel.getRankingResult(duel.result.outcome)
            val rankingBefore = outcome.get().oldUser.ranking
            outcome.recreate() // turned: the outcome still starts from the ranking before the match
            assertEquals(rankingBefore, outcome.get().oldUser.ranking)
            assertEquals(ranking, outcome.get().userStorage.user.ranking)
            outcome.get().onBackPressed()
            lobby = open(outcome, DuelLobby::class.java)
            settle()
            assertEquals(ranking, lobby.get().userStorage.user.ranking) // the server counted the match as the app did
        }
        assertEquals("Ana", lobby.get().userStorage.user.name)
    }

    /**
     * A second player, over plain HTTP, makes a game with ours. Ours solves two puzzles and types a wrong word, the friend
     * then solves one: the server counts the match to ours, and records that ours saw the result.
     */
    @Test
    @Config(instrumentedPackages = ["de.raltatia.whatsinthefoto.ui.activity.QuizDuel"])
    fun aFriendGameIsCreatedSolvedAndEvaluated() {
        startServer()
        val lobby = lobbyFromHome()
        // The register call's token identifies the second player in its later calls.
        val token = Regex("\"token\":\"([^\"]+)").find(friend("user/register"))!!.groupValues[1]
        // The created friend game's id is used by the solve and evaluate calls below.
        val game = Regex("\"id\":(\\d+)").find(friend("pvp/friend/create?token=$token&opponentId=" + lobby.get().userStorage.user.id))!!.groupValues[1]
        lobby.pause().resume() // back on the screen, the lobby asks the server again
        settle()
        assertEquals("1", badgeOnDuelo())
        // If the tap offers a pool download, the pools are downloaded and the game is tapped
        // again.
        if (tapGame(lobby.get())) tapGame(lobby.get().also { download(it) })
        nameDialog(lobby.get(), "Ana")
        ShadowChoreographer.setPaused(true) // the score screen's pulse restarts itself until Play: frames come as time passes
        var score = open(lobby, DuelFriendScore::class.java)
        score.get().findViewById<View>(R.id.btnAction).performClick()
        var quiz = open(score, QuizDuel::class.java)
        play(quiz, 2, leaveAndReturn = true)
        score = open(quiz, DuelFriendScore::class.java)
        assertEquals(app.getString(R.string.duelFriendScoreBack), score.get().findViewById<TextView>(R.id.btnAction).text.toString()) // waiting
        // The friend solves only the first puzzle of round 1.
        friend("pvp/friend/solve?token=$token&gameId=$game&round=1&solvedTimes=5,0,0,0,0")
        score.get().findViewById<View>(R.id.btnAction).performClick()
        // The score screen is left and the lobby comes back in front, which makes it ask the
        // server again.
        score.pause().stop()
        lobby.restart().resume()
        settle()
        tapGame(lobby.get())
        score = open(lobby, DuelFriendScore::class.java)
        val scores = listOf(R.id.ownScoreView, R.id.opponentScoreView).map { score.get().findViewById<View>(it).findViewById<TextView>(R.id.tvScore).text.toString() }
        // Our score against the friend's, in that order.
        assertEquals(listOf("1", "0"), scores)
        score.get().findViewById<View>(R.id.btnAction).performClick() // see the result
        quiz = open(score, QuizDuel::class.java)
        tapNext(quiz)
        open(quiz, DuelFriendScore::class.java)
        assertTrue(friend("pvp/friend/evaluate?token=$token&gameId=$game&round=1").contains("\"round\":2")) // both saw it: the next match
    }

    /** The server's push that a friend played, while home is in front: Duelo's badge counts it, and the offer's Play leads to the lobby. */
    @Test
    fun aFriendsPushInFrontOffersItsGame() {
        startServer()
        val lobby = lobbyFromHome()
        val token = Regex("\"token\":\"([^\"]+)").find(friend("user/register"))!!.groupValues[1]
        friend("pvp/friend/create?token=$token&opponentId=" + lobby.get().userStorage.user.id)
        // The friend game exactly as the lobby call answers it, sent as the push's friendGame
        // data.
        val game = JsonParser.parseString(serverCall("pvp/lobby")).asJsonObject.getAsJsonArray("friendGames")[0].toString() // as ours sees it
        lobby.pause().stop()
        home.restart().resume()
        val push = RemoteMessage.Builder("duel").addData("text", "Ana").addData("friendGame", game).build()
        // The push goes through the messaging service and through handlePush, with home in front.
        Robolectric.setupService(FCMService::class.java).onMessageReceived(push)
        handlePush(app, push)
        settle()
        assertEquals("1", badgeOnDuelo())
        home.get().supportFragmentManager.fragments.filterIsInstance<PlayableFriendGameFragment>().single().dialog!!.findViewById<View>(R.id.btnYes).performClick()
        // Play's intent is handed back to home, which then starts the lobby.
        home.newIntent(next(home.get()))
        assertEquals(DuelLobby::class.java.name, next(home.get()).component!!.className)
    }

    /**
     * A second player, over plain HTTP, named Ana, invites ours: Android hands Ana's link to the launcher activity, the
     * server makes the friend game, and the lobby, started over home, shows Ana as a new friend and the game.
     */
    @Test
    fun anInviteLinkMakesTheFriendGameTheLobbyShows() {
        startServer()
        val token = Regex("\"token\":\"([^\"]+)").find(friend("user/register"))!!.groupValues[1]
        // Naming the second player Ana through the lobby call; its id goes into the link.
        val id = JsonParser.parseString(friend("pvp/lobby?token=$token&name=Ana")).asJsonObject["user"].asJsonObject["id"].asString
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("whatsinthefoto://duel/$id")).addCategory(Intent.CATEGORY_BROWSABLE)
        // The manifest routes the duel link to Splash.
        assertEquals(Splash::class.java.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        startProcess(app)
        val splash = Robolectric.buildActivity(Splash::class.java, link).setup().get()
        val started = next(splash) // the last one started
        // Home is started before the lobby, so the lobby opens over home.
        assertEquals(Main::class.java.name, next(splash).component!!.className)
        assertTrue(splash.isFinishing)
        val lobby = Robolectric.buildActivity(DuelLobby::class.java, started).setup().also { settle() }.get()
        val message = lobby.supportFragmentManager.fragments.filterIsInstance<SimpleAlertFragment>().single().dialog!!
        // The shown text lacks the asterisks the string resource holds.
        assertTrue(app.getString(R.string.duelInvitationAcceptedText, "Ana").replace("*", "") in texts(message.window!!.decorView))
        val list = lobby.findViewById<ListView>(R.id.lvDuel)
        // The friend's name appears in item 1 of the list.
        assertEquals(listOf("Ana"), texts(list.adapter.getView(1, null, list)))
        assertTrue(friend("pvp/lobby?token=$token").contains(lobby.userStorage.user.id)) // Ana's game with ours
    }

    /** The link of a player the server does not know: the launcher shows the server's error as the lobby does, and OK leads home. */
    @Test
    fun anInviteLinkOfAnUnknownPlayerShowsTheTranslatedError() {
        startServer()
        startProcess(app)
        val splash = Robolectric.buildActivity(Splash::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("whatsinthefoto://duel/nobody"))).setup().get()
        assertTrue(errorShownBy(splash).contains(app.getString(R.string.duelErrorApiError)))
        (splash.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(Main::class.java.name, next(splash).component!!.className)
    }

    /** The app's own tutorial match, while pool 3's pictures are not on the device, has only puzzles whose pictures are. */
    @Test
    fun theTutorialDuelPicksPuzzlesWithLocalPictures() {
        startServer()
        val lobby = lobbyFromHome()
        lobby.get().findViewById<View>(R.id.userRankView).findViewById<View>(R.id.button).performClick()
        idle()
        val quiz = Robolectric.buildActivity(QuizDuel::class.java, quizFrom(lobby)).setup().get()
        fun local(id: Int) = quiz.database.puzzleManager(id, "Puzzle").hasLocalPictures()
        val withoutPictures = mutableListOf<Int>()
        // Collects the puzzles whose pictures are missing. The check below only means something if
        // there are some.
        quiz.database.iterateThroughPuzzleAndPoolIds(0, Int.MAX_VALUE) { id, _ -> if (!local(id)) withoutPictures.add(id) }
        assertTrue(withoutPictures.isNotEmpty())
        val rounds = quiz.duel().rounds
        // The tutorial match has 5 rounds.
        assertEquals(5, rounds.size)
        assertTrue(rounds.all { local(it.puzzleId) })
    }

    @Test
    fun aNameTheValidatorRejectsMakesNoCall() {
        startServer()
        // Opening the lobby registers the player; leaving it lets Settings come in front.
        lobbyFromHome().pause().stop() // registered
        val settings = Robolectric.buildActivity(Settings::class.java, homeFrom(app).get().tap(R.id.btnSettings)).setup().get()
        val list = settings.findViewById<ListView>(R.id.lvSettings)
        (0 until list.adapter.count).map { list.adapter.getView(it, null, list) as TextView }
            .first { it.text == settings.getString(R.string.duelRename) }.performClick()
        idle()
        // Only the refused name is typed, so no rename call is made.
        nameDialog(settings, null)
        assertNull(settings.userStorage.user.name)
        assertNull(lobbyFromHome().get().userStorage.user.name) // the server has none either
    }

    @Test
    fun aFailingServerShowsTheTranslatedError() {
        startServer()
        // A token the server does not know makes the lobby's call fail.
        app.getSharedPreferences(UserTokenStorage.PREF_NAME, Context.MODE_PRIVATE).edit().putString("token", "unknown").commit()
        val lobby = lobbyFromHome().get()
        assertTrue(errorShownBy(lobby).contains(app.getString(R.string.duelErrorApiError)))
        assertEquals(View.INVISIBLE, lobby.findViewById<View>(R.id.waitingView).visibility) // the lobby no longer waits
    }

    @Test
    fun aMissingServerShowsTheTranslatedError() {
        // The socket on this port is closed at once, so nothing listens there.
        System.setProperty("whatsinthefoto.api", "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/")
        assertTrue(errorShownBy(lobbyFromHome().get()).contains(app.getString(R.string.duelErrorNoNetwork)))
    }

    /** A player's call to the server stand-in, made over plain HTTP. */
    private fun friend(call: String): String = (URL(System.getProperty("whatsinthefoto.api") + call).openConnection() as HttpURLConnection)
        .run { requestMethod = "POST"; inputStream.readBytes().toString(Charsets.UTF_8) }

    /** Taps the lobby's friend game; true if it asks for a pool download first. */
    private fun tapGame(lobby: DuelLobby): Boolean {
        val list = lobby.findViewById<ListView>(R.id.lvDuel)
        // Item 1 of the lobby list is the friend game.
        list.performItemClick(list.adapter.getView(1, null, list), 1, 1)
        idle()
        return lobby.supportFragmentManager.fragments.any { it is DownloadFragment }
    }

    private fun download(lobby: DuelLobby) {
        val download = lobby.supportFragmentManager.fragments.filterIsInstance<DownloadFragment>().single()
        download.dialog!!.findViewById<View>(R.id.btnDownload).performClick()
        // Steps 50 ms at a time until the download dialog is gone.
        while (download.isAdded) settle(1)
        settle()
    }

    /**
     * Plays the duel: the first [solved] puzzles solved once the photos were looked at a few seconds (0 s is unsolved),
     * a wrong word in the next, the rest run out; then Next until the duel's next screen starts. The wrong word is the solution
     * turned by one letter, three or more of it wrong, so the round's two auto jokers can't complete it (a reversed UHR can).
     */
    private fun play(quiz: ActivityController<QuizDuel>, solved: Int, leaveAndReturn: Boolean = false): Duel {
        val duel = quiz.get().duel()
        for (round in duel.rounds.indices) {
            // Each round's photos are looked at for 3 s before typing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            val solution = quiz.get().database.puzzleById(duel.rounds[round].puzzleId)!!.solution
            when (round) {
                in 0 until solved -> type(quiz.get(), solution)
                // The solution rotated by one letter, which gives the wrong word.
                solved -> type(quiz.get(), solution.drop(1) + solution.first())
            }
            // 31 s lets an unsolved round run out.
            if (round >= solved) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        }
        // Exactly the first [solved] rounds count as solved.
        assertEquals(duel.rounds.indices.map { it < solved }, duel.rounds.map { it.isSolved })
        if (leaveAndReturn) { // the player leaves the app while the result shows, and returns: no second solve, no error
            settle()
            quiz.pause().stop().restart().resume()
            settle()
            assertTrue(quiz.get().supportFragmentManager.fragments.none { it is ErrorDialogFragment })
        }
        tapNext(quiz)
        return duel
    }

    /** Taps the duel's Next (DuelSuccessDialog's) until a screen starts. */
    private fun tapNext(quiz: ActivityController<QuizDuel>) {
        // peek leaves the intent in place, so open() can still take it.
        while (shadowOf(app).peekNextStartedActivity() == null) {
            // Next is tapped only while it is enabled and visible. Each pass moves the looper 2 s.
            quiz.get().supportFragmentManager.fragments.firstOrNull()?.view?.findViewById<View>(R.id.btnNext)
                ?.takeIf { it.isEnabled && it.visibility == View.VISIBLE }?.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        }
    }

    /** Types a name the validator refuses ("ab") in the name dialog, which says so, then [name] if given. */
    private fun nameDialog(activity: FragmentActivity, name: String?) {
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<UsernameFragment>().single().dialog!!
        val etName = dialog.findViewById<EditText>(R.id.etName)
        etName.setText("ab")
        dialog.findViewById<View>(R.id.btnConfirm).performClick()
        // The refused name must show the invalid hint before any other name is typed.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tvInvalidHint).visibility)
        if (name == null) return
        etName.setText(name)
        dialog.findViewById<View>(R.id.btnConfirm).performClick()
        idle()
    }

    /** The home screen the last lobby was opened from. */
    private lateinit var home: ActivityController<Main>

    private fun lobbyFromHome(): ActivityController<DuelLobby> {
        startProcess(app)
        home = homeFrom(app)
        home.get().database.setLevel(20) // league matches open at level 20
        home.get().findViewById<View>(R.id.btnDuel).findViewById<View>(R.id.button).performClick()
        // The lobby opens over home, as a tap does on a device.
        return open(home, DuelLobby::class.java).also { settle() }
    }

    /** The texts of the error [screen] shows once its call failed. */
    private fun errorShownBy(screen: FragmentActivity): String {
        var error: DialogFragment? = null
        // Waits up to 200 steps of 50 ms for the error dialog.
        for (i in 0 until 200) {
            error = screen.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()
            if (error != null) break
            settle(1)
        }
        settle(1)
        return texts(error!!.dialog!!.window!!.decorView).joinToString("\n")
    }

    /** The screen [from] started, opened as Android does: [from] leaves the screen first. */
    private fun <T : Activity> open(from: ActivityController<*>, screen: Class<T>): ActivityController<T> {
        val intent = next(from.get())
        assertEquals(screen.name, intent.component!!.className)
        // The leaving screen is paused and stopped before the next one is built, matching
        // Android's order.
        from.pause().stop()
        return Robolectric.buildActivity(screen, intent).setup()
    }

    private fun next(activity: Activity): Intent {
        // Up to 200 rounds of 500 ms looper time plus 100 ms real time.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(100) // DuelIntro waits up to 3 s for an interstitial
            shadowOf(activity).nextStartedActivity?.let { return it }
        }
        throw AssertionError("nothing started from $activity: " + (activity as FragmentActivity).supportFragmentManager.fragments)
    }

    private fun type(quiz: QuizDuel, word: String) {
        idle()
        for (letter in word) {
            (0 until quiz.keyboardView.childCount).map { quiz.keyboardView.getChildAt(it) as TextView }
                .first { it.visibility == View.VISIBLE && it.text.toString() == letter.toString() }.performClick()
            idle()
        }
    }

    /**
     * duel is a private field, read by reflection.
     */
    private fun QuizDuel.duel(): Duel = QuizDuel::class.java.getDeclaredField("duel").let { it.isAccessible = true; it.get(this) as Duel }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Each step moves the looper 50 ms and sleeps 50 ms, so background work and timed work both
     * advance; the default is about 2 s.
     */
    private fun settle(n: Int = 40) = repeat(n) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(50) }

    /**
     * Collects the texts of every TextView under [view], depth first.
     */
    private fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** The player leaves the lobby, the server's operator ends the season, and back in the lobby the server's season result shows. */
    @Test
    fun aSeasonEndShowsTheSeasonChangeTheServerComputed() {
        val (lobby, season) = lobbyInLeagueSeven()
        lobby.pause().stop()
        // The season ends while the lobby is stopped, so it sees the change on resume.
        serverCall("season/end")
        lobby.restart().resume()
        settle()
        val change = seasonChangeFrom(lobby, season)
        assertEquals(season, change.findViewById<FittingTextView>(R.id.tvHeadline).text.toString())
        change.findViewById<View>(R.id.btnNext).performClick()
        val user = change.userStorage.user // the new season's, two leagues lower
        // The new season places the player in league 5 with 1 star.
        assertEquals(Ranking.createNonLegendRanking(5, 1), user.ranking)
        assertEquals(app.getString(R.string.duelSeasonChangeNewHint, user.season.getDisplayName(change.locale)),
            change.findViewById<FittingTextView>(R.id.tvHint).text.toString())
        // Next is tapped again only after 1 s has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        change.findViewById<View>(R.id.btnNext).performClick()
        assertTrue(change.isFinishing) // back to the lobby
    }

    /** The season ends while the player is in the lobby: the match's start (pvp/start) brings the season result back to it. */
    @Test
    fun aSeasonEndAtAMatchsStartShowsTheSeasonChange() {
        val (lobby, season) = lobbyInLeagueSeven()
        // Pause and resume make the lobby ask the server before the season ends.
        lobby.pause().resume()
        settle()
        serverCall("season/end")
        lobby.get().findViewById<View>(R.id.userRankView).findViewById<View>(R.id.button).performClick()
        idle()
        nameDialog(lobby.get(), "Ana")
        val intro = open(lobby, DuelIntro::class.java)
        val back = next(intro.get())
        intro.pause().stop()
        assertTrue(back.hasExtra("seasonResult")) // from pvp/start
        // The intent DuelIntro started back to the lobby is handed to the lobby, which then opens
        // the season change.
        lobby.newIntent(back).restart().resume()
        seasonChangeFrom(lobby, season)
    }

    @Test
    fun theRankingHistoryShowsTheSeasonsTheServerHolds() {
        startServer()
        val lobby = lobbyFromHome().get()
        val season = lobby.userStorage.user.season
        // League 7 with 2 stars, set before the season ends, becomes the one history entry.
        serverCall("pvp/ranking/set?league=7&stars=2&winningStreak=false")
        serverCall("season/end")
        lobby.findViewById<View>(R.id.ivRankingHistory).performClick()
        settle()
        val list = lobby.supportFragmentManager.fragments.filterIsInstance<RankingHistoryFragment>().single().dialog!!.findViewById<ListView>(R.id.lvRankings)
        assertEquals(1, list.adapter.count)
        // The first two texts of the entry are the ranking and the season's name with its year.
        assertEquals(listOf(Ranking.createNonLegendRanking(7, 2).getDisplayName(app).toString(),
            app.getString(R.string.duelRankingHistorySeason, season.getDisplayName(lobby.locale), season.year)), texts(list.adapter.getView(0, null, list)).take(2))
    }

    /** A league match against the server's player: the server holds our player past the tutorial league. */
    @Test
    fun aReportedOpponentIsRecordedByTheServer() {
        startServer()
        val lobby = lobbyFromHome()
        // League 1 moves our player out of the tutorial league.
        serverCall("pvp/ranking/set?league=1&stars=1&winningStreak=false")
        lobby.pause().resume()
        settle()
        lobby.get().findViewById<View>(R.id.userRankView).findViewById<View>(R.id.button).performClick()
        idle()
        nameDialog(lobby.get(), "Ana")
        val quiz = Robolectric.buildActivity(QuizDuel::class.java, quizFrom(lobby)).setup().get()
        val duel = quiz.duel()
        // Every round is solved, so the success dialog shows.
        for (round in duel.rounds) type(quiz, quiz.database.puzzleById(round.puzzleId)!!.solution)
        val success = quiz.supportFragmentManager.fragments.filterIsInstance<DuelSuccessDialog>().single().dialog!!
        // The report button is checked only after 3 s of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(View.VISIBLE, success.findViewById<View>(R.id.ivReport).visibility)
        success.findViewById<View>(R.id.ivReport).performClick()
        idle()
        quiz.supportFragmentManager.fragments.filterIsInstance<ReportUserDialog>().single().dialog!!.findViewById<View>(R.id.btnYes).performClick()
        for (i in 0 until 100) if (held(duel.opponent.id, "reports") == 0) settle(1) // the report goes out in the background
        // Exactly one report is held for the opponent.
        assertEquals(1, held(duel.opponent.id, "reports"))
        // Once reported, the report button is gone.
        assertEquals(View.GONE, success.findViewById<View>(R.id.ivReport).visibility)
    }

    /** The first token, before any duel, registers the player whom the lobby then shows; a new one replaces it. */
    @Test
    fun aNewPushTokenReachesTheServersPlayer() {
        startServer()
        startProcess(app)
        // The first token is sent before any lobby has opened.
        Robolectric.buildService(FCMService::class.java).create().get().onNewToken("push-1")
        val id = lobbyFromHome().get().userStorage.user.id
        assertEquals("push-1", held(id, "pushToken"))
        Robolectric.buildService(FCMService::class.java).create().get().onNewToken("push-2")
        // The second token replaces the first on the same player.
        assertEquals("push-2", held(id, "pushToken"))
    }

    /** Our player's call to the server from outside the app (pvp/ranking/set and the operator's season/end the app never makes); answers its body. */
    private fun serverCall(call: String): String {
        val token = app.getSharedPreferences(UserTokenStorage.PREF_NAME, Context.MODE_PRIVATE).getString("token", null)
        // The token is appended with "&" or "?", depending on whether the call already has a
        // query.
        val connection = URL(System.getProperty("whatsinthefoto.api") + call + (if ('?' in call) "&" else "?") + "token=" + token).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        // Any answer but 200 fails the test.
        assertEquals(200, connection.responseCode)
        return connection.inputStream.readBytes().toString(Charsets.UTF_8)
    }

    /** The season change the lobby opened, once it shows that [season] ended in league 7 with 2 stars, as the server set it. */
    /** The lobby from home, its player set by the server's operator to league 7; answers it and the season's name. */
    private fun lobbyInLeagueSeven(): Pair<ActivityController<DuelLobby>, String> {
        startServer()
        val lobby = lobbyFromHome()
        // The season's name is read before the server moves the player.
        val season = lobby.get().userStorage.user.season.getDisplayName(lobby.get().locale)
        serverCall("pvp/ranking/set?league=7&stars=2&winningStreak=false")
        return lobby to season
    }

    private fun seasonChangeFrom(lobby: ActivityController<DuelLobby>, season: String): DuelSeasonChange {
        val change = open(lobby, DuelSeasonChange::class.java).get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(app.getString(R.string.duelSeasonChangeOldHint, season, Ranking.createNonLegendRanking(7, 2).getDisplayName(app)),
            change.findViewById<FittingTextView>(R.id.tvHint).text.toString())
        return change
    }

    /** The count Duelo's badge shows on the home screen. */
    private fun badgeOnDuelo() = home.get().findViewById<View>(R.id.friendGamesBadge).findViewById<TextView>(R.id.tvNotificationCount).text.toString()

    /** A field of the player [id] (or of its own house player) as the server stand-in holds it. */
    private fun held(id: String?, field: String): Any? {
        fun Any.field(name: String): Any? = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)
        val server = standin.ApiServer::class.java.getDeclaredField("last").apply { isAccessible = true }.get(null)!!
        // A player id the players map lacks, null included, falls back to the house player.
        return ((server.field("players") as Map<*, *>)[id] ?: server.field("house"))!!.field(field)
    }

    /** The quiz a league match opens from the lobby through DuelIntro, after the pool download the lobby may offer first. */
    private fun quizFrom(lobby: ActivityController<DuelLobby>): Intent {
        var intro = open(lobby, DuelIntro::class.java)
        var started = next(intro.get())
        while (started.component!!.className == DuelLobby::class.java.name) { // the server's puzzles need later pools: the lobby offers them
            // The intro that sent the player back is destroyed, and its intent goes to the lobby.
            intro.pause().stop().destroy()
            lobby.newIntent(started).restart().resume()
            settle()
            download(lobby.get())
            lobby.get().findViewById<View>(R.id.userRankView).findViewById<View>(R.id.button).performClick()
            intro = open(lobby, DuelIntro::class.java)
            started = next(intro.get())
        }
        intro.pause().stop()
        return started
    }
}
