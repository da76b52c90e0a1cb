package de.raltatia.whatsinthefoto.ui.activity

import android.content.Context
import android.content.Intent
import de.raltatia.whatsinthefoto.model.NotificationType

private const val EXTRA_NOTIFICATION_TYPE = "NotificationType"

fun splashIntent(context: Context, fromNotification: NotificationType): Intent = Intent(context, Splash::class.java).apply {
  flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
  putExtra(EXTRA_NOTIFICATION_TYPE, fromNotification.ordinal)
}

fun splashIntent(context: Context): Intent = Intent(context, Splash::class.java).apply {
  flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
}
