/*
 * Loads a puzzle image from a URI into an ImageView through the qualified Picasso instance,
 * decoding as RGB_565 and picking the placeholder by URI scheme.
 */
package de.raltatia.whatsinthefoto.graphics

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.squareup.picasso.Picasso
import de.raltatia.whatsinthefoto.R
import java.util.Locale

class PicassoPuzzleImageLoader constructor(@QuizPicasso private val picasso: Picasso) :
    PuzzleImageLoader {

    override fun loadImage(uri: Uri, imageView: ImageView) {
        val isNetworkUri = uri.scheme?.toLowerCase(Locale.US)?.startsWith("http") == true
        // Http or https URIs, in any letter case, show a progress drawable; other URIs keep the
        // view's current image as the placeholder, or use none if that is null.
        val placeholder: Drawable? = when {
            isNetworkUri ->
                ContextCompat.getDrawable(imageView.context, R.drawable.progress_circular)!!
            else -> imageView.drawable
        }

        picasso
            .load(uri)
            .config(Bitmap.Config.RGB_565)
            .apply { if (placeholder != null) placeholder(placeholder) }
            .into(imageView)
    }
}
