/*
 * Starts the app the way the launcher or a notification does and checks what the home screen
 * shows, where its buttons lead and which items Settings lists. Each test gets its home screen
 * from homeFrom, which idles the main looper until Splash asks for Main and then builds Main from
 * that intent. Clicks are followed by a looper idle, and the asked-for screen is read from the
 * home's shadow. shownTexts walks the visible view tree; its output is both printed and searched
 * for the settings labels.
 */
package de.raltatia.whatsinthefoto.ui.activity

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.WhatsInTheFoto
import de.raltatia.whatsinthefoto.model.NotificationType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The program's start as Android does it: the manifest's launcher activity (Splash) imports the shipped puzzles and hands
 * over to the home screen. Run alone (README) it prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    /**
     * The cast holds because NewProcessApplication, the application each test runs, extends
     * WhatsInTheFoto.
     */
    private val app = RuntimeEnvironment.getApplication() as WhatsInTheFoto

    @Test
    fun launcherStartShowsHomeWithLevelAndCoins() {
        // The !! fails the test at once if the manifest gives the package no launcher activity.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val home = homeFrom(app, launcher).get()

        // Level "1" holds only on fresh game data, which each test gets from its new application.
        assertEquals("1", home.findViewById<TextView>(R.id.tvLevel).text.toString())
        // Only a lower bound is checked, so the test does not depend on how many coins a new
        // player starts with.
        assertTrue(home.findViewById<TextView>(R.id.tvCoins).text.toString().toInt() >= 0)
        // Each visible non-empty text goes on its own line, as "entryName: text" when its view has
        // an id, under the "Home screen:" header.
        println(shownTexts(home.window.decorView).joinToString("\n", "Home screen:\n"))
    }

    @Test
    fun notificationStartReachesHome() {
        // Splash is started with the intent a daily notification carries; homeFrom still asserts
        // that Splash hands over to Main.
        val home = homeFrom(app, splashIntent(app, NotificationType.DAILY)).get()

        assertEquals("1", home.findViewById<TextView>(R.id.tvLevel).text.toString())
    }

    @Test
    fun eachHomeButtonOpensItsScreen() {
        val home = homeFrom(app).get()
        // Two entries lead to ShopActivity: the coins counter is tappable as well as the shop
        // button. Screens are named by class name strings, so those activities need no import
        // here.
        val screens = mapOf(
            R.id.btnPlay to "de.raltatia.whatsinthefoto.core.QuizSingle",
            R.id.btnDuel to DuelLobby::class.java.name,
            R.id.btnShop to "de.raltatia.whatsinthefoto.ui.shop.ShopActivity",
            R.id.btnSettings to "de.raltatia.whatsinthefoto.settings.Settings",
            R.id.tvCoins to "de.raltatia.whatsinthefoto.ui.shop.ShopActivity")
        // nextStartedActivity removes the intent it returns, so each assertion sees only the
        // screen its own click asked for. Home stays in place, so one home serves every button.
        for ((buttonId, screen) in screens) {
            val button = home.findViewById<View>(buttonId)
            (button.findViewById<View>(R.id.button) ?: button).performClick() // an IconButton is tapped on its inner button
            shadowOf(Looper.getMainLooper()).idle()
            // The safe calls turn a click that started nothing into a failed assertion showing
            // null, not a NullPointerException.
            assertEquals(screen, shadowOf(home).nextStartedActivity?.component?.className)
        }
    }

    @Test
    fun settingsFromHomeListTheItemsTheFlavorSwitchesOn() {
        val home = homeFrom(app).get()
        // No fallback to the outer view here: the settings button must hold the inner R.id.button,
        // or this line throws.
        home.findViewById<View>(R.id.btnSettings).findViewById<View>(R.id.button).performClick()
        val settings = Robolectric.buildActivity(de.raltatia.whatsinthefoto.settings.Settings::class.java,
            shadowOf(home).nextStartedActivity).setup().get()
        val list = settings.findViewById<android.widget.ListView>(R.id.lvSettings)
        // getView with a null convertView builds a fresh row for each position. A row's texts are
        // joined with ", " and the rows with newlines.
        val labels = (0 until list.adapter.count).map {
            shownTexts(list.adapter.getView(it, null, list)).joinToString()
        }.joinToString("\n")

        for (label in listOf(R.string.challengeNotificationSetting, R.string.duelNotificationSetting, R.string.redeemCodeTitle, R.string.duelRename)) {
            // The full label text is the failure message, so a missing item shows against
            // everything that was listed.
            assertTrue(labels, labels.contains(app.getString(label)))
        }
    }

    /**
     * An invisible or gone view drops its whole subtree. A ViewGroup contributes its children's
     * texts in child order. Only a TextView with text adds an entry, and Buttons count as
     * TextViews. Any other leaf adds nothing.
     */
    private fun shownTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
        view is TextView && view.text.isNotEmpty() ->
            listOf((if (view.id != View.NO_ID) view.resources.getResourceEntryName(view.id) + ": " else "") + view.text)
        else -> emptyList()
    }
}
