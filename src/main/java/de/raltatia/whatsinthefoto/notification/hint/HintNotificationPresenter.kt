/*
 * Shows a hint notification for the current puzzle. It loads a puzzle manager and asks the
 * validator whether to skip. It then takes the next hint from the factory and builds the message
 * from randomly chosen string resources. When online, it first downloads a preview image on an IO
 * thread, saves it to a file, and shows a notification with an image layout on the main thread.
 * When offline or after a failed download, it shows a plain text notification. Both constructor
 * lambdas run on every showHint, so puzzle state and connectivity are read fresh each time.
 */
package de.raltatia.whatsinthefoto.notification.hint

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.entity.Puzzle
import de.raltatia.whatsinthefoto.entity.manager.PuzzleManager
import de.raltatia.whatsinthefoto.entity.manager.PuzzleManagerBase
import de.raltatia.whatsinthefoto.model.NotificationType
import de.raltatia.whatsinthefoto.notification.ImagePreviewNotification
import de.raltatia.whatsinthefoto.notification.Notification
import de.raltatia.whatsinthefoto.notification.NotificationAnalytics

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException
import java.util.Locale

import okhttp3.OkHttpClient
import okhttp3.Request
import okio.buffer
import okio.sink

class HintNotificationPresenter(private val context: Context,
                                private val analytics: NotificationAnalytics,
                                val notificationType: NotificationType,
                                private val validator: HintValidator,
                                private val hinter: HintFactory,
                                private val shareImageUrlFmt: String,
                                private val puzzleManagerLoader: () -> PuzzleManagerBase,
                                private val isOnline: () -> Boolean) {

    fun showHint() {
        val puzzleManager = puzzleManagerLoader()
        // The loader's result is cast to PuzzleManager because the validator takes that type; the
        // cast throws ClassCastException for any other PuzzleManagerBase.
        if (validator.shouldIgnoreHintNotification(puzzleManager as PuzzleManager)) {
            return
        }

        val hint = hinter.nextHint(puzzleManager)
        // The !! depends on the validator rejecting a null puzzle, which CommonHintValidator does
        // before this point is reached.
        val puzzle = puzzleManager.puzzle!!

        if (isOnline()) {
            showCustomNotification(notificationType, hint, puzzle)
        } else {
            showNotification(notificationType, hint)
        }
    }

    private fun showCustomNotification(notificationType: NotificationType, hint: Hint, puzzle: Puzzle) {
        // The format string receives the puzzle id as text, using the default locale.
        val shareImageUrl = String.format(Locale.getDefault(), shareImageUrlFmt, puzzle.id.toString())
        // Every download writes to this same file in the app's files directory, so each new image
        // replaces the previous one.
        val shareImageFile = File(context.filesDir, "core_notification.jpg")

        // The blocking download runs on Schedulers.io() and results are delivered on the main
        // thread, where the notification is built.
        Single.create<Bitmap> { emitter ->
            val request = Request.Builder().url(shareImageUrl).build()
            try {
                OkHttpClient().newCall(request).execute().use {
                    if (!it.isSuccessful) {
                        // A non-successful response becomes an IOException, so it takes the same
                        // catch path and ends in the text-only notification.
                        throw IOException("HTTP Response Code: ${it.code()}")
                    } else {
                        shareImageFile.sink().buffer().use { sink ->
                            sink.writeAll(it.body()!!.source())
                        }
                        // The bitmap is decoded from the saved file only after the use block has
                        // closed the sink, so the file is fully written.
                        emitter.onSuccess(BitmapFactory.decodeFile(shareImageFile.absolutePath))
                    }
                }
            } catch (e: IOException) {
                emitter.onError(e)
            }
        }.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            showNotification(notificationType, hint, it)
        },{
            // Any error leads to the notification without a preview image.
            showNotification(notificationType, hint)
        })
    }

    private fun showNotification(notificationType: NotificationType, hint: Hint, previewImage: Bitmap? = null) {
        val message = getNotificationMessage(context, hint)
        // A custom layout is built only when a preview bitmap is given; otherwise null is passed
        // as the layout.
        val remoteViews =  if (previewImage != null) {
            ImagePreviewNotification(context.packageName, context.getString(R.string.appName), message, previewImage)
        } else {
            null
        }

        Notification(context, analytics, message, notificationType, remoteViews).show()
    }

    private fun getNotificationMessage(context: Context, hint: Hint) : String {
        // As an expression with no else branch, this when must cover every Hint subtype, so a new
        // subtype needs a branch here.
        return when (hint) {
            is Hint.Letter -> {
                // A prefix of exactly one character, such as "A", selects the first-letter pool; a
                // longer prefix, such as "AB", selects the more-letters pool.
                val idSet = if (hint.solutionPrefix.length == 1) {
                    FIRST_LETTER_NOTIFICATION_IDS
                } else {
                    MORE_LETTERS_NOTIFICATION_IDS
                }

                // The randomly picked string is used as a format pattern, with the solution prefix
                // as its argument.
                getNotification(context, idSet).format(hint.solutionPrefix)
            }
            is Hint.Slots -> {
                context.getString(R.string.hintNotificationLength, hint.solutionLength)
            }
        }
    }

    private fun getNotification(context: Context, idPool: IntArray) : String {
        // Strings that resolve to blank text are dropped, so a resource left blank is left out of
        // the random pick.
        val ids = idPool.map {
            context.getString(it)
        }.filterNot {
            it.isBlank()
        }

        // If every string in the pool is blank, the message is empty.
        return if (ids.isEmpty()) {
            ""
        } else {
            ids.random()
        }
    }

    companion object {
        /**
         * Both pools share their first three resources; the first-letter pool adds two more and
         * the more-letters pool adds one.
         */
        private val FIRST_LETTER_NOTIFICATION_IDS = intArrayOf(
            R.string.notificationMessagePrefix,
            R.string.hintNotification1,
            R.string.hintNotification2,
            R.string.hintNotificationFirstLetter1,
            R.string.hintNotificationFirstLetter2)

        private val MORE_LETTERS_NOTIFICATION_IDS = intArrayOf(
            R.string.notificationMessagePrefix,
            R.string.hintNotification1,
            R.string.hintNotification2,
            R.string.hintNotificationMoreLetters1)
    }
}
