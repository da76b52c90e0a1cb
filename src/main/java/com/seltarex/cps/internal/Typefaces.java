/*
 * Loads the bundled journal font from assets on first use and caches it in a static field, falling
 * back to a normal sans-serif typeface when loading fails.
 */
package com.seltarex.cps.internal;

import android.content.Context;
import android.graphics.Typeface;

public class Typefaces {

	private static Typeface journal;

	public static Typeface journal(Context context) {
		// A failed load leaves the cache null, so the next call tries the asset again.
		if (journal == null) {
			try {
				journal = Typeface.createFromAsset(context.getAssets(), "fonts/JOURNAL.TTF");
			} catch (RuntimeException e) {
				L.e("could not load fonts/JOURNAL.TTF have you copied the cps assets into your project?");
			}
		}

		if (journal == null) {
			return Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
		} else {
			return journal;
		}
	}
}
