/*
 * Handles the hint alarm intent by injecting its dependencies and then asking a presenter for the
 * core game mode to show a hint.
 */
package de.raltatia.whatsinthefoto.notification.hint

import android.content.Context
import android.content.Intent
import android.util.Log

import de.raltatia.whatsinthefoto.component.Components
import de.raltatia.whatsinthefoto.model.GameMode
import de.raltatia.whatsinthefoto.notification.NotificationIntentReceiver

import javax.inject.Inject

class HintAlarmReceiver : NotificationIntentReceiver() {

    @Inject lateinit var presenterFactory: HintNotificationPresenterFactory

    override fun onNotificationIntent(context: Context, intent: Intent) {
        Log.v("Notification", "HintAlarmReceiver onReceive")
        // Injection must come before presenterFactory is read, since reading an uninitialized
        // lateinit property throws.
        Components.getApplicationComponent().inject(this)
        // If the factory returns no presenter, nothing is shown.
        presenterFactory.createPresenterFor(GameMode.CORE)?.showHint()
    }
}
