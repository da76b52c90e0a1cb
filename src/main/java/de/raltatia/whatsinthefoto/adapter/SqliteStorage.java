/*
 * Keeps puzzle photos and game state in one SQLite file in the app's files directory. The
 * constructor opens the database, creates the revision and game_state tables if absent, and seeds
 * game_state with the single row id 1 that every state getter and setter reads or writes. When the
 * stored revision differs from the dbRevision string resource, it reloads the photodata.txt asset
 * into the photo table, keeping rows already marked solved. Most queries use a statement compiled
 * on first use and kept in a field, so all methods depend on the database the constructor opened.
 */
package de.raltatia.whatsinthefoto.adapter;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.seltarex.logging.GLog;
import com.google.mygson.Gson;
import com.google.mygson.stream.JsonReader;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.entity.Puzzle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class SqliteStorage implements PhotoMetadataStorage, GameStateStorage {
	/**
	 * File name of the database, placed directly under the app's files directory.
	 */
	private final static String DB_FILENAME = "puzzles";

	private SQLiteDatabase photoDb;

	/**
	 * Shared by the three exists*Table helpers; each rebinds the table name before querying, so
	 * one compiled statement serves all three checks.
	 */
	private SQLiteStatement existsTableStatement;

	/**
	 * The statements below start null and are compiled the first time their method runs, then
	 * reused with new bindings on later calls.
	 */
	private SQLiteStatement getDbRevisionStatement;
	private SQLiteStatement existsPhotoStatement;
	private SQLiteStatement getCoinsStatement;
	private SQLiteStatement getCurrentPhotoIdStatement;
	private SQLiteStatement getRemoveJokerIndicesStatement;
	private SQLiteStatement getShowJokerIndicesStatement;
	private SQLiteStatement getBonusRemoveJokerIndicesStatement;
	private SQLiteStatement getBonusShowJokerIndicesStatement;
	private SQLiteStatement getGeneratedKeysStatement;
	private SQLiteStatement getBonusGeneratedKeysStatement;
	private SQLiteStatement unsolvedPhotoCountStatement;
	private SQLiteStatement solvedPhotoCountStatement;
	private SQLiteStatement photoCountStatement;
	private SQLiteStatement solvePhotoStatement;
	private SQLiteStatement lastPoolIdStatement;

	private SQLiteStatement updateCoinsStatement;
	private SQLiteStatement updateCurrentPhotoIdStatement;
	private SQLiteStatement updateJokerIndicesStatement;
	private SQLiteStatement updateBonusJokerIndicesStatement;
	private SQLiteStatement updateGeneratedKeysStatement;
	private SQLiteStatement updateBonusGeneratedKeysStatement;
	private SQLiteStatement updateBonusPuzzleStatement;
	private SQLiteStatement getSolvedBonusDateStatement;
	private SQLiteStatement updateSolvedBonusDateStatement;

    /**
     * Application object that supplies the revision string, the files directory and the asset with
     * the photo data.
     */
    private WhatsInTheFoto appContext = WhatsInTheFoto.getInstance();

	public SqliteStorage() {
		// Wanted revision comes from a string resource: empty text means 0, any other text must
		// parse as an int or Integer.valueOf throws.
		int wantedDbRevision;
		String strWantedRevision = appContext.getString(R.string.dbRevision);

		if (strWantedRevision.length() > 0) {
			wantedDbRevision = Integer.valueOf(strWantedRevision);
		} else {
			wantedDbRevision = 0;
		}

		String filesPath = appContext.getFilesDir().getAbsolutePath();
		File dbFile = new File(filesPath + "/" + DB_FILENAME);
		Gson gson = new Gson();
		// Ids read from solved.txt; this set is only filled when the photo table is created in
		// this run, and otherwise stays empty.
		Set<Integer> solvedPhotoIds = new HashSet<Integer>();
		photoDb = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
		existsTableStatement = photoDb
				.compileStatement("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?");

		// A new revision table holds 0, so with a wanted revision of 3 the check below compares 3
		// with 0 and runs the import.
		if (!existsRevisionTable()) {
			photoDb.execSQL("CREATE TABLE revision (value INTEGER);");
			photoDb.execSQL("INSERT INTO revision (value) VALUES(0);");
		}

		if (!existsGameStateTable()) {
			photoDb.execSQL("CREATE TABLE game_state (id INTEGER PRIMARY KEY, coins INTEGER, currentPhotoId INTEGER, removeJokerIndices TEXT, showJokerIndices TEXT, generatedKeys TEXT, bonusRemoveJokerIndices TEXT, bonusShowJokerIndices TEXT, bonusGeneratedKeys TEXT, bonusId INTEGER, bonusPoolId INTEGER, bonusCopyright1 TEXT, bonusCopyright2 TEXT, bonusCopyright3 TEXT, bonusCopyright4 TEXT, bonusDate TEXT, bonusSolution TEXT, bonusMergedSolution TEXT,solvedBonusDate TEXT)");
		}

		// Seeds the one game_state row only when the table is empty: id 1, 400 coins,
		// currentPhotoId -1, bonusId and bonusPoolId -1, empty text elsewhere; getBonusPuzzle
		// treats the -1 bonusId as no bonus puzzle.
		if (photoDb
				.compileStatement("SELECT COUNT(*) FROM game_state")
				.simpleQueryForLong() == 0) {
			photoDb.execSQL("INSERT INTO game_state VALUES (1, 400, -1, '', '', '', '', '', '', -1, -1, '', '', '', '', '', '', '', '')");
		}

		// The photo import runs only when the revisions differ; matching revisions skip all work
		// below.
		if (getDbRevision() != wantedDbRevision) {
			if (!existsPhotoTable()) {
				// create table
				photoDb.execSQL("CREATE TABLE photo (id INTEGER PRIMARY KEY, poolId INTEGER, isSolved INTEGER, copyright1 TEXT, copyright2 TEXT, copyright3 TEXT, copyright4 TEXT, solution TEXT, mergedSolution TEXT);");
				photoDb.execSQL("CREATE INDEX idxPoolId ON photo (poolId);");
				photoDb.execSQL("CREATE INDEX idxIsSolved ON photo (isSolved);");
				// solved.txt is only consulted when the photo table did not exist, giving new rows
				// their solved flag during the insert pass below.
				File solved = new File(filesPath + "/solved.txt");

				if (solved.exists()) {
					// read solved data from files
					try {
						// Expects a JSON array of integer ids; file and read errors are caught
						// with no action, keeping whatever ids were added before the failure.
						JsonReader solvedReader = new JsonReader(
								new InputStreamReader(new FileInputStream(
										solved)));
						solvedReader.beginArray();

						while (solvedReader.hasNext()) {
							solvedPhotoIds.add(gson.fromJson(solvedReader,
									Integer.class));
						}

						solvedReader.endArray();
						solvedReader.close();
					} catch (FileNotFoundException e) {
					} catch (IOException e) {
					}
				}
			}

			// delete unsolved
			photoDb.execSQL("DELETE FROM photo WHERE isSolved = 0;");

			// parse photo data and add them to the database
			try {
				// After the delete only solved rows remain, so the loop below updates their
				// metadata while leaving isSolved as it is, and inserts every other puzzle as a
				// new row.
				JsonReader photoReader = new JsonReader(
						new InputStreamReader(appContext.getAssets().open(
								"photodata.txt")));
				photoReader.beginArray();
				// One transaction is open before the loop; the every-250-rows step commits it and
				// opens the next, so 600 puzzles commit at rows 250 and 500 and the last 100
				// commit together with the revision update.
				photoDb.beginTransaction();
				String[] copyrights;
				Puzzle p;
				int iRow = 0;

				while (photoReader.hasNext()) {
					// Each array element is parsed into a Puzzle by Gson before its row is
					// written.
					p = gson.fromJson(photoReader, Puzzle.class);
					copyrights = p.getCopyrights();

					// An existing id here can only be a solved row, since unsolved rows were just
					// deleted.
					if (existsPhoto(p)) {
						photoDb.execSQL("UPDATE photo SET " + "poolId = "
								+ p.getPoolId() + ","
								+ "copyright1 = "
								+ DatabaseUtils.sqlEscapeString(copyrights[0])
								+ ","
								+ "copyright2 = "
								+ DatabaseUtils.sqlEscapeString(copyrights[1])
								+ ","
								+ "copyright3 = "
								+ DatabaseUtils.sqlEscapeString(copyrights[2])
								+ ","
								+ "copyright4 = "
								+ DatabaseUtils.sqlEscapeString(copyrights[3])
								+ ","
								+ "solution = "
								+ DatabaseUtils.sqlEscapeString(p.getSolution())
								+ ","
								+ "mergedSolution = "
								+ DatabaseUtils.sqlEscapeString(p
										.getMergedSolution()) + " WHERE id = "
								+ p.getId());
					} else {
						// isSolved is 1 only for ids found in solvedPhotoIds, so on a reimport
						// into an existing table every inserted row starts unsolved.
						photoDb.execSQL("INSERT INTO photo (id, poolId, isSolved, copyright1, copyright2, copyright3, copyright4, solution, mergedSolution) VALUES ("
								+ p.getId()
								+ "," + p.getPoolId()
								+ ","
								+ (solvedPhotoIds.contains(p.getId()) ? "1"
										: "0")
								+ ","
								+ DatabaseUtils.sqlEscapeString(copyrights[0])
								+ ","
								+ DatabaseUtils.sqlEscapeString(copyrights[1])
								+ ","
								+ DatabaseUtils.sqlEscapeString(copyrights[2])
								+ ","
								+ DatabaseUtils.sqlEscapeString(copyrights[3])
								+ ","
								+ DatabaseUtils.sqlEscapeString(p
										.getSolution())
								+ ","
								+ DatabaseUtils.sqlEscapeString(p
										.getMergedSolution()) + ")");
					}

					// commit the transaction every 250 rows
					iRow++;

					// Example: iRow 250 gives 250 % 250 == 0, so the batch is committed and a new
					// transaction opened; iRow 251 continues in it.
					if (iRow % 250 == 0) {
						photoDb.setTransactionSuccessful();
						photoDb.endTransaction();
						photoDb.beginTransaction();
					}
				}

				photoReader.endArray();
				photoReader.close();
				// The new revision is written inside the last transaction, so it is committed
				// together with the final batch of rows.
				photoDb.execSQL("UPDATE revision SET value = "
						+ wantedDbRevision);
				photoDb.setTransactionSuccessful();
				photoDb.endTransaction();
				GLog.d("SqlitePhotoAdapter", "Import finished");
			} catch (IOException e) {
				// An IOException is only logged; execution leaves the try block at that point, so
				// the revision update and final commit after it are skipped.
				GLog.d("SqlitePhotoAdapter", e.getMessage());
			}
		}
	}

	/**
	 * Rows come sorted by poolId; ids are collected until a larger pool id appears, giving all
	 * unsolved ids of the lowest pool, one of which is picked at random; returns null if no
	 * unsolved row exists.
	 */
	@Override
	public Puzzle getRandomPhotoFromFirstPoolWithUnsolvedPhotos() {
		Puzzle puzzle = null;
		Cursor result = photoDb
				.rawQuery(
						"SELECT id, poolId FROM photo WHERE isSolved = 0 ORDER BY poolId",
						null);
		int poolId = 0, newPoolId;
		ArrayList<Integer> pool = new ArrayList<Integer>();

		while (result.moveToNext()) {
			newPoolId = (int) result.getLong(1);

			// Example: unsolved rows (id 5, pool 2), (id 7, pool 2), (id 9, pool 3) collect 5 and
			// 7, then stop at 9; while the remembered pool id is 0 or less the test never stops
			// the loop, so such rows merge with the next pool.
			if (poolId > 0 && poolId < newPoolId) {
				break;
			} else {
				poolId = newPoolId;

				pool.add((int) result.getLong(0));
			}
		}

		result.close();

		if (!pool.isEmpty()) {
			// Shuffling and taking index 0 chooses a uniformly random id from the collected pool.
			Collections.shuffle(pool);
			puzzle = getPhoto(pool.get(0));
		}

		return puzzle;
	}

	/**
	 * Loads one photo row by id into a new Puzzle; returns null when no row has that id, closing
	 * the cursor on both paths.
	 */
	@Override
	public Puzzle getPhoto(int photoId) {
		Puzzle p = new Puzzle();
		Cursor result = photoDb
				.rawQuery(
						"SELECT id, poolId, copyright1, copyright2, copyright3, copyright4, solution, mergedSolution FROM photo WHERE id = ?",
						new String[] { String.valueOf(photoId) });

		if (!result.moveToNext()) {
			result.close();
			p = null;
		} else {
			p.setId(result.getInt(0));
			p.setPoolId(result.getInt(1));
			p.setCopyright1(result.getString(2));
			p.setCopyright2(result.getString(3));
			p.setCopyright3(result.getString(4));
			p.setCopyright4(result.getString(5));
			p.mergeCopyrights();
			p.setSolution(result.getString(6));
			p.setMergedSolution(result.getString(7));
			result.close();
		}

		return p;
	}

	@Override
	public int getLastPoolId() {
		if (lastPoolIdStatement == null) {
			lastPoolIdStatement = photoDb
					.compileStatement("SELECT MAX(poolId) FROM photo");
		}

		// MAX over the photo table's poolId column, read as a long and narrowed to int.
		return (int) lastPoolIdStatement.simpleQueryForLong();
	}

	@Override
	public void markPhotoAsSolved(int photoId) {
		if (solvePhotoStatement == null) {
			solvePhotoStatement = photoDb
					.compileStatement("UPDATE photo SET isSolved = 1 WHERE id = ?");
		}

		// Only the isSolved flag changes; the row's other columns are left as they are.
		solvePhotoStatement.bindLong(1, photoId);
		solvePhotoStatement.execute();
	}

	@Override
	public int getCountPhotos() {
		if (photoCountStatement == null) {
			photoCountStatement = photoDb
					.compileStatement("SELECT COUNT(*) FROM photo");
		}

		return (int) photoCountStatement.simpleQueryForLong();
	}

	@Override
	public boolean hasUnsolvedPhoto() {
		if (unsolvedPhotoCountStatement == null) {
			unsolvedPhotoCountStatement = photoDb
					.compileStatement("SELECT COUNT(*) FROM photo WHERE isSolved = 0");
		}

		// True when at least one photo row still has isSolved 0.
		return unsolvedPhotoCountStatement.simpleQueryForLong() > 0;
	}

	@Override
	public void updateCoins(int coins) {
		if (updateCoinsStatement == null) {
			updateCoinsStatement = photoDb
					.compileStatement("UPDATE game_state SET coins = ? WHERE id = 1");
		}

		// Coins and the other game-state values all live in row id 1, created by the constructor.
		updateCoinsStatement.bindLong(1, coins);
		updateCoinsStatement.execute();
	}

	@Override
	public int getCoins() {
		if (getCoinsStatement == null) {
			getCoinsStatement = photoDb
					.compileStatement("SELECT coins FROM game_state WHERE id = 1");
		}

		return (int) getCoinsStatement.simpleQueryForLong();
	}

	@Override
	public void updateCurrentPhotoId(int currentPhotoId) {
		if (updateCurrentPhotoIdStatement == null) {
			updateCurrentPhotoIdStatement = photoDb
					.compileStatement("UPDATE game_state SET currentPhotoId = ? WHERE id = 1");
		}

		updateCurrentPhotoIdStatement.bindLong(1, currentPhotoId);
		updateCurrentPhotoIdStatement.execute();
	}

	@Override
	public int getCurrentPhotoId() {
		if (getCurrentPhotoIdStatement == null) {
			getCurrentPhotoIdStatement = photoDb
					.compileStatement("SELECT currentPhotoId FROM game_state WHERE id = 1");
		}

		return (int) getCurrentPhotoIdStatement.simpleQueryForLong();
	}

	@Override
	public int getLevel() {
		if (solvedPhotoCountStatement == null) {
			solvedPhotoCountStatement = photoDb
					.compileStatement("SELECT COUNT(*) FROM photo WHERE isSolved = 1");
		}

		// Level is the number of solved photos plus one, e.g. 0 solved gives level 1 and 12 solved
		// gives level 13.
		return (int) solvedPhotoCountStatement.simpleQueryForLong() + 1;
	}

	@Override
	public void updateJokerIndices(String removeJokerIndices,
			String showJokerIndices) {
		if (updateJokerIndicesStatement == null) {
			updateJokerIndicesStatement = photoDb
					.compileStatement("UPDATE game_state SET removeJokerIndices = ?, showJokerIndices = ? WHERE id = 1");
		}

		// Both index lists are stored as text in one update, so the two columns change together.
		updateJokerIndicesStatement.bindString(1, removeJokerIndices);
		updateJokerIndicesStatement.bindString(2, showJokerIndices);
		updateJokerIndicesStatement.execute();
	}

	@Override
	public void updateBonusJokerIndices(String removeJokerIndices,
			String showJokerIndices) {
		if (updateBonusJokerIndicesStatement == null) {
			updateBonusJokerIndicesStatement = photoDb
					.compileStatement("UPDATE game_state SET bonusRemoveJokerIndices = ?, bonusShowJokerIndices = ? WHERE id = 1");
		}

		// Same as the regular joker update but writes the bonus columns of row 1.
		updateBonusJokerIndicesStatement.bindString(1, removeJokerIndices);
		updateBonusJokerIndicesStatement.bindString(2, showJokerIndices);
		updateBonusJokerIndicesStatement.execute();
	}

	@Override
	public void updateGeneratedKeys(String generatedKeys) {
		if (updateGeneratedKeysStatement == null) {
			updateGeneratedKeysStatement = photoDb
					.compileStatement("UPDATE game_state SET generatedKeys = ? WHERE id = 1");
		}

		updateGeneratedKeysStatement.bindString(1, generatedKeys);
		updateGeneratedKeysStatement.execute();
	}

	@Override
	public void updateBonusGeneratedKeys(String generatedKeys) {
		if (updateBonusGeneratedKeysStatement == null) {
			updateBonusGeneratedKeysStatement = photoDb
					.compileStatement("UPDATE game_state SET bonusGeneratedKeys = ? WHERE id = 1");
		}

		updateBonusGeneratedKeysStatement.bindString(1, generatedKeys);
		updateBonusGeneratedKeysStatement.execute();
	}

	@Override
	public String getRemoveJokerIndices() {
		if (getRemoveJokerIndicesStatement == null) {
			getRemoveJokerIndicesStatement = photoDb
					.compileStatement("SELECT removeJokerIndices FROM game_state WHERE id = 1");
		}

		// Returns the stored text as written, which is empty for the seeded row.
		return getRemoveJokerIndicesStatement.simpleQueryForString();
	}

	@Override
	public String getShowJokerIndices() {
		if (getShowJokerIndicesStatement == null) {
			getShowJokerIndicesStatement = photoDb
					.compileStatement("SELECT showJokerIndices FROM game_state WHERE id = 1");
		}

		return getShowJokerIndicesStatement.simpleQueryForString();
	}

	@Override
	public String getBonusRemoveJokerIndices() {
		if (getBonusRemoveJokerIndicesStatement == null) {
			getBonusRemoveJokerIndicesStatement = photoDb
					.compileStatement("SELECT bonusRemoveJokerIndices FROM game_state WHERE id = 1");
		}

		return getBonusRemoveJokerIndicesStatement.simpleQueryForString();
	}

	@Override
	public String getBonusShowJokerIndices() {
		if (getBonusShowJokerIndicesStatement == null) {
			getBonusShowJokerIndicesStatement = photoDb
					.compileStatement("SELECT bonusShowJokerIndices FROM game_state WHERE id = 1");
		}

		return getBonusShowJokerIndicesStatement.simpleQueryForString();
	}

	@Override
	public String getGeneratedKeys() {
		if (getGeneratedKeysStatement == null) {
			getGeneratedKeysStatement = photoDb
					.compileStatement("SELECT generatedKeys FROM game_state WHERE id = 1");
		}

		return getGeneratedKeysStatement.simpleQueryForString();
	}

	@Override
	public String getBonusGeneratedKeys() {
		if (getBonusGeneratedKeysStatement == null) {
			getBonusGeneratedKeysStatement = photoDb
					.compileStatement("SELECT bonusGeneratedKeys FROM game_state WHERE id = 1");
		}

		return getBonusGeneratedKeysStatement.simpleQueryForString();
	}

	/**
	 * Rebinds the shared statement's single parameter, then counts sqlite_master entries of type
	 * table with that name.
	 */
	private boolean existsRevisionTable() {
		existsTableStatement.bindString(1, "revision");

		return existsTableStatement.simpleQueryForLong() > 0;
	}

	private boolean existsGameStateTable() {
		existsTableStatement.bindString(1, "game_state");

		return existsTableStatement.simpleQueryForLong() > 0;
	}

	private boolean existsPhotoTable() {
		existsTableStatement.bindString(1, "photo");

		return existsTableStatement.simpleQueryForLong() > 0;
	}

	/**
	 * Reads the value from the revision table, which the constructor seeds with one row.
	 */
	private long getDbRevision() {
		if (getDbRevisionStatement == null) {
			getDbRevisionStatement = photoDb
					.compileStatement("SELECT value FROM revision LIMIT 1");
		}

		return getDbRevisionStatement.simpleQueryForLong();
	}

	/**
	 * Counts rows with the puzzle's id; used during import to choose between UPDATE and INSERT.
	 */
	private boolean existsPhoto(Puzzle p) {
		if (existsPhotoStatement == null) {
			existsPhotoStatement = photoDb
					.compileStatement("SELECT COUNT(*) FROM photo WHERE id = ?");
		}

		existsPhotoStatement.bindLong(1, p.getId());

		return existsPhotoStatement.simpleQueryForLong() > 0;
	}

	/**
	 * Reads the bonus columns of row 1 into a new Puzzle, including its date; returns null when
	 * bonusId is negative, as in the seeded row or after updateBonusPuzzle(null).
	 */
	@Override
	public Puzzle getBonusPuzzle() {
		Puzzle p = new Puzzle();
		Cursor result = photoDb
				.rawQuery(
						"SELECT bonusId, bonusPoolId, bonusCopyright1, bonusCopyright2, bonusCopyright3, bonusCopyright4, bonusSolution, bonusMergedSolution, bonusDate FROM game_state WHERE id = 1",
						null);

		if (!result.moveToNext()) {
			result.close();
			p = null;
		} else {
			p.setId(result.getInt(0));

			if (p.getId() < 0) {
				result.close();
				p = null;
			} else {
				p.setPoolId(result.getInt(1));
				p.setCopyright1(result.getString(2));
				p.setCopyright2(result.getString(3));
				p.setCopyright3(result.getString(4));
				p.setCopyright4(result.getString(5));
				p.mergeCopyrights();
				p.setSolution(result.getString(6));
				p.setMergedSolution(result.getString(7));
				p.setDate(result.getString(8));
				result.close();
			}
		}

		return p;
	}

	@Override
	public void updateBonusPuzzle(Puzzle p) {
		if (updateBonusPuzzleStatement == null) {
			updateBonusPuzzleStatement = photoDb
					.compileStatement("UPDATE game_state "
							+ "SET bonusId = ?, "
							+ "bonusPoolId = ?, "
							+ "bonusCopyright1 = ?, "
							+ "bonusCopyright2 = ?, "
							+ "bonusCopyright3 = ?, "
							+ "bonusCopyright4 = ?, "
							+ "bonusSolution = ?, "
							+ "bonusMergedSolution = ?, "
							+ "bonusDate = ? WHERE id = 1");
		}

		// A null puzzle is stored as ids -1 and empty strings, matching the seeded row, so
		// getBonusPuzzle afterwards returns null.
		if (p == null) {
			updateBonusPuzzleStatement.bindLong(1, -1);
			updateBonusPuzzleStatement.bindLong(2, -1);
			updateBonusPuzzleStatement.bindString(3, "");
			updateBonusPuzzleStatement.bindString(4, "");
			updateBonusPuzzleStatement.bindString(5, "");
			updateBonusPuzzleStatement.bindString(6, "");
			updateBonusPuzzleStatement.bindString(7, "");
			updateBonusPuzzleStatement.bindString(8, "");
			updateBonusPuzzleStatement.bindString(9, "");
			updateBonusPuzzleStatement.execute();
		} else {
			updateBonusPuzzleStatement.bindLong(1, p.getId());
			updateBonusPuzzleStatement.bindLong(2, p.getPoolId());

			String[] copyrights = p.getCopyrights();

			updateBonusPuzzleStatement.bindString(3, copyrights[0]);
			updateBonusPuzzleStatement.bindString(4, copyrights[1]);
			updateBonusPuzzleStatement.bindString(5, copyrights[2]);
			updateBonusPuzzleStatement.bindString(6, copyrights[3]);
			updateBonusPuzzleStatement.bindString(7, p.getSolution());
			updateBonusPuzzleStatement.bindString(8, p.getMergedSolution());
			updateBonusPuzzleStatement.bindString(9, p.getDate());
			updateBonusPuzzleStatement.execute();
		}
	}

	@Override
	public String getSolvedBonusDate() {
		if (getSolvedBonusDateStatement == null) {
			getSolvedBonusDateStatement = photoDb
					.compileStatement("SELECT solvedBonusDate FROM game_state WHERE id = 1");
		}

		// Seeded as empty text, so it stays empty until updateSolvedBonusDate writes a value.
		return getSolvedBonusDateStatement.simpleQueryForString();
	}

	@Override
	public void updateSolvedBonusDate(String solvedBonusDate) {
		if (updateSolvedBonusDateStatement == null) {
			updateSolvedBonusDateStatement = photoDb
					.compileStatement("UPDATE game_state SET solvedBonusDate = ? WHERE id = 1");
		}

		// Overwrites the single stored date in row 1; only the latest value is kept.
		updateSolvedBonusDateStatement.bindString(1, solvedBonusDate);
		updateSolvedBonusDateStatement.execute();
	}
}
