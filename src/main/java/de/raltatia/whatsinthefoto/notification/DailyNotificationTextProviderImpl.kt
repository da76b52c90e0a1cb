/*
 * Supplies the daily puzzle notification text from a string resource, read through the injected
 * application context so that no activity is held.
 */
package de.raltatia.whatsinthefoto.notification

import android.content.Context

import de.raltatia.whatsinthefoto.R

import javax.inject.Inject
import javax.inject.Named

/** The text of the daily puzzle notification. */
class DailyNotificationTextProviderImpl @Inject constructor(
    @Named("ApplicationContext") private val context: Context
) : DailyNotificationTextProvider {

    override fun text(): String = context.getString(R.string.dailyNotification)
}
