/*
 * Records special-share feature events through Tracker and attaches the image source chosen for
 * each of four image slots. Most log methods launch a coroutine in GlobalScope and return its Job.
 * The two access methods call the tracker directly on the caller's thread. Picks are stored in
 * SharedPreferences, so later next and share events report the sources saved by earlier
 * logDidPickImage calls.
 */
package de.raltatia.whatsinthefoto.sharing.christmas

import android.content.Context
import de.raltatia.whatsinthefoto.storage.preferences.saveString
import de.raltatia.whatsinthefoto.tracking.Tracker
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChristmasAnalytics @Inject constructor(
    private val tracker: Tracker,
    @Named("ApplicationContext") context: Context
) {

    private val coroutineScope = GlobalScope

    private val christmasPrefs = ChristmasPreferences(context)

    fun logFeatureEnabled(): Job = coroutineScope.launch {
        tracker.logEvent("specialshare_feature_enabled")
    }

    fun logHomeTap(): Job = coroutineScope.launch {
        tracker.logEvent("specialshare_home_tap")
    }

    fun logCreateSpecialShareBackToHome(): Job = coroutineScope.launch {
        tracker.logEvent("specialshare_create_back_to_home")
    }

    fun logCreateSpecialShareNextTap(): Job = coroutineScope.launch {
        // The spread adds all four slot sources as extra event parameters, and unpicked slots are
        // sent as "default".
        tracker.logEvent("specialshare_create_next_tap", *christmasPrefs.imageSourceParams())
    }

    fun logPreviewCloseTap(): Job = coroutineScope.launch {
        tracker.logEvent("specialshare_preview_close_tap")
    }

    fun logPreviewShareTap(): Job = coroutineScope.launch {
        tracker.logEvent("specialshare_preview_share_tap", *christmasPrefs.imageSourceParams())
    }

    fun logPickImageTap(index: Int): Job = coroutineScope.launch {
        // index is zero-based while the event counts from one, so index 0 is sent as image_nr "1".
        tracker.logEvent("specialshare_pick_image_tap", "image_nr" to "${index + 1}")
    }

    fun logDidPickImage(index: Int, imageSource: ImageSource): Job = coroutineScope.launch {
        // Saving before logging means a later imageSourceParams read in another event sees this
        // choice.
        christmasPrefs.saveImageSource(index, imageSource)
        tracker.logEvent("specialshare_pick_image_complete", "image_source" to imageSource.value, "image_nr" to "${index + 1}")
    }

    fun logPickImageCancelled(): Job = coroutineScope.launch {
        tracker.logEvent("specialshare_pick_image_cancel")
    }

    /**
     * Unlike the methods above, this does not launch a coroutine; the event name becomes
     * "specialshare_photo_library_access_denied".
     */
    fun logAccessDenied() {
        tracker.logEvent("specialshare_${ImageSource.PHOTO_LIBRARY.value}_access_denied")
    }

    fun logAccessGranted() {
        tracker.logEvent("specialshare_${ImageSource.PHOTO_LIBRARY.value}_access_granted")
    }

    enum class ImageSource(val value: String) {
        DEFAULT("default"),
        EDITORIAL("editorial"),
        CAMERA("camera"),
        PHOTO_LIBRARY("photo_library")
    }

    private class ChristmasPreferences(context: Context) {

        private val prefs = context.getSharedPreferences("christmas_analytics", Context.MODE_PRIVATE)

        /**
         * Stores the enum name, such as "PHOTO_LIBRARY", not its value; index must be 0 to 3 to
         * select a key.
         */
        suspend fun saveImageSource(index: Int, source: ImageSource) = withContext(Dispatchers.IO) {
            prefs.saveString(KEYS_IMAGE_SOURCE[index], source.name)
        }

        suspend fun imageSource(index: Int): ImageSource = withContext(Dispatchers.IO) {
            val string = prefs.getString(KEYS_IMAGE_SOURCE[index], null)
            // A slot that was never saved yields DEFAULT.
            string?.let { ImageSource.valueOf(it) } ?: ImageSource.DEFAULT
        }

        /**
         * Reads slots 0 to 3 one after another, each on the IO dispatcher, under keys numbered 1
         * to 4.
         */
        suspend fun imageSourceParams(): Array<Pair<String, String>> = arrayOf(
            "image_source_nr1" to imageSource(0).value,
            "image_source_nr2" to imageSource(1).value,
            "image_source_nr3" to imageSource(2).value,
            "image_source_nr4" to imageSource(3).value
        )

        companion object {

            private val KEYS_IMAGE_SOURCE = arrayOf("imageSource1", "imageSource2", "imageSource3", "imageSource4")
        }
    }
}
