/*
 * Shows the season-end notification when its alarm intent arrives. obtainIntent builds that intent
 * with the season as a Parcelable extra. On receipt, the season's display name in the device's
 * default locale goes into the notification text.
 */
package de.raltatia.whatsinthefoto.notification

import android.content.Context
import android.content.Intent
import java.util.Locale

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.component.Components
import de.raltatia.whatsinthefoto.entity.Season
import de.raltatia.whatsinthefoto.model.NotificationType

/** Reminds of the end of a duel season. */
class SeasonEndAlarmReceiver : NotificationIntentReceiver() {

    override fun onNotificationIntent(context: Context, intent: Intent) {
        // Injection must come first, because analytics is a lateinit field that is read when the
        // notification is built.
        Components.getApplicationComponent().inject(this)
        // An intent without the season extra is dropped and no notification is shown.
        val season = intent.getParcelableExtra<Season>(EXTRA_SEASON) ?: return
        val message = context.getString(R.string.seasonEndNotification, season.getDisplayName(Locale.getDefault()))
        Notification(context, analytics, message, NotificationType.SEASON_END).show()
    }

    companion object {
        private const val EXTRA_SEASON = "season"

        @JvmStatic
        fun obtainIntent(context: Context, season: Season): Intent =
            Intent(context, SeasonEndAlarmReceiver::class.java).putExtra(EXTRA_SEASON, season)
    }
}
