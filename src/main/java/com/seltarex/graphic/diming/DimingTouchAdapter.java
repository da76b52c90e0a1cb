package com.seltarex.graphic.diming;

import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * enlight or darkening a view as you touch and press down
 *   example for usage:
 *	image.setOnTouchListener(new ImageDimingTouchAdapter());
 *  with image being an ImageView:
 *   <pre>ImageView image = (ImageView)findViewById(R.id.imageToShadow);</pre>
 */
public abstract class DimingTouchAdapter implements View.OnTouchListener {
	private int color;
	
	public DimingTouchAdapter(){
		// Each channel is multiplied by 150/255, so the pressed view shows at about 59%
		// brightness; white would leave it unchanged.
		color = Color.rgb(150, 150, 150);
	}
	
	public DimingTouchAdapter(int pressedColor) {
		this.color = pressedColor;
	}

	/**
	 * Down and move apply the filter; any other action, including up and cancel, clears it.
	 * Returning false lets the view's own click handling still run.
	 */
	public boolean onTouch(View view, MotionEvent motionEvent) {

		if (view.isClickable()) {

            Drawable layer = getDrawable(view);
            if (layer == null) {
                return false;
            }

			// if the view is being pressed down or moved over while pressed
			if (motionEvent.getAction() == MotionEvent.ACTION_DOWN|| 
				motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
				// set it to the given color
				layer.setColorFilter(new LightingColorFilter(this.color, 0));

			} else {
				// color up
				layer.clearColorFilter();
			}

			view.invalidate();
		}
		// do not consume / use the event by returning false
		return false;
	}

	/**
	 * Set a color the diming will result to on touch
	 * 
	 * @param pressedColor
	 */
	public void setColor(int pressedColor) {
		this.color = pressedColor;
	}
	
	/**
	 * A null result leaves the view untouched.
	 */
	abstract public Drawable getDrawable(View view);
}
