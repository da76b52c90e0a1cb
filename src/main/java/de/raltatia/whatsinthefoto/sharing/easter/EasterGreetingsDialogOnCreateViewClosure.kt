/*
 * Handles a tap on the Easter greeting dialog: it logs the tap, then starts a coroutine on the
 * dialog that builds a title, a caption and a content URI for the dialog's share file. It passes
 * them to ShareManager as one CustomShare. The activity is read once, before the coroutine starts,
 * and reused inside it.
 */
package de.raltatia.whatsinthefoto.sharing.easter

import android.view.View
import androidx.core.content.FileProvider
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.sharing.ShareManager
import de.raltatia.whatsinthefoto.sharing.dto.CustomShare
import kotlinx.coroutines.launch

internal class EasterGreetingsDialogOnCreateViewClosure(
    private val dialog: EasterGreetingsDialog
) : View.OnClickListener {

    override fun onClick(view: View) {
        val activity = dialog.activity
        // Sharing needs an attached activity for its context and package name, so without one the
        // dialog just closes and nothing is logged.
        if (activity == null) {
            dialog.dismissAllowingStateLoss()
            return
        }

        dialog.easterAnalytics.logPreviewShareTap()
        dialog.launch {
            val shareManager = ShareManager(activity)

            val title = dialog.getString(R.string.specialShareEasterSend)
            val caption = dialog.getString(R.string.specialShareEasterLink, "android")
            val authority = activity.packageName + ".fileprovider"
            val imageFile = dialog.shareFile(activity)
            val imageUri = FileProvider.getUriForFile(activity, authority, imageFile)
            shareManager.share(CustomShare(title, caption, imageUri))
        }
    }
}
