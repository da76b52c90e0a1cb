/*
 * Builds the expanded notification view from its own layout and fills in the title, message and
 * preview image.
 */
package de.raltatia.whatsinthefoto.notification

import android.graphics.Bitmap
import android.widget.RemoteViews

import de.raltatia.whatsinthefoto.R

/** The expanded notification layout: title, message and a preview picture. */
class ImagePreviewNotification(packageName: String, title: String, message: String, image: Bitmap) :
    RemoteViews(packageName, R.layout.notification_image_preview) {

    /**
     * RemoteViews only records these setters as actions that are applied when the view is
     * inflated, so they must run here during construction.
     */
    init {
        setTextViewText(R.id.notificationTitle, title)
        setTextViewText(R.id.notificationMessage, message)
        setImageViewBitmap(R.id.notificationImage, image)
    }
}
