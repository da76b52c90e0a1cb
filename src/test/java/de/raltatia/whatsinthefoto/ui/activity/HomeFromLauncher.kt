package de.raltatia.whatsinthefoto.ui.activity

import android.app.Application
import android.support.v4.content.FileProvider
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.impl.WorkManagerImpl
import com.google.android.gms.measurement.AppMeasurementService
import com.mopub.common.MoPub
import android.content.Intent
import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowNetworkCapabilities
import de.raltatia.whatsinthefoto.WhatsInTheFoto
import de.raltatia.whatsinthefoto.io.AppFileAccess
import sun.misc.Unsafe

/** StartTest's start: Splash with [intent] (the launcher's by default) hands over to the home screen, which is started. */
internal fun homeFrom(app: Application, intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!): ActivityController<Main> {
    val splashScreen = Robolectric.buildActivity(Splash::class.java, intent).setup()
    val splash = splashScreen.get()
    var next: Intent? = null
    // Polls up to 200 rounds of 50 ms, about 10 s, because Splash may hand over only after work
    // off the main thread; idling the main looper each round runs whatever that work posts back.
    for (i in 0 until 200) {
        shadowOf(Looper.getMainLooper()).idle()
        next = shadowOf(splash).nextStartedActivity
        if (next != null) break
        Thread.sleep(50)
    }
    // If no activity was started within the budget, next!! throws here before the assertion runs.
    assertEquals(Main::class.java.name, next!!.component!!.className)
    assertTrue(splash.isFinishing)
    splashScreen.pause().stop() // finished, it leaves the screen as Android takes it away
    // Idles once more so everything Main posted during setup has run before the caller reads its
    // views.
    return Robolectric.buildActivity(Main::class.java, next).setup().also { shadowOf(Looper.getMainLooper()).idle() }
}

/** Taps a home button (an IconButton is tapped on its inner button) and returns the screen it asked for. */
internal fun Main.tap(buttonId: Int): Intent? {
    val button = findViewById<View>(buttonId)
    (button.findViewById<View>(de.raltatia.whatsinthefoto.R.id.button) ?: button).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    return shadowOf(this).nextStartedActivity
}

/** A new process of the app on an online device: its WorkManager, MoPub not yet initialized, no screen started yet, and the providers of its manifest. */
internal fun startProcess(app: Application) {
    // ProcessLifecycleOwner is a singleton that outlives each test; zeroed counters and both sent
    // flags set make it treat the next start as a fresh process coming to the foreground.
    for ((field, value) in listOf("mStartedCounter" to 0, "mResumedCounter" to 0, "mPauseSent" to true, "mStopSent" to true))
        ProcessLifecycleOwner::class.java.getDeclaredField(field).apply { isAccessible = true }.set(ProcessLifecycleOwner.get(), value)
    // Clearing the default instance and the delegate lets WorkManager initialize again with this
    // test's application instead of keeping an earlier one.
    WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    WorkManagerImpl.setDelegate(null)
    // Resets the flag so the app's MoPub initialization runs again rather than being treated as
    // done.
    MoPub::class.java.getDeclaredField("sSdkInitialized").apply { isAccessible = true }.set(null, false)
    // The shadow and ApplicationInfo both name the package as the process, as in the app's main
    // process.
    ShadowApplication.setProcessName(app.packageName)
    app.applicationInfo.processName = app.packageName
    val connectivity = app.getSystemService(ConnectivityManager::class.java)
    // The active network gets INTERNET and VALIDATED, so it reports as online.
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    })
    // Creates each manifest provider by class name; attachInfo also runs its onCreate with this
    // application. A manifest with no providers yields null, which orEmpty turns into no loop.
    for (info in app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()) {
        (Class.forName(info.name).newInstance() as ContentProvider).attachInfo(app, info)
    }
}

/** The game's application in each test (robolectric.properties names it): it renews the file access before the game opens its database. */
class NewProcessApplication : WhatsInTheFoto() {
    override fun onCreate() {
        // Must run before super.onCreate, so nothing started there reaches the previous test's
        // application or files folder.
        renewFileAccess(this)
        super.onCreate()
        bindOwnServices(this)
    }
}

/**
 * Android starts a service of the app's manifest that the app binds, Robolectric answers with no binder: the manifest's
 * measurement service (Firebase Analytics' own implementation, which it binds where Play services is absent) answers.
 */
private fun bindOwnServices(app: Application) {
    // Robolectric hands back this binder only for an intent equal to this one, so the action and
    // class must match what the app binds with.
    val intent = Intent("com.google.android.gms.measurement.START").setClassName(app, AppMeasurementService::class.java.name)
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component,
        Robolectric.buildService(AppMeasurementService::class.java, intent).create().get().onBind(intent))
}

/**
 * AppFileAccess keeps the application of the process that first used it, and FileProvider the files folder it first
 * served; each test's application stands for a new process. The JIT would fold AppFileAccess's static finals: the pom's
 * surefire argLine keeps its methods interpreted.
 */
private fun renewFileAccess(app: Application) {
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    // A final static field refuses Field.set, so the value is written through Unsafe at the
    // field's static slot.
    val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
    // AppFileAccess holds the files folder as an absolute path string, not a File.
    for ((name, value) in listOf("app" to app, "filesDir" to app.filesDir.absolutePath)) {
        val field = AppFileAccess::class.java.getDeclaredField(name)
        unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), value)
    }
}
