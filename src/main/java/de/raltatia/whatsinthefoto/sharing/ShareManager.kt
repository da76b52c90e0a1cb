/*
 * Sends a Share to its destination: Facebook link shares go to the SDK's share or message dialog,
 * an AppShare starts one named app, and a CustomShare opens a system chooser of sorted, labeled
 * targets. Every app-bound intent starts from baseIntent, which places the text and optional image
 * URI into an ACTION_SEND intent. Facebook results reach the caller only through callbacks
 * registered on the two dialogs held here.
 */
package de.raltatia.whatsinthefoto.sharing

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.content.pm.LabeledIntent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build
import android.os.Parcelable
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.MessageDialog
import com.facebook.share.widget.ShareDialog
import de.raltatia.whatsinthefoto.sharing.dto.AppShare
import de.raltatia.whatsinthefoto.sharing.dto.ContentShare
import de.raltatia.whatsinthefoto.sharing.dto.CustomShare
import de.raltatia.whatsinthefoto.sharing.dto.FacebookShareLink
import de.raltatia.whatsinthefoto.sharing.dto.Share

class ShareManager(private val activity: Activity) {

    /**
     * Both dialogs are created once per manager, so callbacks registered on them stay attached to
     * the instances that later show the content.
     */
    private val facebookShareDialog: ShareDialog = ShareDialog(this.activity)
    private val facebookMessageDialog: MessageDialog = MessageDialog(this.activity)

    fun registerFbShareCallback(callbackManager: CallbackManager, callback: FacebookCallback<Sharer.Result>) {
        facebookShareDialog.registerCallback(callbackManager, callback)
    }

    fun registerFbMessengerShareCallback(callbackManager: CallbackManager, callback: FacebookCallback<Sharer.Result>) {
        facebookMessageDialog.registerCallback(callbackManager, callback)
    }

    /**
     * Any Share subtype not matched here is ignored without error.
     */
    fun share(share: Share) {
        when (share) {
            is FacebookShareLink.Wall -> {
                // When the dialog cannot show link content, the share is dropped silently.
                if (ShareDialog.canShow(ShareLinkContent::class.java)) {
                    val shareLinkContent = facebookSdkShareLinkContent(share)
                    facebookShareDialog.show(shareLinkContent)
                }
            }
            is FacebookShareLink.Messenger -> {
                if (MessageDialog.canShow(ShareLinkContent::class.java)) {
                    val shareLinkContent = facebookSdkShareLinkContent(share)
                    facebookMessageDialog.show(shareLinkContent)
                }
            }
            is AppShare -> openShareApp(share)
            is CustomShare -> openCustomShare(share)
            else -> {
            }
        }
    }

    private fun openShareApp(share: AppShare) {
        val appPackageName = share.appPackageName
        // The target package gets read access to the image URI before launch so it can open the
        // attached file.
        share.image?.let { activity.grantUriPermission(appPackageName, it, Intent.FLAG_GRANT_READ_URI_PERMISSION) }
        val intent = baseIntent(share)
        // Restricting the intent to one package skips the chooser; if that app is missing, the
        // ActivityNotFoundException is swallowed and nothing happens.
        intent.setPackage(appPackageName)
        try {
            activity.startActivity(intent)
        } catch (ignored: ActivityNotFoundException) {
        }
    }

    private fun openCustomShare(share: CustomShare) {
        val pm = activity.packageManager
        val shareIntent = Intent(Intent.ACTION_SEND)
        // The query uses the same MIME type that baseIntent sets, so only apps accepting this
        // content are listed.
        shareIntent.type = if (share.image != null) "image/jpg" else "text/plain"
        // Wrapping the result in a one-element list makes the chain optional: an empty query
        // result is filtered out, firstOrNull yields null, and no chooser opens.
        listOf(pm.queryIntentActivities(shareIntent, 0))
                .filterNot { it.isEmpty() }
                .map { resInfo -> customShareIntents(resInfo, share, pm) }
                .firstOrNull()
                ?.let { intentList ->
                    val chooser = if (Build.VERSION.SDK_INT >= 29)
                        // From SDK 29 the chooser wraps a real share intent, with the labeled
                        // intents offered alongside it.
                        Intent.createChooser(baseIntent(share), share.chooserTitle)
                    else if (Build.VERSION.SDK_INT >= 23)
                        // On SDK 23 to 28 the chooser's target is an empty Intent, so the listed
                        // entries are the initial intents.
                        Intent.createChooser(Intent(), share.chooserTitle)
                    else {
                        // Below SDK 23 the first intent in label order becomes the chooser's main
                        // target and is removed so it is not offered twice.
                        val mainIntent = intentList.removeAt(0)
                        Intent.createChooser(mainIntent, share.chooserTitle)
                    }
                    chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toTypedArray<Parcelable?>())
                    activity.startActivity(chooser)
                }
    }

    /**
     * Builds one LabeledIntent per resolved activity, skipping the listed packages, each aimed at
     * an exact component with that app's label and icon; the result is sorted by label and mutable
     * so openCustomShare can remove its first element.
     */
    private fun customShareIntents(resInfos: List<ResolveInfo>, share: CustomShare, pm: PackageManager) =
            resInfos.asSequence()
                    .map { resInfo -> Pair(resInfo, resInfo.activityInfo.packageName) }
                    .filterNot { (_, packageName) ->
                        packageName == "com.android.bluetooth" ||
                                packageName == "com.facebook.katana" ||
                                packageName == "com.facebook.orca" ||
                                packageName == "com.sec.android.app.FileShareClient" ||
                                packageName == "com.sec.chaton" ||
                                packageName == "com.sec.pcw"
                    }
                    .map { (resInfo, packageName) ->
                        val intent = baseIntent(share)
                        intent.component = ComponentName(packageName, resInfo.activityInfo.name)
                        val labeledIntent = LabeledIntent(intent, packageName, resInfo.loadLabel(pm), resInfo.icon)

                        // Each kept package is granted read access, since any of them may be
                        // chosen.
                        share.image?.let { activity.grantUriPermission(packageName, it, Intent.FLAG_GRANT_READ_URI_PERMISSION) }

                        labeledIntent
                    }
                    .sortedBy { it.loadLabel(pm).toString() }
                    .toMutableList()

    private fun facebookSdkShareLinkContent(link: FacebookShareLink): ShareLinkContent {
        return ShareLinkContent.Builder()
                .setContentUrl(link.uri)
                .build()
    }

    companion object {
        fun baseIntent(share: ContentShare): Intent {
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The text goes under both sms_body and EXTRA_TEXT so apps reading either key receive
            // it.
            intent.putExtra("sms_body", share.text)
            intent.putExtra(Intent.EXTRA_TEXT, share.text)

            val mimeType: String
            if (share.image != null) {
                intent.putExtra(Intent.EXTRA_STREAM, share.image as Parcelable)
                mimeType = "image/jpg"
            } else {
                mimeType = "text/plain"
            }
            intent.type = mimeType
            return intent
        }
    }
}
