/*
 * Defines how an image at a URI is put into an ImageView.
 */
package de.raltatia.whatsinthefoto.graphics;

import android.net.Uri;
import android.widget.ImageView;

public interface ImageLoader {

	void loadImage(Uri uri, ImageView imageView);
}
