/*
 * Draws a view into a bitmap scaled down by SAMPLING, either directly or through an AsyncTask
 * whose result reaches onReady on the main thread.
 */
package de.raltatia.whatsinthefoto.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.AsyncTask
import android.view.View

class BlurFactor(var width: Int = 0, var height: Int = 0)

private const val SAMPLING = 8

fun blurOf(capture: View, factor: BlurFactor): Bitmap {
    val scale = 1f / SAMPLING
    // Example: a factor of 1080 by 1920 gives a 135 by 240 bitmap; maxOf keeps each side at least
    // one pixel for sizes below eight.
    val bitmap = Bitmap.createBitmap(
        maxOf(1, (factor.width * scale).toInt()),
        maxOf(1, (factor.height * scale).toInt()),
        Bitmap.Config.ARGB_8888
    )
    Canvas(bitmap).apply {
        scale(scale, scale)
        capture.draw(this)
    }
    return bitmap
}

class BlurTask(
    private val capture: View,
    private val factor: BlurFactor,
    private val onReady: (BitmapDrawable) -> Unit
) : AsyncTask<Unit, Unit, BitmapDrawable>() {

    override fun doInBackground(vararg params: Unit): BitmapDrawable =
        BitmapDrawable(capture.resources, blurOf(capture, factor))

    override fun onPostExecute(result: BitmapDrawable) = onReady(result)
}
