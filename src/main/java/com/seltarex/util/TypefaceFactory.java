/*
 * Loads typefaces from the app's assets and caches each by file name, so repeated requests for one
 * file reuse a single Typeface.
 */
package com.seltarex.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class TypefaceFactory {

	private static Hashtable<String, Typeface> typefaces = new Hashtable<String, Typeface>();

	public static Typeface createFontFromAssets(Context c, String fileName) {
		if (!typefaces.containsKey(fileName)) {
			Typeface font = Typeface.createFromAsset(c.getAssets(), fileName);
			typefaces.put(fileName, font);
		}
		return typefaces.get(fileName);
	}
}
