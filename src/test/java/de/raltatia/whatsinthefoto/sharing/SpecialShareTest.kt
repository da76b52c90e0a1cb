package de.raltatia.whatsinthefoto.sharing

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.sharing.christmas.ChristmasActivity
import de.raltatia.whatsinthefoto.sharing.easter.EasterActivity
import de.raltatia.whatsinthefoto.sharing.easter.EasterGreetingsDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The Christmas and Easter greetings: their screens show the shipped photos and send the greetings picture, served by the
 * manifest's FileProvider, to a share app. (Nothing in the program opens these screens; they start as the manifest's.)
 * The screens decode their photos with ImageDecoder, which only Robolectric's native graphics mode runs on SDK 35.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class SpecialShareTest {

    private val app = RuntimeEnvironment.getApplication()

    /** FileProvider keeps each authority's folders for the process: forget the folders of an earlier test's app. */
    @Before
    fun forgetEarlierTestsFolders() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    @Test
    fun christmasSendsItsGreetingsPictureToAShareApp() {
        installShareApp()
        val christmas = Robolectric.buildActivity(ChristmasActivity::class.java).setup().get()
        idle()
        assertNotNull(christmas.findViewById<ImageView>(R.id.pic1).drawable)

        christmas.findViewById<View>(R.id.btnSend).performClick()

        assertSharesPicture(christmas, "christmas_share_")
    }

    @Test
    fun easterSendsItsGreetingsPictureFromItsDialogToAShareApp() {
        installShareApp()
        val easter = Robolectric.buildActivity(EasterActivity::class.java).setup().get()
        idle()
        assertNotNull(easter.findViewById<ImageView>(R.id.pic4).drawable)

        easter.findViewById<View>(R.id.btnSend).performClick()
        idle()
        val dialog = (easter as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<EasterGreetingsDialog>().single()
        dialog.requireView().findViewById<View>(R.id.button).performClick()

        assertSharesPicture(easter, "easter_share_")
    }

    private fun installShareApp() {
        val info = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.example.chat"; name = "com.example.chat.Send" }
        }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("image/jpg"), info)
    }

    private fun assertSharesPicture(activity: Activity, prefix: String) {
        var chooser: Intent? = null
        for (i in 0 until 100) {
            idle()
            chooser = shadowOf(activity).nextStartedActivity ?: run { Thread.sleep(50); null } ?: continue
            break
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("${app.packageName}.fileprovider", uri.authority)
        val picture = File(app.filesDir, "whatsapp_share/" + uri.lastPathSegment)
        assertTrue(uri.toString(), picture.name.startsWith(prefix) && BitmapFactory.decodeFile(picture.path).height == 1280)
        val target = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.single() as Intent
        assertEquals("com.example.chat", target.component!!.packageName)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
