package de.raltatia.whatsinthefoto.sharing.easter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * Renders the greetings preview into a bitmap scaled to the share image height and saves it to a file.
 */
internal class EasterGreetingsDialogShareFileClosure2(
    private val dialog: EasterGreetingsDialog,
    private val context: Context
) : suspend CoroutineScope.() -> File {

    override suspend fun invoke(scope: CoroutineScope): File {
        val shareImageHeight = 1280
        val scale = shareImageHeight.toFloat() / dialog.greetingsPreview.height
        val bitmapWidth = Math.round(dialog.greetingsPreview.width * scale)
        val bitmapHeight = Math.round(dialog.greetingsPreview.height * scale)
        val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        canvas.scale(scale, scale)

        /*
         * The drawing must be executed on the main thread. Wait for it to finish, so that the bitmap is in a
         * complete state.
         */
        scope.launch(Dispatchers.Main) {
            dialog.greetingsPreview.draw(canvas)
        }.join()
        val path = dialog.save(bitmap, context)
        val file = File(path)
        bitmap.recycle()
        return file
    }
}
