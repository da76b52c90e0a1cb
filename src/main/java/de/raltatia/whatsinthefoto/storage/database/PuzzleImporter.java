/*
 * Imports puzzles from a versioned JSON array into the puzzle table, using the puzzles revision
 * metadata key. At batch start it deletes puzzles with no progress. For each item it inserts a
 * row, and if that insert returns -1 it updates the existing row instead, leaving game-state
 * columns untouched.
 */
package de.raltatia.whatsinthefoto.storage.database;

import static android.database.sqlite.SQLiteDatabase.CONFLICT_IGNORE;
import static de.raltatia.whatsinthefoto.storage.database.Schema.KEY_METADATA_PUZZLES_REVISION;
import static de.raltatia.whatsinthefoto.storage.database.Schema.PUZZLE_ID;
import static de.raltatia.whatsinthefoto.storage.database.Schema.PUZZLE_IS_SOLVED;
import static de.raltatia.whatsinthefoto.storage.database.Schema.PUZZLE_KEY_PERMUTATION;
import static de.raltatia.whatsinthefoto.storage.database.Schema.PUZZLE_REMOVE_JOKER_INDICES;
import static de.raltatia.whatsinthefoto.storage.database.Schema.PUZZLE_SHOW_JOKER_INDICES;
import static de.raltatia.whatsinthefoto.storage.database.Schema.TABLE_PUZZLE;

import android.content.ContentValues;
import android.database.sqlite.SQLiteOpenHelper;

import de.raltatia.whatsinthefoto.entity.CorePuzzle;

public class PuzzleImporter extends VersionedJsonArrayImporter<CorePuzzle> {

  /**
   * Passes CorePuzzle.class so the base importer can read each array element as a CorePuzzle.
   */
  public PuzzleImporter(SQLiteOpenHelper openHelper, DatabaseAdapter db, StreamLoader loader, int versionCode) {
    super(CorePuzzle.class, versionCode, openHelper, db, loader);
  }

  @Override
  protected String revisionMetadataKey() {
    return KEY_METADATA_PUZZLES_REVISION;
  }

  @Override
  protected void onBeginBatch(Batch transaction) {
    // Delete all previous puzzles that haven't been touched / started playing yet
    // to have a clean slate when importing the new puzzles / do not affect game state
    transaction.addDelete(TABLE_PUZZLE,
        PUZZLE_IS_SOLVED + " = 0 AND " +
            PUZZLE_REMOVE_JOKER_INDICES + " = '' AND " +
            PUZZLE_SHOW_JOKER_INDICES + " = ''");
  }

  @Override
  protected void onNextItem(Batch transaction, CorePuzzle item) {
    final ContentValues values = DatabaseAdapter.createPuzzleContentValues(item);
    final long rowId = transaction.addInsert(TABLE_PUZZLE, values, CONFLICT_IGNORE);
    // With CONFLICT_IGNORE a clashing insert is skipped rather than thrown, so -1 is taken to mean
    // the ID is already present.
    if(rowId == -1) {
      // Puzzle with this ID already exists, update all values that don't affect game state
      values.remove(PUZZLE_ID);
      // The solved flag and key permutation are dropped so the stored progress survives; the ID is
      // dropped because it only serves as the match key.
      values.remove(PUZZLE_IS_SOLVED);
      values.remove(PUZZLE_KEY_PERMUTATION);
      // The ID is bound as a string argument to the "?" placeholder.
      transaction.addUpdate(TABLE_PUZZLE, values,
          PUZZLE_ID + " = ?", String.valueOf(item.getId()));
    }
  }

}
