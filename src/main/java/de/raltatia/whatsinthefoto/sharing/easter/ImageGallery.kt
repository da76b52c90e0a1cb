/*
 * Shows the image files of an assets folder, named by the intent extra, in a grid and returns the
 * tapped file name to the caller. onCreate reads the folder and attaches the adapter. onStart
 * lists the folder on the IO dispatcher and hands the names to the adapter. For each thumbnail the
 * adapter asks for, a coroutine decodes the file off the main thread. All these coroutines share
 * one job, which onDestroy cancels.
 */
package de.raltatia.whatsinthefoto.sharing.easter

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.ui.activity.ActivityComponent
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity
import kotlinx.android.synthetic.main.activity_easter_gallery.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext

/**
 * Shows the stock pictures of an assets folder and returns the selected one as result.
 */
class ImageGallery : WhatsInTheFotoActivity(), CoroutineScope {

    companion object {
        const val EXTRA_EDITORIAL = "editorial"
        const val EXTRA_ASSET = "asset"
        const val EXTRA_ASSETS_FOLDER = "assets_folder"
    }

    @Inject
    internal lateinit var imageLoader: EasterPicassoPuzzleImageLoader

    private lateinit var assetsFolder: String

    /**
     * Combines the shared job with the main dispatcher, so every launch here starts on the main
     * thread and stops when the job is cancelled.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineJob + Dispatchers.Main

    private val coroutineJob = Job()

    /**
     * The loader decodes the file "$assetsFolder/$name" on IO, then sets the bitmap on the target
     * view back on the main thread.
     */
    internal val stockPicsAdapter by lazy {
        EasterPicsAdapter(this) { name, target ->
            launch {
                val drawable = withContext(Dispatchers.IO) {
                    assets.open("$assetsFolder/$name").use { input ->
                        BitmapFactory.decodeStream(input)
                    }
                }
                target.setImageBitmap(drawable)
            }
        }
    }

    override fun inject(component: ActivityComponent) {
        component
            .easterComponent()
            .build().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fails at once if the extra is missing, because later reads of the lateinit folder would
        // otherwise throw.
        assetsFolder = intent.getStringExtra(EXTRA_ASSETS_FOLDER)
            ?: throw IllegalArgumentException("ImageGallery needs assets_folder extra")

        setContentView(R.layout.activity_easter_gallery)

        stockPicsGrid.adapter = stockPicsAdapter

        wireEvents()
    }

    override fun onDestroy() {
        // Cancelling stops pending decodes from setting bitmaps on views of a destroyed activity.
        coroutineJob.cancel()
        super.onDestroy()
    }

    private fun wireEvents() {
        ivHome.setOnClickListener(defaultOnClickHomeListener)

        // The result sets the editorial flag to true and carries the selected asset name.
        stockPicsAdapter.onAssetSelect {
            val intent = Intent().apply {
                putExtra(EXTRA_EDITORIAL, true)
                putExtra(EXTRA_ASSET, it)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the list reloads each time the activity becomes visible.
        loadResultPics()
    }

    private fun loadResultPics() = launch(Dispatchers.Main) {
        stockPicsAdapter.setStockPicAssets(
            withContext(Dispatchers.IO) {
                // A null listing becomes an empty array, which leaves the grid empty.
                assets.list(assetsFolder) ?: emptyArray()
            }
        )
    }
}
