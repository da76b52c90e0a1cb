package com.seltarex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button that counts a given amount of down. When it is disabled the coundown will be shown as text. When the counts
 * down to 0, the {@link Button} will be enabled again an the original text will be brought back.
 */
public class CountdownButton extends Button {

	private String textAfterCountDown;
	private int countDown;

	public CountdownButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CountdownButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CountdownButton(Context context) {
		super(context);
	}

	/**
	 * Sets the text that will be shown when the count down ends.
	 * 
	 * @param textAfterCountDown
	 */
	public void setTextAfterCountDown(String textAfterCountDown) {
		this.textAfterCountDown = textAfterCountDown;
	}

	/**
	 * Sets the text that will be shown when the count down ends with a given resource id.
	 * 
	 * @param textIdAfterCountDown
	 */
	public void setTextAfterCountDown(int textIdAfterCountDown) {
		setTextAfterCountDown(getContext().getString(textIdAfterCountDown));
	}

	/**
	 * Starts the countdown.
	 * 
	 * @param countDown how much to count down
	 */
	public void startCountDown(int countDown) {
		// if there is no text to be shown after the countdown set the buttons current text as text
		if (null == textAfterCountDown) {
			setTextAfterCountDown(getText().toString());
		}

		this.countDown = countDown;
		decreaseCountdown();
	}

	/**
	 * Finishes the countdown. Sets the text set by {@link #setTextAfterCountDown(String)} and enbales the button.
	 */
	public void finishCountDown() {
		startCountDown(0);
	}

	/**
	 * Decrement the countdown and updates the button.
	 */
	private void decreaseCountdown() {
		if (countDown > 0) {
			setEnabled(false);
			setText(String.valueOf(countDown));

			// repost
			postDelayed(new Runnable() {

				@Override
				public void run() {
					decreaseCountdown();
				}
			}, 1000);
		} else {
			setText(textAfterCountDown);
			setEnabled(true);
		}

		countDown--;
	}
}
