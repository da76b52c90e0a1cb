/*
 * Reads and writes the joker state of one puzzle row as two comma-separated index lists, in the
 * columns showJokerIndices and removeJokerIndices of the given table. Every read queries the
 * database again by puzzle id. Every add reads the current list, appends to it, joins it with
 * commas and writes the whole string back, so the stored text is the only shared state. clear()
 * empties both columns.
 */
package de.raltatia.whatsinthefoto.storage.database;

import android.content.ContentValues;
import android.text.TextUtils;

import com.squareup.sqlbrite2.BriteDatabase;

import de.raltatia.whatsinthefoto.entity.manager.PuzzleManager;
import de.raltatia.whatsinthefoto.storage.database.extensions.DatabasexKt;

import java.util.ArrayList;
import java.util.List;

public class JokerAdapter {

    private BriteDatabase database;

    private final int puzzleId;
    private final String tableName;
    private final String solution;

    public static JokerAdapter fromPuzzle(BriteDatabase db, PuzzleManager p) {
        return new JokerAdapter(db, p.getPuzzleId(), p.getSolution(), p.getTableName());
    }

    private JokerAdapter(final BriteDatabase databaseAdapter, final int puzzleId, final String solution, final String tableName) {
        this.database = databaseAdapter;
        this.puzzleId = puzzleId;
        this.tableName = tableName;
        this.solution = solution;
    }

    public List<Integer> showIndices() {
        return getShowIndices();
    }

    public List<Integer> getShowIndices() {
        return splitJoinedIndices(DatabasexKt.querySingleString(database, "SELECT showJokerIndices FROM " + tableName + " WHERE id = ?", String.valueOf(puzzleId)));
    }

    public List<Integer> getRemoveIndices() {
        return splitJoinedIndices(DatabasexKt.querySingleString(database, "SELECT removeJokerIndices FROM " + tableName + " WHERE id = ?", String.valueOf(puzzleId)));
    }

    public int getRemoveJokerUsedCount() {
        // Counts each remove joker as (12 - solution length) / 2 keys, 12 being the key count also
        // used by KeyPermutationGenerator: an 8-letter solution gives 2 keys per joker, so 6
        // stored indices count as 3 jokers used.
        final int nWrongKeysPerJoker = (12 - solution.length()) / 2;
        return getRemoveIndices().size() / nWrongKeysPerJoker;
    }

    private List<Integer> splitJoinedIndices(final String joinedIndices) {
        List<Integer> indicesList = new ArrayList<>();
        // An empty column yields an empty list; without this check split would return one empty
        // string and parseInt would throw NumberFormatException.
        if ( !joinedIndices.isEmpty() ) {
            for (final String i : joinedIndices.split(",")) {
                indicesList.add(Integer.parseInt(i));
            }
        }
        return indicesList;
    }

    public void addShowIndices(Integer... indices) {
        // Duplicates are not filtered: an index already stored is appended again, and the list
        // keeps insertion order.
        final ArrayList<Integer> existingIndices = new ArrayList<>(getShowIndices());
        for (final int i : indices) {
            existingIndices.add(i);
        }
        final ContentValues values = new ContentValues();
        values.put("showJokerIndices", TextUtils.join(",", existingIndices));
        database.update(tableName, values, "id=?", String.valueOf(puzzleId));
    }

    public void applyShowIndices(Integer... indices) {
        addShowIndices(indices);
    }

    /**
     * Works like addShowIndices on the remove list; the number of indices appended here feeds
     * directly into getRemoveJokerUsedCount.
     */
    public void addRemoveIndices(int... indices) {
        final ArrayList<Integer> existingIndices = new ArrayList<>(getRemoveIndices());
        for (final int i : indices) {
            existingIndices.add(i);
        }
        final ContentValues values = new ContentValues();
        values.put("removeJokerIndices", TextUtils.join(",", existingIndices));
        database.update(tableName, values, "id=?", String.valueOf(puzzleId));
    }

    public void clear() {
        final ContentValues values = new ContentValues();
        values.put("removeJokerIndices", "");
        values.put("showJokerIndices", "");
        database.update(tableName, values, "id=?", String.valueOf(puzzleId));
    }
}
