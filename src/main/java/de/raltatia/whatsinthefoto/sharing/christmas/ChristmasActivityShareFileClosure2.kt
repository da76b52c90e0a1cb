/*
 * Renders the preview view group into a bitmap scaled to exactly 1280 pixels tall and saves it
 * through the activity. It returns the saved path as a File. Drawing switches to the main thread,
 * and the bitmap is recycled after saving.
 */
package de.raltatia.whatsinthefoto.sharing.christmas

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ViewGroup
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

internal class ChristmasActivityShareFileClosure2(
    private val activity: ChristmasActivity,
    private val preview: ViewGroup,
    private val context: Context,
) : suspend (CoroutineScope) -> File {

    override suspend fun invoke(scope: CoroutineScope): File {
        val originalHeight = preview.height
        val scaledHeight = 1280

        // For example, a 640-pixel-tall preview gives a scale of 2.0, so a 360-wide view becomes a
        // 720x1280 bitmap.
        val scale = scaledHeight.toFloat() / originalHeight

        val scaledWidth = (preview.width * scale).roundToInt()
        val targetHeight = (originalHeight * scale).roundToInt()

        // RGB_565 keeps no alpha and uses two bytes per pixel.
        val previewImage = Bitmap.createBitmap(scaledWidth, targetHeight, Bitmap.Config.RGB_565)
        val canvas = Canvas(previewImage)

        // Scaling the canvas lets the view draw at its own size while it fills the resized bitmap.
        canvas.scale(scale, scale)
        // drawing the view has to happen on the main thread
        withContext(Dispatchers.Main) {
            preview.draw(canvas)
        }
        val imagePath = activity.save(previewImage, context)

        val file = File(imagePath)
        // After recycle the bitmap's pixels are freed and it must not be used again.
        previewImage.recycle()
        return file
    }
}
