/*
 * Plays a looping sparkle animation from the given frame URIs on a SpriteView. The frames keep
 * their argument order and each is shown for 100 ms; the returned Job cancels the whole animation.
 */
package de.raltatia.whatsinthefoto.model.loader

import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import com.squareup.picasso.Picasso
import de.raltatia.whatsinthefoto.ui.widget.SpriteView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SparkleFrames(private vararg val frames: Uri) {

    fun animate(target: SpriteView, scope: CoroutineScope) = scope.launch {
        // Picasso's get() blocks, so all loading runs under Dispatchers.IO. If one load throws, no
        // frame is added at all.
        val bitmaps = withContext(Dispatchers.IO) { frames.map { Picasso.get().load(it).get() } }
        bitmaps.forEach { target.addFrame(BitmapDrawable(target.resources, it), FRAME_MILLIS) }
        target.setLooping(true)
        target.play()
    }

    private companion object {
        const val FRAME_MILLIS = 100
    }
}
