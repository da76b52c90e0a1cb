package de.raltatia.whatsinthefoto.sharing

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.facebook.FacebookActivity
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.core.QuizSingle
import de.raltatia.whatsinthefoto.core.passTutorial
import de.raltatia.whatsinthefoto.model.GameMode
import de.raltatia.whatsinthefoto.sharing.config.ShareChannel
import de.raltatia.whatsinthefoto.sharing.christmas.ChristmasActivity
import de.raltatia.whatsinthefoto.sharing.easter.EasterActivity
import de.raltatia.whatsinthefoto.sharing.easter.EasterGreetingsDialog
import de.raltatia.whatsinthefoto.tracking.DefaultTracker
import de.raltatia.whatsinthefoto.tracking.ShareTracker
import de.raltatia.whatsinthefoto.ui.activity.Main
import de.raltatia.whatsinthefoto.ui.activity.homeFrom
import de.raltatia.whatsinthefoto.ui.activity.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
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
 * Sharing: the quiz's share buttons, and the Christmas and Easter greetings, whose screens (opened from their home entries
 * while their remote-config switches are on) show the shipped photos and send the greetings picture to a share app. Each
 * picture is served by the manifest's FileProvider. The screens decode their photos with ImageDecoder, which only
 * Robolectric's native graphics mode runs on SDK 35.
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

    @After
    fun serveNoRemoteConfig() {
        System.clearProperty("whatsinthefoto.remoteconfig")
    }

    /** With the Christmas switch on, home shows its entry, whose tap opens the Christmas screen with its photos. */
    @Test
    fun theChristmasEntryOnHomeOpensTheChristmasScreen() {
        System.setProperty("whatsinthefoto.remoteconfig", "android_special_share_christmas=true")
        val home = homeFrom(app).get()
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.btnChristmasSpecial).visibility)

        val intent = home.tap(R.id.btnChristmasSpecial)!!
        assertEquals(ChristmasActivity::class.java.name, intent.component!!.className)
        val christmas = Robolectric.buildActivity(ChristmasActivity::class.java, intent).setup().get()
        idle()
        assertNotNull(christmas.findViewById<ImageView>(R.id.pic1).drawable)
    }

    /** The Easter switch served false hides its entry; the Christmas one (on by default) stays. */
    @Test
    fun theEasterSwitchServedFalseHidesItsEntry() {
        System.setProperty("whatsinthefoto.remoteconfig", "android_special_share_easter=false")
        val home = homeFrom(app).get()
        assertEquals(View.GONE, home.findViewById<View>(R.id.btnEasterSpecial).visibility)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.btnChristmasSpecial).visibility)
    }

    @Test
    fun christmasSendsItsGreetingsPictureToAShareApp() = sendsGreetings(ChristmasActivity::class.java, R.id.pic1, "christmas_share_")

    @Test
    fun easterSendsItsGreetingsPictureFromItsDialogToAShareApp() = sendsGreetings(EasterActivity::class.java, R.id.pic4, "easter_share_") {
        (it as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<EasterGreetingsDialog>().single()
            .requireView().findViewById<View>(R.id.button).performClick()
    }

    /** From home's Easter entry: a picked picture that cannot be read leaves the photo shown before it in place for the greetings. */
    @Test
    fun easterKeepsItsPhotoWhenThePickedPictureCannotBeRead() {
        val easter = Robolectric.buildActivity(EasterActivity::class.java, homeFrom(app).get().tap(R.id.btnEasterSpecial)).setup().get()
        val photo = File(app.filesDir, "whatsapp_share/easter_special_4.jpg")
        for (i in 0 until 100) if (!photo.isFile) { idle(); Thread.sleep(50) }

        easter.findViewById<View>(R.id.pic4).performClick()
        val pick = shadowOf(easter).nextStartedActivityForResult
        shadowOf(easter).callOnActivityResult(pick.requestCode, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(app.cacheDir, "gone.jpg"))))
        for (i in 0 until 10) { idle(); Thread.sleep(50) }
        assertTrue(photo.isFile)
    }

    /** The quiz's WhatsApp button (there while WhatsApp is installed) sends the puzzle's share picture, tracked as a WhatsApp share; once WhatsApp is gone, nothing. */
    @Test
    fun theQuizSendsThePuzzlePictureToWhatsAppAndNothingOnceItIsGone() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        val home = homeFrom(app).get()
        val quiz = jugar(home)
        val tracked = mutableListOf<ShareTracker.Method>()
        quiz.shareController.tracker = object : DefaultTracker() {
            override fun logTryShareLevel(gameMode: GameMode, method: ShareTracker.Method, puzzleId: Int) { tracked += method }
        }
        val whatsApp = quiz.shareView.findViewWithTag<View>(ShareChannel.WhatsApp)

        whatsApp.performClick()
        val send = started(quiz)
        assertEquals(listOf(ShareTracker.Method.WHATSAPP), tracked)
        assertEquals("com.whatsapp", send.`package`)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("utm_content=${home.database.currentPuzzle()!!.id}"))
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("${app.packageName}.fileprovider", uri.authority)
        assertEquals(600 to 636, BitmapFactory.decodeStream(app.contentResolver.openInputStream(uri)).run { width to height })

        shadowOf(app.packageManager).removePackage("com.whatsapp")
        shadowOf(app).checkActivities(true) // a start no app answers throws, as on a device
        whatsApp.performClick()
        val folder = File(app.filesDir, "whatsapp_share")
        for (i in 0 until 100) if (folder.list()!!.toList() == listOf(uri.lastPathSegment)) Thread.sleep(50) else break
        for (i in 0 until 10) { idle(); Thread.sleep(50) }
        assertNull(shadowOf(quiz).nextStartedActivity)
    }

    /** The quiz's Facebook button, on a device without the Facebook app, opens the Facebook SDK's web share dialog. */
    @Test
    fun theQuizsFacebookButtonOpensFacebooksShareDialog() {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET) // as Android grants the manifest's INTERNET on install
        val quiz = jugar(homeFrom(app).get())

        quiz.shareView.findViewWithTag<View>(ShareChannel.Facebook).performClick()
        val dialog = started(quiz)
        assertEquals(FacebookActivity::class.java.name, dialog.component!!.className)
        assertFalse(Robolectric.buildActivity(FacebookActivity::class.java, dialog).setup().get().isFinishing)
    }

    /** Jugar from [home], past level 1's tutorial. */
    private fun jugar(home: Main): QuizSingle =
        Robolectric.buildActivity(QuizSingle::class.java, home.tap(R.id.btnPlay)).setup().get().also { idle(); passTutorial(it) }

    /** Opens [screen] with its photo [picId] shown, taps Send (then [confirm]): the greetings picture goes in a chooser to a share app. */
    private fun sendsGreetings(screen: Class<out Activity>, picId: Int, prefix: String, confirm: (Activity) -> Unit = {}) {
        val info = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.example.chat"; name = "com.example.chat.Send" }
        }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("image/jpg"), info)
        val activity = Robolectric.buildActivity(screen).setup().get()
        idle()
        assertNotNull(activity.findViewById<ImageView>(picId).drawable)

        activity.findViewById<View>(R.id.btnSend).performClick()
        idle()
        confirm(activity)

        val chooser = started(activity)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("${app.packageName}.fileprovider", uri.authority)
        val picture = File(app.filesDir, "whatsapp_share/" + uri.lastPathSegment)
        assertTrue(uri.toString(), picture.name.startsWith(prefix) && BitmapFactory.decodeFile(picture.path).height == 1280)
        val target = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.single() as Intent
        assertEquals("com.example.chat", target.component!!.packageName)
    }

    /** The intent [activity] starts once its share picture is written. */
    private fun started(activity: Activity): Intent {
        for (i in 0 until 100) {
            idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("nothing was sent")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
