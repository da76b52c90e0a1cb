package com.seltarex.graphic;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;

/**
 * Helper class for Bitmaps
 * 
 */
public class BitmapFabricator {
	/**
	 * Returns the average color of randomly sampled pixels of the image.
	 * 
	 * @param bitmap
	 * @param pixelCount
	 *            : number of random pixels to sample.
	 * @return color as integer value.
	 */
	public static int getAverageColor(Bitmap bitmap, int pixelCount) {
		int red = 0;
		int green = 0;
		int blue = 0;
		int imageWidth = bitmap.getWidth();
		int imageHeight = bitmap.getHeight();
		Random rnd = new Random();
		int pixel;

		for (int i = 0; i < pixelCount; i++) {
			pixel = bitmap.getPixel(rnd.nextInt(imageWidth),
					rnd.nextInt(imageHeight));

			// sum up the color channels of the sampled pixels
			red += Color.red(pixel);
			green += Color.green(pixel);
			blue += Color.blue(pixel);
		}
		red = red / pixelCount;
		green = green / pixelCount;
		blue = blue / pixelCount;
		return Color.rgb(red, green, blue);
	}
}
