package de.raltatia.whatsinthefoto.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import de.raltatia.whatsinthefoto.AppConfig
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.error.ErrorDialogFragment
import de.raltatia.whatsinthefoto.error.Errors
import de.raltatia.whatsinthefoto.inappupdate.InAppUpdate
import de.raltatia.whatsinthefoto.model.FriendCreateResponse
import de.raltatia.whatsinthefoto.model.FriendGameConnector
import de.raltatia.whatsinthefoto.model.NotificationType
import de.raltatia.whatsinthefoto.notification.NotificationAnalytics
import de.raltatia.whatsinthefoto.sharing.DuelInviteDeepLink
import de.raltatia.whatsinthefoto.storage.database.PuzzleImporter
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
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

/**
 * The launcher: counts a click on a notification, offers the in-app update its release mode asks for, imports the shipped puzzles (once per version) away from the main thread and hands over to [Main].
 * A duel invite link ([DuelInviteDeepLink]) makes the friend game with the inviting player and opens the lobby over [Main].
 */
class Splash : WhatsInTheFotoActivity(), ErrorDialogFragment.Listener {

  @Inject lateinit var analytics: NotificationAnalytics
  @Inject lateinit var puzzleImporter: PuzzleImporter
  @Inject lateinit var inAppUpdate: InAppUpdate
  @Inject lateinit var appConfig: AppConfig
  @Inject lateinit var friendGameConnector: FriendGameConnector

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
      val invite = DuelInviteDeepLink.fromUri(intent.data, appConfig)
      if (invite != null) acceptInvite(invite) else goToMain()
    }
  }

  /** Makes the friend game with the inviting player: a new one opens the lobby with its message, a known one the lobby. */
  private fun acceptInvite(invite: DuelInviteDeepLink) {
    Observable
      .fromCallable { friendGameConnector.create(invite.userId) }
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .compose(Errors(this).createTransformer<FriendCreateResponse>())
      .subscribe { response ->
        Main.start(this)
        if (response.isNew) DuelLobby.start(this, response.game.opponent.getDisplayName(this)) else DuelLobby.start(this)
        finish()
      }
  }

  override fun onConfirmError() = goToMain()

  private fun goToMain() {
    Main.start(this)
    finish()
  }

  override fun onBackPressed() {
    finish()
  }
}
