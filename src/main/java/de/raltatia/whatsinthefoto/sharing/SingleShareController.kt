/*
 * Shares the current single-mode puzzle to Facebook, Messenger, Snapchat or an Android share
 * intent, and logs share attempts and Facebook successes. On construction the controller is
 * injected from the quiz's application component and subscribes to puzzle changes, which supply
 * the PuzzleManager and spaced letter string that sharing reads. A click therefore has to come
 * after the first puzzle change. Image channels render a share bitmap file on the IO dispatcher,
 * then pass it to Snap Creative Kit or wrap it in a FileProvider URI. Facebook results arrive only
 * when onActivityResult is forwarded to the CallbackManager.
 */
package de.raltatia.whatsinthefoto.sharing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.core.content.FileProvider

import com.facebook.CallbackManager
import com.facebook.share.Sharer
import com.snapchat.kit.sdk.SnapCreative
import com.snapchat.kit.sdk.creative.api.SnapCreativeKitCompletionCallback
import com.snapchat.kit.sdk.creative.api.SnapCreativeKitSendError
import com.snapchat.kit.sdk.creative.exceptions.SnapMediaSizeException
import com.snapchat.kit.sdk.creative.models.SnapPhotoContent

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.common.ImageOrderRepository
import de.raltatia.whatsinthefoto.core.QuizSingle
import de.raltatia.whatsinthefoto.entity.manager.DailyPuzzleManager
import de.raltatia.whatsinthefoto.entity.manager.PuzzleManager
import de.raltatia.whatsinthefoto.media.SoundAdapter
import de.raltatia.whatsinthefoto.model.GameMode
import de.raltatia.whatsinthefoto.prestige.PrestigeRepository
import de.raltatia.whatsinthefoto.sharing.config.ShareChannel
import de.raltatia.whatsinthefoto.sharing.config.ShareChannelConfig
import de.raltatia.whatsinthefoto.sharing.dto.AppShare
import de.raltatia.whatsinthefoto.sharing.dto.CustomShare
import de.raltatia.whatsinthefoto.sharing.dto.FacebookShareLink
import de.raltatia.whatsinthefoto.tracking.CrashlyticsErrorTracker
import de.raltatia.whatsinthefoto.tracking.ShareTracker
import de.raltatia.whatsinthefoto.tracking.Tracker
import de.raltatia.whatsinthefoto.ui.activity.lifecycle.DefaultActivityLifecycleListener
import de.raltatia.photon.core.system.Device

import io.reactivex.disposables.Disposable

import java.io.File
import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Controls the behaviour of sharing media in single mode.
 */
class SingleShareController(
    quiz: QuizSingle,
    private val shareView: ShareView,
    private val gameMode: GameMode
) : DefaultActivityLifecycleListener() {

    /**
     * The quiz must also be a Context, and below an Activity, or construction fails with a
     * ClassCastException.
     */
    private val context = quiz as Context

    @Inject
    internal lateinit var tracker: Tracker

    @Inject
    internal lateinit var shareChannelConfig: ShareChannelConfig

    @Inject
    internal lateinit var prestigeRepository: PrestigeRepository

    @Inject
    internal lateinit var sound: SoundAdapter

    @Inject
    internal lateinit var imageOrderRepository: ImageOrderRepository

    /**
     * While true, a share click only plays the wrong-word sound; nothing is tracked or shared.
     */
    var isInputBlocked: Boolean = false

    private val facebookCallbackManager: CallbackManager
    private val shareBitmapRenderer: ShareBitmapRenderer

    /**
     * Set only by onPuzzleChanged; reading it before the first emission throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var puzzleManager: PuzzleManager
    private lateinit var letterPermutationWithSeparatingSpaces: String
    private val puzzleChangedDisposable: Disposable

    private val shareManager = ShareManager(quiz as Activity)

    init {
        this.shareBitmapRenderer = ShareBitmapRenderer()

        this.facebookCallbackManager = CallbackManager.Factory.create()

        quiz.applicationComponent.inject(this)

        // The disposable is kept so onDestroyActivity can end the subscription, which would
        // otherwise keep this controller referenced by the quiz's stream.
        this.puzzleChangedDisposable = quiz.puzzleChanged().subscribe { this.onPuzzleChanged(it) }

        registerFbShareCallbacks()
    }

    override fun onDestroyActivity(activity: Activity) {
        puzzleChangedDisposable.dispose()
        super.onDestroyActivity(activity)
    }

    private fun registerFbShareCallbacks() {
        shareManager.registerFbShareCallback(facebookCallbackManager, object: LoggingCallback() {
            override fun onSuccess(result: Sharer.Result) {
                super.onSuccess(result)
                // An empty package name is used when the Facebook channel has none.
                val isAppInstalled = Device.isAppInstalled(context, ShareChannel.Facebook.packageName ?: "")
                val packageSharingSuccessful = result.postId != null
                // A success counts as a share only if the Facebook app is installed or the result
                // carries a post id; otherwise nothing is logged.
                if (isAppInstalled || packageSharingSuccessful) {
                    tracker.logDidShareLevel(gameMode, ShareTracker.Method.FACEBOOK)
                }
            }
        })

        // Messenger results are only logged by LoggingCallback; no share event is tracked for
        // them.
        shareManager.registerFbMessengerShareCallback(facebookCallbackManager, LoggingCallback())
    }

    fun onShareButtonClick(channel: ShareChannel) {
        if (isInputBlocked) {
            sound.wrongWord()
            return
        } else {
            // The attempt is logged before any sharing starts, so every unblocked click counts
            // whatever the outcome.
            tracker.logTryShareLevel(gameMode, channel.toShareMethod(), puzzleManager.puzzleId)
            sound.click()

            val shareLink = shareLink(channel, puzzleManager.puzzleId)
            when (channel) {
                ShareChannel.Facebook -> {
                    shareManager.share(FacebookShareLink.Wall(Uri.parse(shareLink)))
                }

                ShareChannel.FacebookMessenger -> {
                    shareManager.share(FacebookShareLink.Messenger(Uri.parse(shareLink)))
                }

                ShareChannel.Snapchat -> {
                    shareOnSnapchat(shareLink)
                }

                else -> {
                    // Covers every remaining channel; a null or empty package name leads to a
                    // generic share in shareWithIntent.
                    shareWithIntent(channel.packageName, shareLink)
                }
            }
        }
    }

    /**
     * Launched in GlobalScope, so the job is not cancelled when the activity goes away.
     */
    private fun shareOnSnapchat(shareLink: String) = GlobalScope.launch(Dispatchers.Main) {
        try {
            // Below API 19 the share quietly does nothing.
            if (Build.VERSION.SDK_INT < 19) {
                return@launch
            }

            val snapCreativeKitApi = SnapCreative.getApi(context)
            val snapMediaFactory = SnapCreative.getMediaFactory(context)

            // Null means rendering threw an IOException, so nothing is sent.
            val imagePath = shareBitmapFilename() ?: return@launch
            val imageFile = File(imagePath)
            val snapPhoto = snapMediaFactory.getSnapPhotoFromFile(imageFile)
            val snapPhotoContent = SnapPhotoContent(snapPhoto)
            snapPhotoContent.attachmentUrl = shareLink
            // Failures are only logged; a successful send records no tracking event.
            snapCreativeKitApi.sendWithCompletionHandler(snapPhotoContent, object : SnapCreativeKitCompletionCallback {
                override fun onSendFailed(error: SnapCreativeKitSendError?) {
                    CrashlyticsErrorTracker.log("Snapchat share failed with "+error)
                }

                override fun onSendSuccess() {

                }
            })
        } catch (e: SnapMediaSizeException) {
            // Only SnapMediaSizeException is caught; any other exception escapes the coroutine.
            CrashlyticsErrorTracker.logException(e)
        }
    }

    private fun shareWithIntent(packageName: String?, shareLink: String) = GlobalScope.launch(Dispatchers.Main) {
        val shareBitmapFilename = shareBitmapFilename() ?: return@launch
        val imageFile = File(shareBitmapFilename)

        // The authority must match a FileProvider declared in the manifest, otherwise
        // getUriForFile throws IllegalArgumentException.
        val imageUri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", imageFile)
        // Every intent channel gets the same text: the share text, one space, then the link.
        val shareText = context.getString(R.string.whatsappShareText) + " " + shareLink

        // Without a package the share gets a title and no target app; with one, AppShare addresses
        // that app.
        if (packageName.isNullOrEmpty()) {
            val shareData = CustomShare(
                context.resources.getString(R.string.fbShareTitle),
                shareText,
                imageUri
            )
            shareManager.share(shareData)
        } else {
            val shareData = AppShare(
                packageName,
                shareText,
                imageUri
            )
            shareManager.share(shareData)
        }
    }

    /**
     * Renders on the IO dispatcher; it reads puzzleManager and the spaced letters, so a puzzle
     * must already have been received. The image order is looked up by puzzle id and whether the
     * manager is a daily one.
     */
    private suspend fun shareBitmapFilename(): String? {
        return withContext(Dispatchers.IO) {
            try {
                shareBitmapRenderer.shareBitmapFilename(
                    context,
                    puzzleManager,
                    letterPermutationWithSeparatingSpaces,
                    imageOrderRepository.imageOrder(puzzleManager.puzzleId, puzzleManager is DailyPuzzleManager)
                )
            } catch (e: IOException) {
                // Only IOException is turned into null; callers treat null as "skip sharing".
                null
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Lets the registered Facebook callbacks receive the result; this method returns false
        // regardless.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data)
        return false
    }

    private fun onPuzzleChanged(puzzleManager: PuzzleManager) {
        this.puzzleManager = puzzleManager
        this.letterPermutationWithSeparatingSpaces = addSpacesToString(puzzleManager.keyPermutation)

        shareView.animateInShareButtons()
    }

    /**
     * Each character the regex matches is replaced by itself plus a space, so "ABC" becomes "A B C
     * " with a trailing space.
     */
    private fun addSpacesToString(toSeparate: String): String = ".".toRegex().replace(toSeparate, "$0 ")

    private fun shareLink(channel: ShareChannel, puzzleId: Int): String {
        // The link resource is formatted with the channel shortcut and the puzzle id as a string,
        // e.g. 42 becomes "42".
        return context.getString(R.string.shareLink, channel.shortcut, puzzleId.toString())
    }

}

/**
 * The when has no else branch, so a new ShareChannel value needs a branch here before the
 * expression compiles.
 */
internal fun ShareChannel.toShareMethod() = when (this) {
    ShareChannel.Facebook -> ShareTracker.Method.FACEBOOK
    ShareChannel.WhatsApp -> ShareTracker.Method.WHATSAPP
    ShareChannel.Instagram -> ShareTracker.Method.INSTAGRAM
    ShareChannel.Snapchat -> ShareTracker.Method.SNAPCHAT
    ShareChannel.FacebookMessenger -> ShareTracker.Method.FACEBOOK_MESSENGER
    ShareChannel.Mms -> ShareTracker.Method.MMS
    ShareChannel.CustomShare -> ShareTracker.Method.CUSTOM
    ShareChannel.VKontakte -> ShareTracker.Method.VK
    ShareChannel.Odnoklassniki -> ShareTracker.Method.ODNOKLASSNIKI
}
