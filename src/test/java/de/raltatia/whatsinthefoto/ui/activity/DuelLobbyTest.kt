package de.raltatia.whatsinthefoto.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.WhatsInTheFoto
import de.raltatia.whatsinthefoto.entity.Duel
import de.raltatia.whatsinthefoto.remote.api.UserTokenStorage
import de.raltatia.whatsinthefoto.ui.fragment.UsernameFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.ServerSocket
import java.time.Duration

/** Duels against the game server's stand-in (stubs/standin/ApiServer), started here and named by the setting whatsinthefoto.api. */
@RunWith(RobolectricTestRunner::class)
class DuelLobbyTest {

    private val app = RuntimeEnvironment.getApplication() as WhatsInTheFoto

    private fun startServer() = System.setProperty("whatsinthefoto.api", standin.ApiServer.start(File("src/main/assets/photodata.txt"), 0))

    @After
    fun clearSetting() {
        System.clearProperty("whatsinthefoto.api")
    }

    @Test
    fun leagueDuelsFromHomeEndWithTheRankingTheServerComputed() {
        startServer()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val home = startHome(launcher)
        home.database.setLevel(20) // league matches open at level 20
        home.findViewById<View>(R.id.btnDuel).findViewById<View>(R.id.button).performClick()
        var lobby = Robolectric.buildActivity(DuelLobby::class.java, next(home)).setup().get()
        settle()
        assertTrue(lobby.userStorage.user.id != null) // registered: the server's player
        assertEquals(0, lobby.userStorage.user.ranking.league)

        // the first match is the tutorial, the second one the server's, each with three puzzles solved and two not
        for (expectedLeague in listOf(1, 1)) {
            lobby.findViewById<View>(R.id.userRankView).findViewById<View>(R.id.button).performClick()
            val intro = Robolectric.buildActivity(DuelIntro::class.java, next(lobby)).setup().get()
            val quiz = Robolectric.buildActivity(QuizDuel::class.java, next(intro)).setup().get()
            val duel = quiz.duel()
            for (round in duel.rounds.indices) {
                val solution = quiz.database.puzzleById(duel.rounds[round].puzzleId)!!.solution
                if (round < 3) for (letter in solution) {
                    quiz.keyboardView.getKeyView(quiz.keyboardView.getVisibleKeyIndex(letter.toString())).performClick()
                    idle()
                } else shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
            }
            val played = quiz.duel()
            assertEquals(3, played.result.userScore)
            var outcomeIntent: Intent? = null
            while (outcomeIntent == null) {
                quiz.supportFragmentManager.fragments.firstOrNull()?.view?.findViewById<View>(R.id.btnNext)
                    ?.takeIf { it.isEnabled && it.visibility == View.VISIBLE }?.performClick()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
                outcomeIntent = shadowOf(quiz).nextStartedActivity
            }
            val outcome = Robolectric.buildActivity(DuelOutcome::class.java, outcomeIntent).setup().get()
            assertEquals(played.getRankingResult(played.result.outcome), outcome.userStorage.user.ranking)
            outcome.onBackPressed()
            lobby = Robolectric.buildActivity(DuelLobby::class.java, next(outcome)).setup().get()
            settle()
            assertEquals(expectedLeague, lobby.userStorage.user.ranking.league) // what the server counted from the times sent
        }
    }

    @Test
    fun aFailingServerOrNoServerShowsTheTranslatedError() {
        startServer()
        app.getSharedPreferences(UserTokenStorage.PREF_NAME, Context.MODE_PRIVATE).edit().putString("token", "unknown").commit()
        assertTrue(errorShownByLobby().contains(app.getString(R.string.duelErrorApiError)))

        val closed = ServerSocket(0).use { it.localPort }
        System.setProperty("whatsinthefoto.api", "http://127.0.0.1:$closed/")
        assertTrue(errorShownByLobby().contains(app.getString(R.string.duelErrorNoNetwork)))
    }

    @Test
    fun aNameTheValidatorRejectsIsRefusedAndAnAcceptedOneReachesTheServer() {
        startServer()
        val lobby = Robolectric.buildActivity(DuelLobby::class.java).setup().get()
        settle()
        UsernameFragment.start(lobby, true)
        idle()
        val dialog = lobby.supportFragmentManager.fragments.filterIsInstance<UsernameFragment>().single().dialog!!
        val name = dialog.findViewById<EditText>(R.id.etName)
        name.setText("ab")
        dialog.findViewById<View>(R.id.btnConfirm).performClick()
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tvInvalidHint).visibility)
        assertNull(lobby.userStorage.user.name)

        name.setText("Ana")
        dialog.findViewById<View>(R.id.btnConfirm).performClick()
        settle()
        lobby.userStorage.user = lobby.userStorage.user.withName(null)
        val again = Robolectric.buildActivity(DuelLobby::class.java).setup().get()
        settle()
        assertEquals("Ana", again.userStorage.user.name) // the lobby shows the name the server holds
    }

    private fun errorShownByLobby(): String {
        val lobby = Robolectric.buildActivity(DuelLobby::class.java).setup().get()
        var error: DialogFragment? = null
        for (i in 0 until 200) {
            error = lobby.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()
            if (error != null) break
            settle(1)
        }
        settle(1)
        return texts(error!!.dialog!!.window!!.decorView).joinToString("\n")
    }

    private fun QuizDuel.duel(): Duel = QuizDuel::class.java.getDeclaredField("duel").let { it.isAccessible = true; it.get(this) as Duel }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun settle(n: Int = 40) = repeat(n) { idle(); Thread.sleep(50) }

    private fun next(activity: Activity): Intent {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(20)
            shadowOf(activity).nextStartedActivity?.let { return it }
        }
        throw AssertionError("nothing started from $activity: " + (activity as FragmentActivity).supportFragmentManager.fragments)
    }

    private fun startHome(intent: Intent): Main {
        val splash = Robolectric.buildActivity(Splash::class.java, intent).setup().get()
        return Robolectric.buildActivity(Main::class.java, next(splash)).setup().get().also { idle() }
    }

    private fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }
}
