/*
 * A java.util.Timer ticks every second on a background thread, decrements the shared seconds count
 * and posts an empty message; handleMessage then runs on the handler's thread and shows the count,
 * or below one restores the stored label, enables the button and replaces the timer. start resets
 * the count, restart resumes from the current count, and stop cancels ticking without enabling.
 */
package com.seltarex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.Button;

import com.seltarex.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A {@link Button} that stays disabled while counting down, and is enabled again after a given ammount of time.
 */
public class DisabledCountdownButton extends Button implements Handler.Callback {

	private Handler handler;
	private int seconds = 5;
	private boolean autoload = false;
	private String text;
	private Timer timer;

	public DisabledCountdownButton(Context context) {
		super(context);
		initView(context);
	}

	public DisabledCountdownButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		text = getText().toString();

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DisabledCountdownButton);
		autoload = a.getBoolean(R.styleable.DisabledCountdownButton_autoload, autoload);
		seconds = a.getInt(R.styleable.DisabledCountdownButton_seconds, seconds);
		a.recycle();

		initView(context);
	}

	private void initView(Context context) {
		handler = new Handler(this);
		setEnabled(false);
		timer = new Timer();
	}

	/**
	 * A cancelled java.util.Timer cannot schedule again, so a new one replaces it.
	 */
	private void clearTimer() {
		timer.cancel();
		timer = new Timer();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (autoload) {
			start(seconds);
		}
	}

	private TimerTask createTimertask() {
		return new TimerTask() {

			@Override
			public void run() {

				seconds--;

				// update the button on the handler's thread
				handler.sendEmptyMessage(0);
			}
		};
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (seconds < 1) {
			// super.setText reaches TextView's own method instead of this class's storing
			// overload, so the label is actually shown.
			super.setText(text);
			setEnabled(true);

			clearTimer();
		} else {
			super.setText(String.valueOf(seconds));
		}
		return true;
	}

	public void start(int seconds) {
		setEnabled(false);

		// One is added because the first tick runs at once and decrements first; start(5) sets 6,
		// the first tick shows 5 and the sixth, five seconds later, reaches 0 and enables.
		this.seconds = seconds + 1;
		clearTimer();
		timer.schedule(createTimertask(), 0, 1000);
	}

	public void restart() {
		setEnabled(false);
		clearTimer();
		timer.schedule(createTimertask(), 0, 1000);
	}

	public void stop() {
		clearTimer();
	}

	/*
	 * Stores the text in order to show it again when the countdown is 0.
	 */
	public void setText(String text) {
		this.text = text;
	}
}
