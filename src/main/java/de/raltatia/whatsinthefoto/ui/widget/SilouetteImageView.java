/*
 * ImageView that renders its drawable as a faint black shape: the constructor sets a colour filter
 * that blacks out colour and lowers the image alpha.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.graphics.LightingColorFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Draws the image as a translucent black silhouette.
 */
public class SilouetteImageView extends ImageView
{
	public SilouetteImageView(final Context context)
	{
		this(context, null);
	}

	public SilouetteImageView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);

		// Multiplying each RGB channel by 0 and adding 0 turns every pixel black but keeps its
		// alpha, so the shape's outline survives.
		final LightingColorFilter filter = new LightingColorFilter(0x000000, 0x000000);
		setColorFilter(filter);
		// 0x42 is 66 of 255, about 26% opacity.
		setAlpha(0x42);
	}
}
