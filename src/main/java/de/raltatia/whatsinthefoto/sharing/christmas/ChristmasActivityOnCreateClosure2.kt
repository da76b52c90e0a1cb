/*
 * Click handler that logs a preview share tap. It then launches a coroutine on the activity that
 * builds a caption, a link text and a content URI for the rendered share file. Finally it passes
 * all three to the activity's custom share flow.
 */
package de.raltatia.whatsinthefoto.sharing.christmas

import android.view.View
import androidx.core.content.FileProvider
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.sharing.dto.CustomShare
import kotlinx.coroutines.launch

internal class ChristmasActivityOnCreateClosure2(private val activity: ChristmasActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.christmasAnalytics.logPreviewShareTap()
        activity.launch {
            val caption = activity.getString(R.string.specialShareXmasShareCaption)
            val text = activity.getString(R.string.specialShareXmasLink, "android")
            val imageUri =
                FileProvider.getUriForFile(activity, "${activity.packageName}.fileprovider", activity.shareFile(activity))
            activity.openCustomShare(CustomShare(caption, text, imageUri))
        }
    }
}
