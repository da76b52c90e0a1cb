package de.raltatia.whatsinthefoto.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.inappupdate.InAppUpdate
import de.raltatia.whatsinthefoto.model.NotificationType
import de.raltatia.whatsinthefoto.notification.NotificationAnalytics
import de.raltatia.whatsinthefoto.storage.database.PuzzleImporter
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

private const val EXTRA_NOTIFICATION_TYPE = "NotificationType"

fun splashIntent(context: Context, fromNotification: NotificationType): Intent = Intent(context, Splash::class.java).apply {
  flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
  putExtra(EXTRA_NOTIFICATION_TYPE, fromNotification.ordinal)
}

fun splashIntent(context: Context): Intent = Intent(context, Splash::class.java).apply {
  flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
}

/** The launcher: counts a click on a notification, offers the in-app update its release mode asks for, imports the shipped puzzles (once per version) away from the main thread and hands over to [Main]. */
class Splash : WhatsInTheFotoActivity() {

  @Inject lateinit var analytics: NotificationAnalytics
  @Inject lateinit var puzzleImporter: PuzzleImporter
  @Inject lateinit var inAppUpdate: InAppUpdate

  override fun inject(component: ActivityComponent) = component.inject(this)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_splash)

    if (intent.hasExtra(EXTRA_NOTIFICATION_TYPE)) {
      analytics.logNotificationClicked(NotificationType.fromOrdinal(intent.getIntExtra(EXTRA_NOTIFICATION_TYPE, 0)))
    }

    GlobalScope.launch(Dispatchers.Main) {
      inAppUpdate.updateAsync(this@Splash).await()
      withContext(Dispatchers.IO) { puzzleImporter.importItems() }
      goToMain()
    }
  }

  private fun goToMain() {
    Main.start(this)
    finish()
  }

  override fun onBackPressed() {
    finish()
  }
}
