package de.raltatia.whatsinthefoto.sharing.easter

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.squareup.picasso.Picasso
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.graphics.PuzzleImageLoader
import javax.inject.Inject
import javax.inject.Named

/**
 * Custom image loader for Easter puzzles. Places a progress indicator as a placeholder and doesn't set a custom error
 * image, leaving the image blank.
 */
class EasterPicassoPuzzleImageLoader @Inject constructor(
    @param:Named("ApplicationContext") private val context: Context
) : PuzzleImageLoader {

    private companion object {
        /**
         * Shared by every loader instance and built on first use.
         */
        private var sharedPicasso: Picasso? = null
    }

    private fun picasso(): Picasso =
        sharedPicasso ?: Picasso.Builder(context).build().also { sharedPicasso = it }

    override fun loadImage(uri: Uri, imageView: ImageView) {
        val drawable = ContextCompat.getDrawable(imageView.context, R.drawable.progress_circular)!!
        // RGB_565 drops alpha to use 2 bytes per pixel. The view must already be laid out, since
        // Picasso rejects a resize with both sides zero.
        picasso().load(uri)
            .config(Bitmap.Config.RGB_565)
            .resize(imageView.width, imageView.height)
            .centerCrop()
            .placeholder(drawable)
            .into(imageView)
    }
}
