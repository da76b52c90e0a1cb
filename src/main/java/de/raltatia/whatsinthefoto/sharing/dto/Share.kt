package de.raltatia.whatsinthefoto.sharing.dto

import android.net.Uri

/** What [de.raltatia.whatsinthefoto.sharing.ShareManager] shares. */
interface Share

/** A text, with an optional image, sent with [android.content.Intent.ACTION_SEND]. */
interface ContentShare : Share {
    val text: String
    val image: Uri?
}

/** Shared straight into the app with the package [appPackageName]. */
data class AppShare(val appPackageName: String, override val text: String, override val image: Uri?) : ContentShare

/** Shared through a chooser of the apps that take it. */
data class CustomShare(val chooserTitle: String, override val text: String, override val image: Uri?) : ContentShare

/** A link shared through the Facebook SDK's dialogs. */
sealed class FacebookShareLink(val uri: Uri) : Share {
    class Wall(uri: Uri) : FacebookShareLink(uri)
    class Messenger(uri: Uri) : FacebookShareLink(uri)
}
