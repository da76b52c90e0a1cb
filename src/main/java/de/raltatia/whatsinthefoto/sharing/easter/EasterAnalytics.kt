/*
 * Sends analytics events for a special-share feature through Tracker, and most of them are fired
 * in GlobalScope coroutines so callers never wait on them. A private SharedPreferences file
 * records which source filled each of four image slots. logDidPickImage writes that record. The
 * next-tap and share-tap events read all four slots back and attach them as parameters. A slot
 * that was never picked reports the default source.
 */
package de.raltatia.whatsinthefoto.sharing.easter

import android.content.Context
import android.content.SharedPreferences
import de.raltatia.whatsinthefoto.storage.preferences.saveString
import de.raltatia.whatsinthefoto.tracking.Tracker
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EasterAnalytics
@Inject constructor(
    private val tracker: Tracker,
    @Named("ApplicationContext") context: Context
) {

    // Each launched coroutine is tied to no lifecycle, and each log method returns its Job.
    private val coroutineScope: GlobalScope = GlobalScope
    private val easterPrefs: EasterPreferences = EasterPreferences(context)

    fun logFeatureEnabled() = coroutineScope.launch {
        tracker.logEvent("specialshare_feature_enabled")
    }

    fun logHomeTap() = coroutineScope.launch {
        tracker.logEvent("specialshare_home_tap")
    }

    fun logCreateSpecialShareBackToHome() = coroutineScope.launch {
        tracker.logEvent("specialshare_create_back_to_home")
    }

    fun logCreateSpecialShareNextTap() = coroutineScope.launch {
        // The spread operator passes the four slot pairs as vararg parameters of the event.
        tracker.logEvent("specialshare_create_next_tap", *easterPrefs.imageSourceParams())
    }

    fun logPreviewCloseTap() = coroutineScope.launch {
        tracker.logEvent("specialshare_preview_close_tap")
    }

    fun logPreviewShareTap() = coroutineScope.launch {
        tracker.logEvent("specialshare_preview_share_tap", *easterPrefs.imageSourceParams())
    }

    // The index is zero-based but is logged one-based, so index 0 becomes image_nr "1".
    fun logPickImageTap(index: Int) = coroutineScope.launch {
        tracker.logEvent(
            "specialshare_pick_image_tap",
            Pair("image_nr", (index + 1).toString())
        )
    }

    fun logDidPickImage(index: Int, imageSource: ImageSource) = coroutineScope.launch {
        // Saving before logging, inside the same coroutine, means later next and share events see
        // this source for the slot.
        easterPrefs.saveImageSource(index, imageSource)
        tracker.logEvent(
            "specialshare_pick_image_complete",
            Pair("image_source", imageSource.value),
            Pair("image_nr", (index + 1).toString())
        )
    }

    fun logPickImageCancelled() = coroutineScope.launch {
        tracker.logEvent("specialshare_pick_image_cancel")
    }

    // This runs on the caller's thread with no launch, and the event name is built from
    // PHOTO_LIBRARY's value.
    fun logAccessDenied() {
        tracker.logEvent("specialshare_${ImageSource.PHOTO_LIBRARY.value}_access_denied")
    }

    fun logAccessGranted() {
        tracker.logEvent("specialshare_${ImageSource.PHOTO_LIBRARY.value}_access_granted")
    }

    // value is the string sent to the tracker, while name is what gets stored in preferences.
    enum class ImageSource(val value: String) {
        DEFAULT("default"),
        EDITORIAL("editorial"),
        CAMERA("camera"),
        PHOTO_LIBRARY("photo_library")
    }

    private class EasterPreferences(context: Context) {

        companion object {
            /**
             * Each slot has one key, so index must be 0 to 3.
             */
            private val KEYS_IMAGE_SOURCE = arrayOf(
                "imageSource1",
                "imageSource2",
                "imageSource3",
                "imageSource4"
            )
        }

        private val prefs: SharedPreferences = context.getSharedPreferences(
            "easter_analytics",
            Context.MODE_PRIVATE
        )

        suspend fun saveImageSource(index: Int, imageSource: ImageSource) =
            withContext(Dispatchers.IO) {
                prefs.saveString(KEYS_IMAGE_SOURCE[index], imageSource.name)
            }

        suspend fun imageSource(index: Int): ImageSource = withContext(Dispatchers.IO) {
            val name = prefs.getString(KEYS_IMAGE_SOURCE[index], null)
            // The stored enum name maps back through valueOf, and a missing key yields DEFAULT.
            name?.let { ImageSource.valueOf(it) } ?: ImageSource.DEFAULT
        }

        /**
         * Reads the slots one after another, each on the IO dispatcher, in slot order 0 to 3.
         */
        suspend fun imageSourceParams(): Array<Pair<String, String>> =
            arrayOf(
                Pair("image_source_nr1", imageSource(0).value),
                Pair("image_source_nr2", imageSource(1).value),
                Pair("image_source_nr3", imageSource(2).value),
                Pair("image_source_nr4", imageSource(3).value)
            )
    }
}
