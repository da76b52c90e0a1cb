package de.raltatia.whatsinthefoto.sharing

import de.raltatia.whatsinthefoto.sharing.config.ShareChannel
import de.raltatia.whatsinthefoto.tracking.ShareTracker

internal fun ShareChannel.toShareMethod() = when (this) {
    ShareChannel.Facebook -> ShareTracker.Method.FACEBOOK
    ShareChannel.WhatsApp -> ShareTracker.Method.FACEBOOK
    ShareChannel.Instagram -> ShareTracker.Method.INSTAGRAM
    ShareChannel.Snapchat -> ShareTracker.Method.SNAPCHAT
    ShareChannel.FacebookMessenger -> ShareTracker.Method.FACEBOOK_MESSENGER
    ShareChannel.Mms -> ShareTracker.Method.MMS
    ShareChannel.CustomShare -> ShareTracker.Method.CUSTOM
    ShareChannel.VKontakte -> ShareTracker.Method.VK
    ShareChannel.Odnoklassniki -> ShareTracker.Method.ODNOKLASSNIKI
}
