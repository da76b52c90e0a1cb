/*
 * Stores rating-prompt settings and a count of passed events in private shared preferences named
 * "Appirater.prefs". The getters fall back to class defaults when nothing is stored. Each setter
 * and eventPassed writes through an editor committed with apply, which updates the in-memory
 * preferences at once and writes to disk in the background, so a read straight after a write sees
 * the new value.
 */
package de.raltatia.photon.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class Appirater {

	public static final String KEY_DATE_TO_REMIND = "dateToRemind";
	public static final String KEY_MIN_DAYS_COUNT = "minDaysCount";
	public static final String KEY_MIN_EVENTS_COUNT = "minEventsCount";
	public static final String KEY_PASSED_EVENTS_COUNT = "passedEventsCount";

	/**
	 * Returned by getMinEventsCount until setMinEventsCount stores a value; the days default below
	 * works the same way for getMinDaysReminderCount.
	 */
	private static final int defaultMinEventsCount = 5;
	private static final int defaultMinDaysReminderCount = 2;

	/**
	 * Opened once in the constructor; every getter and setter reads or writes this same
	 * preferences file.
	 */
	private final SharedPreferences prefs;
	private String message;

	private String noButtonText;

	private String rateButtonText;

	private String remindButtonText;

	private String title;

	public Appirater(final Context context) {
		prefs = context.getSharedPreferences("Appirater.prefs", Context.MODE_PRIVATE);
		// The getters run here, so the logged values are the stored ones or, on a fresh install,
		// the defaults of 5 and 2.
		Log.v("Appirater", "Appirater minEventsCount: " + getMinEventsCount() + ", minDaysReminderCount: "
				+ getMinDaysReminderCount());
	}

	public int getMinEventsCount() {
		return prefs.getInt(KEY_MIN_EVENTS_COUNT, defaultMinEventsCount);
	}

	public void setMinEventsCount(final int eventsCount) {
		prefs.edit().putInt(KEY_MIN_EVENTS_COUNT, eventsCount).apply();
	}

	public int getMinDaysReminderCount() {
		return prefs.getInt(KEY_MIN_DAYS_COUNT, defaultMinDaysReminderCount);
	}

	public void setMinDaysReminderCount(int daysReminderCount) {
		prefs.edit().putInt(KEY_MIN_DAYS_COUNT, daysReminderCount).apply();
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setRateButtonText(String rateButtonText) {
		this.rateButtonText = rateButtonText;
	}

	public void setRemindButtonText(String remindButtonText) {
		this.remindButtonText = remindButtonText;
	}

	public void setNoButtonText(String noButtonText) {
		this.noButtonText = noButtonText;
	}

	public void eventPassed() {
		// An absent counter reads as 0, so the first call stores 1 and the fifth stores 5.
		final int count = prefs.getInt(KEY_PASSED_EVENTS_COUNT, 0);
		prefs.edit().putInt(KEY_PASSED_EVENTS_COUNT, count + 1).apply();
	}

	public boolean shouldShow(Context context) {
		throw new RuntimeException("not yet implemented. do it .. go go go");
	}

}
