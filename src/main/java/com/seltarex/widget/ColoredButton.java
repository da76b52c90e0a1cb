package com.seltarex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.widget.Button;

import com.seltarex.R;

/**
 * Custom button with background color filter.
 */
public class ColoredButton extends Button {

	public ColoredButton(Context context) {
		super(context);
	}

	public ColoredButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColoredButton);

		if (a.hasValue(R.styleable.ColoredButton_color)) {
			setColorFilter(a.getColor(R.styleable.ColoredButton_color, 0));
		}

		a.recycle();
	}

	/**
	 * Sets a color filter to apply to the buttons background.
	 * 
	 * @param color the color to multiply the background with
	 */
	private void setColorFilter(int color) {
		getBackground().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
	}
}
