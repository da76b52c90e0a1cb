package com.seltarex.graphic;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * A large frame full of specific patterns in a Bitmap. Elements will automatic repeat in the card
 * so large hi res pictures won't be used.
 * 
 * Usage:
 * target.setBackgroundDrawable(new {@link BitmapPattern}(this, android.R.drawable.some_image));
 * 
 */
public class BitmapPattern extends BitmapDrawable {

	/**
	 * Constructor for the special card-view.
	 * 
	 * @param context
	 * @param idBackgroundResource
	 */
	public BitmapPattern(Context context, int idBackgroundResource) {
		super(BitmapFactory.decodeResource(context.getResources(),
				idBackgroundResource));

		this.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
	}

	/**
	 * Constructor for the special card-view.
	 * 
	 * @param context
	 * @param bitmapDrawable
	 */
	public BitmapPattern(Context context, Drawable bitmapDrawable) {
		/*
		 * extract the bitmap out of the drawable element and pass it to
		 * super to create a pattern
		 */
		super(context.getResources(), ((BitmapDrawable) bitmapDrawable)
				.getBitmap());

		this.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
	}
}
