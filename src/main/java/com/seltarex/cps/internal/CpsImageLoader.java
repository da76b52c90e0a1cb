/*
 * Wraps a Volley ImageLoader that has its own request queue. It can show an image in a view, or
 * fetch one ahead of time and report the outcome.
 */
package com.seltarex.cps.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.ImageLoader;

import de.raltatia.photon.requestvolley.HttpStackBuilder;

import java.io.File;

public class CpsImageLoader
{
	private static final String CACHE_DIR = "cps";
	private ImageLoader loader;

	public CpsImageLoader(Context context)
	{
		File cacheDir = new File(context.getCacheDir(), CACHE_DIR);
		Network network = new BasicNetwork(HttpStackBuilder.createDefaultHttpStack(context));
		// Responses are cached on disk under the cps subfolder of the app cache directory and
		// fetched by two network threads. The queue starts here, so requests run as soon as they
		// are added.
		RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network, 2);
		queue.start();
		loader = new ImageLoader(queue, new NoImageCache());
	}

	public void loadImage(Context context, ImageView imageView, String imageUrl)
	{
		loader.get(imageUrl, ImageLoader.getImageListener(imageView, android.R.drawable.progress_indeterminate_horizontal, android.R.drawable.progress_indeterminate_horizontal));
	}

	public void preloadImage(String imageUrl, final Listener listener)
	{
		loader.get(imageUrl, new ImageLoader.ImageListener()
		{
			@Override
			public void onResponse(ImageLoader.ImageContainer imageContainer, boolean immediate)
			{
				// Volley first calls back with immediate set, before any download. NoImageCache
				// never supplies a bitmap, so that first call is skipped and the listener fires
				// only on the real response.
				if (!immediate)
				{
					listener.onImageLoaded();
				}
			}

			@Override
			public void onErrorResponse(VolleyError volleyError)
			{
				listener.onImageLoadFailed();
			}
		});
	}

	private static class NoImageCache implements ImageLoader.ImageCache
	{
		@Override
		public Bitmap getBitmap(String url)
		{
			return null;
		}

		@Override
		public void putBitmap(String url, Bitmap bitmap)
		{

		}
	}

	public interface Listener
	{
		void onImageLoaded();

		void onImageLoadFailed();
	}
}
