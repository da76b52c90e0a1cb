/*
 * Fetches an event's media before it is needed. Sounds and Lottie animations are downloaded into
 * files chosen by EventAssetLoader. Files that already exist are skipped, and IOExceptions are
 * ignored. Images are prefetched through Picasso, but only when today, or the date one month
 * ahead, falls inside the event's date range. Lottie files are fetched only up to and including
 * the event's end date.
 */
package de.raltatia.whatsinthefoto.storage.database

import android.content.Context

import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso

import de.raltatia.whatsinthefoto.daily.event.Event
import de.raltatia.whatsinthefoto.remote.EventAssetLoader
import de.raltatia.whatsinthefoto.util.HttpClient
import de.raltatia.whatsinthefoto.util.time.FourpicsDateString

import java.io.IOException

import javax.inject.Inject
import javax.inject.Named

class EventAssetImporterImpl private constructor(
        private val context: Context,
        private val assetLoader: EventAssetLoader,
        private val picasso: Picasso
) : EventAssetImporter {

    /**
     * The injected constructor uses the Picasso.get() singleton. The private primary constructor
     * takes the Picasso instance as an explicit argument.
     */
    @Inject
    constructor(@Named("ApplicationContext") context: Context,
                assetLoader: EventAssetLoader)
            : this(context, assetLoader, Picasso.get())

    private val soundAssets: Array<EventAssetLoader.SoundAssetType> = EventAssetLoader.SoundAssetType.values()

    override fun downloadSounds(event: Event) {
        soundAssets
                .forEach { type ->
                    val file = assetLoader.soundFile(context, event.id, type)
                    // An existing file counts as done: the exists check is the only test before a
                    // download, so such a file is never fetched again.
                    if (!file.exists()) {
                        try {
                            val uri = assetLoader.soundAssetUrl(event.id, type)

                            HttpClient.downloadTo(uri.toString(), file) { _, _ -> true }
                        } catch (e: IOException) {
                            // failed downloads are skipped
                        }
                    }
                }
    }

    override fun downloadImages(event: Event) {
        val today = FourpicsDateString.today()
        val todayPlusOneMonth = FourpicsDateString.todayPlus1Month()
        // Both ends of each range are inclusive, and the comparison is between strings. It
        // therefore depends on startDate, endDate and the FourpicsDateString values sharing one
        // format that sorts in date order.
        if ((today >= event.startDate && today <= event.endDate) || (todayPlusOneMonth >= event.startDate && todayPlusOneMonth <= event.endDate)) {
            val types = EventAssetLoader.AssetType.values()
            types
                    .forEach {
                        // NO_STORE keeps the decoded image out of Picasso's memory cache. fetch()
                        // loads the image without a target, so it only warms the cache.
                        picasso.load(assetLoader.assetUri(event.id, it))
                                .memoryPolicy(MemoryPolicy.NO_STORE)
                                .fetch()
                    }
        }
    }

    override fun downloadLottieAnimations(event: Event) {
        val assetTypes = EventAssetLoader.AnimationAssetType.values()
                .filter { FourpicsDateString.today() <= event.endDate }

        assetTypes.forEach {
            val file = assetLoader.lottieFile(context, event.id, it)
            val uri = assetLoader.lottieAssetUri(event.id, it)
            if (!file.exists()) {
                try {
                    HttpClient.downloadTo(uri.toString(), file) { _, _ -> true }
                } catch (e: IOException) {
                    // failed downloads are skipped
                }
            }
        }
    }
}
