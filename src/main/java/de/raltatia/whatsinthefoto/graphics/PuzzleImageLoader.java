/*
 * Declares one contract for showing the image at a Uri in an ImageView.
 */
package de.raltatia.whatsinthefoto.graphics;

import android.net.Uri;
import android.widget.ImageView;

/**
 * Load images from Uri
 */
public interface PuzzleImageLoader {

  /**
   * Loading behavior comes entirely from each implementing class.
   */
  void loadImage(Uri imageUri, ImageView target);

}
