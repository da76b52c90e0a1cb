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

    override fun loadImage(uri: Uri, imageView: ImageView) {
        val drawable = ContextCompat.getDrawable(imageView.context, R.drawable.progress_circular)!!
        Picasso.Builder(context).build().load(uri)
            .config(Bitmap.Config.RGB_565)
            .resize(imageView.height, imageView.width)
            .centerCrop()
            .placeholder(drawable)
            .into(imageView)
    }
}
