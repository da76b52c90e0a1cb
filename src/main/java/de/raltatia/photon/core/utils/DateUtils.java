package de.raltatia.photon.core.utils;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    private DateUtils() {
    }

    /**
     * Is the date today?
     * @param date
     * @return True if date is today
     */
    public static boolean isToday(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        Calendar today = Calendar.getInstance();
        // Day of year repeats every year, so the year must match too.
        return (cal.get(Calendar.YEAR) == today.get(Calendar.YEAR)) && (cal.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR));
    }

    /**
     * Is the date yesterday?
     * @param date
     * @return True if date is yesterday
     */
    public static boolean isYesterday(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        Calendar yesterday = Calendar.getInstance();
        // Subtracting a day crosses year bounds, e.g. January 1 gives December 31 of the prior
        // year, so the year check still holds.
        yesterday.add(Calendar.DATE, -1);
        return (cal.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)) && (cal.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR));
    }

    /**
     * Test if date is newer than an hour ago
     * @param date
     * @return True if date is newer than an hour ago
     */
    public static boolean isLastHour(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.HOUR, -1);
        // Strictly newer: a date exactly one hour ago gives false.
        return date.getTime() > cal.getTime().getTime();
    }

    /**
     * Test if date is newer than a day ago
     * @param date
     * @return True if date is newer than a day ago
     */
    public static boolean isLastDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, -1);
        return date.getTime() > cal.getTime().getTime();
    }

    /**
     * Test if date is newer than a week ago
     * @param date
     * @return True if date is newer than a week ago
     */
    public static boolean isLastWeek(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.WEEK_OF_YEAR, -1);
        return date.getTime() > cal.getTime().getTime();
    }

    /**
     * Get the passed field field of time of date in relation to now
     * @param date
     * @param field Any Calendar field (e.g. Calendar.HOUR)
     * @return Passed time in field field
     */
    public static int getPassedTime(Date date, int field) {
        long passed = System.currentTimeMillis() - date.getTime();
        switch (field) {
            // Fixed-length cases truncate and go negative for a future date. Milliseconds fit in
            // int only for spans under 2^31 ms, about 24.8 days.
            case Calendar.MILLISECOND:
                return (int) passed;
            case Calendar.SECOND:
                return (int) (passed / 1000L);
            case Calendar.MINUTE:
                return (int) (passed / 60000L);
            case Calendar.HOUR:
            case Calendar.HOUR_OF_DAY:
                return (int) (passed / 3600000L);
            case Calendar.DAY_OF_MONTH:
            case Calendar.DAY_OF_YEAR:
            case Calendar.DAY_OF_WEEK:
                return (int) (passed / 86400000L);
            case Calendar.WEEK_OF_YEAR:
            case Calendar.WEEK_OF_MONTH:
                return (int) (passed / 604800000L);
            default:
                // Other fields step forward one unit at a time, so months and years keep their
                // real lengths; the loop runs once per unit passed.
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                Calendar now = Calendar.getInstance();
                int count = 0;
                // Only whole units count: the first step comes before the check, so a date less
                // than one unit ago, or in the future, gives 0.
                cal.add(field, 1);
                while (!cal.after(now)) {
                    count++;
                    cal.add(field, 1);
                }
                return count;
        }
    }
}
