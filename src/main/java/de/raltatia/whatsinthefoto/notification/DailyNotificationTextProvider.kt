/*
 * Supplies the message text shown in the daily puzzle notification.
 */
package de.raltatia.whatsinthefoto.notification

interface DailyNotificationTextProvider {

    fun text() : String

}
