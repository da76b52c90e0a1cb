/*
 * Shows a rotated badge with the time left until an event's end date, parsed by
 * BonusDateIdentifier. More than 24 hours left shows a day count. Otherwise it shows an HH:MM:SS
 * countdown that reposts itself on countdownHandler once a second. setEventEndDate and
 * onAttachedToWindow start an update, and every update first clears pending ticks. Detaching
 * clears them too, so no tick runs while the view is off screen.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.util.Spannables;
import de.raltatia.whatsinthefoto.util.time.BonusDateIdentifier;
import de.raltatia.whatsinthefoto.util.time.TimeSpan;

import java.util.concurrent.TimeUnit;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class EventRemainingBadge extends ShadowTextView {

	private final Handler countdownHandler = new Handler();

	/**
	 * The first placeholder, which later receives timeLeftLabel, is wrapped in asterisks before
	 * formatting.
	 */
	private final String remainingTimeFormat = getResources().getString(
			R.string.xDaysLeftFormat).replace("%1$s", "*%1$s*");
	private final String timeLeftLabel;
	private final Spannables.TextSizeFactoryMethod textSizeApplier;

	private String eventEndDate;

	public EventRemainingBadge(final Context context) {
		this(context, null);
	}

	public EventRemainingBadge(final Context context, final AttributeSet attrs) {
		super(context, attrs);

		timeLeftLabel = getResources().getString(R.string.daysLeft);

		// A label longer than four characters gets the textSizeFrom48pt dimension instead of
		// textSizeFrom60pt.
		if (timeLeftLabel.length() > 4) {
			textSizeApplier = new Spannables.TextSizeFactoryMethod(getResources()
					.getDimensionPixelSize(R.dimen.textSizeFrom48pt));
		} else {
			textSizeApplier = new Spannables.TextSizeFactoryMethod(getResources()
					.getDimensionPixelSize(R.dimen.textSizeFrom60pt));
		}

		setBackgroundResource(R.drawable.event_remaining_badge);

		setRotation(30.0f);

		setLineSpacing(0f, 0.8f);

		setTextColor(getResources().getColor(R.color.remainingEventTime));
		setTypeface(TypefaceUtils.load(getContext().getAssets(),
				"Geomanist-Black.otf"));

		setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
				.getDimensionPixelSize(R.dimen.textSizeFrom40pt));
	}

	public void setEventEndDate(String eventEndDate) {
		this.eventEndDate = eventEndDate;
		updateRemainingTimeText();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// An end date set while detached had its ticks cleared on detach, so the countdown is
		// restarted here.
		if (eventEndDate != null) {
			updateRemainingTimeText();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		countdownHandler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	private void updateRemainingTimeText() {
		// Dropping queued ticks keeps at most one pending, so calling setEventEndDate and then
		// attaching does not run two chains that update faster than once a second.
		countdownHandler.removeCallbacksAndMessages(null);

		final TimeSpan timeSpan = TimeSpan.until(BonusDateIdentifier.parse(eventEndDate));
		final int hoursLeft = (int) timeSpan.toDuration(TimeUnit.HOURS);
		String timeDescription;

		// Exactly 24 hours left still takes the countdown branch and shows 24:00:00.
		if (hoursLeft > 24) {
			int daysRemaining = (int) timeSpan.toDuration(TimeUnit.DAYS);
			final String days;
			if (daysRemaining == 1) {
				days = getResources().getString(R.string.oneDay);
			} else {
				days = getResources().getString(R.string.days);
			}
			timeDescription = daysRemaining + " " + days;
		} else {
			TimeSpan hoursAndMinuteSpan = timeSpan.after(hoursLeft, TimeUnit.HOURS);
			int minutesLeft = (int) hoursAndMinuteSpan.toDuration(TimeUnit.MINUTES);
			int secondsLeft = (int) hoursAndMinuteSpan.after(minutesLeft, TimeUnit.MINUTES).toDuration(TimeUnit.SECONDS);
			// Each field is zero-padded, so 5 hours, 3 minutes and 7 seconds format as 05:03:07.
			timeDescription = String.format("%02d:%02d:%02d", hoursLeft, minutesLeft, secondsLeft);

			// While at least one second is left, keep the countdown running
			if (timeSpan.toDuration(TimeUnit.SECONDS) >= 1) {
				// Each run calls this method again, which posts the next tick. The chain stops
				// once less than a second remains, leaving the last text shown.
				countdownHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						updateRemainingTimeText();
					}
				}, 1000);
			}
		}

		// toUpperCase uses the default locale.
		final String remainingTime = String.format(remainingTimeFormat,
				timeLeftLabel, timeDescription).toUpperCase();

		setText(Spannables.apply(remainingTime, textSizeApplier));
		invalidate();
	}
}
