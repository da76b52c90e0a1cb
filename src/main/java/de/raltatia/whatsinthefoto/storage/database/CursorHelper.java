/*
 * Wraps an Android Cursor with reads by column name, looking up the column index on every call.
 * The plain getters read the current row and expect the column to exist. The OrDefault getters
 * also read the current row but fall back to a default when the cursor is past its last row or the
 * column is absent. The getSingle getters advance the cursor one row, read it and close it, so
 * they suit a fresh query whose first row is the answer, and the cursor cannot be used afterwards.
 */
package de.raltatia.whatsinthefoto.storage.database;

import android.annotation.TargetApi;
import android.database.Cursor;
import android.os.Build;

public class CursorHelper {

    /**
     * Neither copied nor closed by the plain and OrDefault getters; the getSingle getters close
     * it, so the caller keeps ownership only until one of those runs.
     */
    private final Cursor cursor;

    public CursorHelper(Cursor cursor) {
        this.cursor = cursor;
    }

    /**
     * Formats only when a value was stored and arguments are given: a stored "%d of %d" read with
     * 3 and 5 gives "3 of 5", while a NULL column returns null without formatting.
     */
    public String getString(String columnName, Object... formatArgs) {
        String result = cursor.getString(cursor.getColumnIndex(columnName));
        if (result != null && formatArgs != null && formatArgs.length > 0) {
            result = String.format(result, formatArgs);
        }
        return result;
    }

    /**
     * An unknown column name gives index -1, which is passed unchecked to the cursor; use
     * getIntOrDefault when the column may be missing.
     */
    public int getInt(String columnName) {
        return cursor.getInt(cursor.getColumnIndex(columnName));
    }

    /**
     * Any non-zero value counts as true, matching how SQLite stores booleans as integers.
     */
    public boolean getBoolean(String columnName) {
        return getInt(columnName) != 0;
    }

    public float getFloat(String columnName) {
        return cursor.getFloat(cursor.getColumnIndex(columnName));
    }

    public double getDouble(String columnName) {
        return cursor.getDouble(cursor.getColumnIndex(columnName));
    }

    public long getLong(String columnName) {
        return cursor.getLong(cursor.getColumnIndex(columnName));
    }

    public short getShort(String columnName) {
        return cursor.getShort(cursor.getColumnIndex(columnName));
    }

    public byte[] getBlob(String columnName) {
        return cursor.getBlob(cursor.getColumnIndex(columnName));
    }

    /**
     * Cursor.getType exists only from API level 11, hence the target annotation; code running on
     * older devices must not reach it.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public int getType(String columnName) {
        return cursor.getType(cursor.getColumnIndex(columnName));
    }

    /**
     * Unlike getString, the format is applied to whichever value was chosen, the default included,
     * so defaultValue may itself be a format pattern.
     */
    public String getStringOrDefault(String columnName, String defaultValue, Object... formatArgs) {
        String result = cursor.isAfterLast() ? defaultValue : (cursor.getColumnIndex(columnName) < 0
                ? defaultValue : cursor.getString(cursor.getColumnIndex(columnName)));
        if (formatArgs != null && formatArgs.length > 0) {
            result = String.format(result, formatArgs);
        }
        return result;
    }

    /**
     * On an empty cursor, or for a column missing from the projection, getIntOrDefault("x", 7)
     * returns 7 without touching the row. A cursor that has rows but has not yet been moved onto
     * one is not caught by isAfterLast, so position it first.
     */
    public int getIntOrDefault(String columnName, int defaultValue) {
        return cursor.isAfterLast() ? defaultValue : (cursor.getColumnIndex(columnName) < 0
                ? defaultValue : cursor.getInt(cursor.getColumnIndex(columnName)));
    }

    public boolean getBooleanOrDefault(String columnName, boolean defaultValue) {
        return cursor.isAfterLast() ? defaultValue : cursor.getColumnIndex(columnName) < 0
                ? defaultValue : (cursor.getInt(cursor.getColumnIndex(columnName)) != 0);
    }

    public float getFloatOrDefault(String columnName, float defaultValue) {
        return cursor.isAfterLast() ? defaultValue : cursor.getColumnIndex(columnName) < 0
                ? defaultValue : cursor.getFloat(cursor.getColumnIndex(columnName));
    }

    public double getDoubleOrDefault(String columnName, double defaultValue) {
        return cursor.isAfterLast() ? defaultValue : cursor.getColumnIndex(columnName) < 0
                ? defaultValue : cursor.getDouble(cursor.getColumnIndex(columnName));
    }

    public long getLongOrDefault(String columnName, long defaultValue) {
        return cursor.isAfterLast() ? defaultValue : cursor.getColumnIndex(columnName) < 0
                ? defaultValue : cursor.getLong(cursor.getColumnIndex(columnName));
    }

    public short getShortOrDefault(String columnName, short defaultValue) {
        return cursor.isAfterLast() ? defaultValue : cursor.getColumnIndex(columnName) < 0
                ? defaultValue : cursor.getShort(cursor.getColumnIndex(columnName));
    }

    public byte[] getBlobOrDefault(String columnName, byte[] defaultValue) {
        return cursor.isAfterLast() ? defaultValue : cursor.getColumnIndex(columnName) < 0
                ? defaultValue : cursor.getBlob(cursor.getColumnIndex(columnName));
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public int getTypeOrDefault(String columnName, int defaultValue) {
        return cursor.isAfterLast() ? defaultValue : cursor.getColumnIndex(columnName) < 0
                ? defaultValue : cursor.getType(cursor.getColumnIndex(columnName));
    }

    /**
     * Moves forward one row, so on a fresh cursor it reads the first row; the cursor is closed
     * whether or not a row existed, and the format arguments apply to the default as well.
     */
    public String getSingleStringOrDefault(String columnName, String defaultValue, Object... formatArgs) {
        String result = !cursor.moveToNext() ? defaultValue : (cursor.getColumnIndex(columnName) < 0
                ? defaultValue : cursor.getString(cursor.getColumnIndex(columnName)));
        if (formatArgs != null && formatArgs.length > 0) {
            result = String.format(result, formatArgs);
        }
        cursor.close();
        return result;
    }

    /**
     * Returns the default on an empty result. The cursor is closed only after a row was read, so
     * with no rows it stays open for the caller; every numeric, boolean, blob and type getSingle
     * variant below follows the same pattern.
     */
    public int getSingleIntOrDefault(String columnName, int defaultValue) {
        int result = defaultValue;
        if (cursor.moveToNext()) {
            result = cursor.getColumnIndex(columnName) < 0 ? defaultValue : cursor.getInt(cursor.getColumnIndex(columnName));
            cursor.close();
        }
        return result;
    }

    public boolean getSingleBooleanOrDefault(String columnName, boolean defaultValue) {
        boolean result = defaultValue;
        if (cursor.moveToNext()) {
            result = cursor.getColumnIndex(columnName) < 0 ? defaultValue : (cursor.getInt(cursor.getColumnIndex(columnName)) != 0);
            cursor.close();
        }
        return result;
    }

    public float getSingleFloatOrDefault(String columnName, float defaultValue) {
        float result = defaultValue;
        if (cursor.moveToNext()) {
            result = cursor.getColumnIndex(columnName) < 0 ? defaultValue : cursor.getFloat(cursor.getColumnIndex(columnName));
            cursor.close();
        }
        return result;
    }

    public double getSingleDoubleOrDefault(String columnName, double defaultValue) {
        double result = defaultValue;
        if (cursor.moveToNext()) {
            result = cursor.getColumnIndex(columnName) < 0 ? defaultValue : cursor.getDouble(cursor.getColumnIndex(columnName));
            cursor.close();
        }
        return result;
    }

    public long getSingleLongOrDefault(String columnName, long defaultValue) {
        long result = defaultValue;
        if (cursor.moveToNext()) {
            result = cursor.getColumnIndex(columnName) < 0 ? defaultValue : cursor.getLong(cursor.getColumnIndex(columnName));
            cursor.close();
        }
        return result;
    }

    public short getSingleShortOrDefault(String columnName, short defaultValue) {
        short result = defaultValue;
        if (cursor.moveToNext()) {
            result = cursor.getColumnIndex(columnName) < 0 ? defaultValue : cursor.getShort(cursor.getColumnIndex(columnName));
            cursor.close();
        }
        return result;
    }

    public byte[] getSingleBlobOrDefault(String columnName, byte[] defaultValue) {
        byte[] result = defaultValue;
        if (cursor.moveToNext()) {
            result = cursor.getColumnIndex(columnName) < 0 ? defaultValue : cursor.getBlob(cursor.getColumnIndex(columnName));
            cursor.close();
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public int getSingleTypeOrDefault(String columnName, int defaultValue) {
        int result = defaultValue;
        if (cursor.moveToNext()) {
            result = cursor.getColumnIndex(columnName) < 0 ? defaultValue : cursor.getType(cursor.getColumnIndex(columnName));
            cursor.close();
        }
        return result;
    }

}
