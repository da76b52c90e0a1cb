/*
 * Holds when an alarm first fires and how often it repeats, both in milliseconds.
 */
package de.raltatia.whatsinthefoto.notification.scheduler;

import de.raltatia.whatsinthefoto.util.time.TimeSpan;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public final class AlarmTime {
	private final long triggerAtMillis;
	private final long intervalMillis;

	public AlarmTime(long triggerAtMillis, long intervalMillis) {
		this.triggerAtMillis = triggerAtMillis;
		this.intervalMillis = intervalMillis;
	}

	public static AlarmTime randomForEveryDay(long timestamp, TimeSpan timespan, Random random) {
		// Picks a uniform point in [timestamp, timestamp + span). For example, a 2-hour span
		// (7,200,000 ms) with nextDouble 0.25 gives timestamp + 1,800,000, and the cast truncates
		// any fraction.
		long triggerMillis = timestamp + (long) (timespan.toDuration(TimeUnit.MILLISECONDS) * random.nextDouble());
		// One day is 86,400,000 ms.
		long intervalMillis = TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);

		return new AlarmTime(triggerMillis, intervalMillis);
	}

	public long getTriggerAtMillis() {
		return triggerAtMillis;
	}

	public long getIntervalMillis() {
		return intervalMillis;
	}
}
