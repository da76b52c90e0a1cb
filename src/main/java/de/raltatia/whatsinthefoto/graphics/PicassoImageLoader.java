/*
 * Implements ImageLoader through one Picasso instance per loader, built so that decoding runs on a
 * single background thread and no bitmaps are kept in an in-memory cache.
 */
package de.raltatia.whatsinthefoto.graphics;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Cache;
import com.squareup.picasso.Picasso;

import java.util.concurrent.Executors;

public class PicassoImageLoader implements ImageLoader {

	private final Picasso picasso;

	public PicassoImageLoader(Context context) {
		// Single worker thread and no memory cache.
		picasso = new Picasso.Builder(context)
			.executor(Executors.newSingleThreadExecutor())
			.memoryCache(Cache.NONE)
			.build();
	}

	@Override
	public void loadImage(Uri uri, ImageView imageView) {
		// Picasso loads asynchronously and sets the result on the view when the load finishes.
		picasso.load(uri).into(imageView);
	}
}
