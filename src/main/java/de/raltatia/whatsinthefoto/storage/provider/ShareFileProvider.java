/*
 * Extends FileProvider so query results always carry _data and mime_type columns. The parent's
 * cursor is copied row by row into a MatrixCursor, and any of those two names it lacks are
 * appended to the column list. For each row, every original value is copied first. The URI then
 * fills _data, and a type looked up from the path's extension fills mime_type, in the same order
 * the names were appended.
 */
package de.raltatia.whatsinthefoto.storage.provider;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.util.ArrayList;
import java.util.Arrays;

public class ShareFileProvider extends FileProvider {

    private static final String COLUMN_NAME_DATA = "_data";
    private static final String COLUMN_NAME_MIME_TYPE = "mime_type";

    /**
     * FileProvider does not provide the {@code _data} and {@code mime_type} columns. This subclass adds them when missing.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor originalCursor = super.query(uri, projection, selection, selectionArgs, sortOrder);

        String[] columnNames = originalCursor.getColumnNames();
        String[] newColumnNames = columnNamesWithDataAndMimeType(columnNames);
        // Capacity is sized to the parent's row count, since exactly one row is built per source
        // row.
        MatrixCursor cursor = new MatrixCursor(newColumnNames, originalCursor.getCount());

        // Rewinds to before the first row so the loop below visits every row from the start.
        originalCursor.moveToPosition(-1);
        while (originalCursor.moveToNext()) {
            MatrixCursor.RowBuilder rowBuilder = cursor.newRow();
            boolean hasData = false;
            boolean hasMimeType = false;

            for (int i = 0; i < columnNames.length; i++) {
                // Values are copied by position with getString, so index i lines up with
                // columnNames[i] and with the new column list's leading names.
                rowBuilder.add(originalCursor.getString(i));
                if (COLUMN_NAME_DATA.equals(columnNames[i])) {
                    hasData = true;
                }
                if (COLUMN_NAME_MIME_TYPE.equals(columnNames[i])) {
                    hasMimeType = true;
                }
            }

            if (!hasData) {
                rowBuilder.add(uri);
            }
            if (!hasMimeType) {
                // For a path such as /images/pic.jpg the extension is jpg, which MimeTypeMap maps
                // to image/jpeg; when the extension is null nothing is appended for this cell.
                String extension = MimeTypeMap.getFileExtensionFromUrl(uri.getPath());
                if (extension != null) {
                    rowBuilder.add(MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension));
                }
            }
        }

        return cursor;
    }

    private static String[] columnNamesWithDataAndMimeType(String[] columnNames) {
        boolean hasData = false;
        boolean hasMimeType = false;
        for (String columnName : columnNames) {
            if (COLUMN_NAME_DATA.equals(columnName)) {
                hasData = true;
            }
            if (COLUMN_NAME_MIME_TYPE.equals(columnName)) {
                hasMimeType = true;
            }
        }
        // When both columns already exist, the input array is returned unchanged and the per-row
        // loop in query adds no extra values.
        if (hasData && hasMimeType) {
            return columnNames;
        }
        // Missing names go after the originals, with _data before mime_type; query appends its
        // extra row values in that same order, so names and values stay aligned.
        ArrayList<String> columnNameList = new ArrayList<>(Arrays.asList(columnNames));
        if (!hasData) {
            columnNameList.add(COLUMN_NAME_DATA);
        }
        if (!hasMimeType) {
            columnNameList.add(COLUMN_NAME_MIME_TYPE);
        }
        String[] newColumnNames = new String[columnNameList.size()];
        columnNames = columnNameList.toArray(newColumnNames);
        return columnNames;
    }
}
