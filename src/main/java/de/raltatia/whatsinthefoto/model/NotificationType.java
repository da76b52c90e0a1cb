/*
 * Lists the kinds of notification and maps a stored ordinal back to its constant.
 */
package de.raltatia.whatsinthefoto.model;

public enum NotificationType {
    HINT, INSTANT_HINT,
    DAILY, DAILY_INSTANT_HINT,
    DUEL,
    SEASON_END,
    EVENT_START;


    /**
     * values() returns a new array on each call, so one copy is kept for lookups.
     */
    private static final NotificationType[] values = values();

    /**
     * An ordinal outside 0 to 6 throws ArrayIndexOutOfBoundsException. Reordering the constants
     * changes what stored ordinals mean.
     */
    public static NotificationType fromOrdinal(int ordinal) {
        return values[ordinal];
    }

}
