/*
 * Moves a player's progress from an older storage layout into the current database. The old layout
 * is either a read-only legacy SQLite file or JSON files holding the game state and the ids of
 * solved puzzles. needsMigration reads two metadata flags. performMigration, meant for a worker
 * thread, first unpacks the zip packages for the current pool and the next one. It then migrates
 * the game state and the solved puzzles, each only while its flag is unset, using the legacy
 * tables before the JSON files. Finally it closes and deletes the legacy database, whose handle is
 * opened once in the constructor and shared by every old-database query.
 */
package de.raltatia.whatsinthefoto.storage.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class StorageMigrationAdapter {

    private static final String TAG = "StorageMigration";

    private static final String FILENAME_SOLVED = "solved.txt";
    private static final String FILENAME_GAMESTATE = "gameState";
    private static final String FILENAME_OLD_DATABASE = "puzzles";
    /**
     * Format pattern filled with a pool number, so pool 3 gives "level3.zip". Locale.US keeps the
     * digits ASCII whatever the device locale is.
     */
    private static final String FILENAME_OLD_PACKAGE = "level%d.zip";

    private final WhatsInTheFoto app;
    private final DatabaseAdapter db;
    private final DatabaseAdapter.MetadataAdapter metadata;
    private final Tracker tracker;
    /**
     * Null when no legacy file exists. Every query on it is reached only after
     * existsOldDatabaseGameState or existsOldDatabasePuzzles has confirmed the handle and the
     * table.
     */
    private final SQLiteDatabase oldDatabase;

    @Inject
    StorageMigrationAdapter(WhatsInTheFoto app,
                            DatabaseAdapter db,
                            Tracker tracker) {
        this.app = app;
        this.db = db;
        this.tracker = tracker;
        this.metadata = db.getMetadata();
        // Opened read-only here and kept open until deleteOldDatabase closes it at the end of
        // performMigration.
        File oldDbFile = new File(app.getFilesDir(), FILENAME_OLD_DATABASE);
        if (oldDbFile.exists()) {
            this.oldDatabase = SQLiteDatabase.openDatabase(oldDbFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
        } else {
            this.oldDatabase = null;
        }
    }

    /**
     * Returns true while either flag is still unset. alreadyMigrated is only logged and is the
     * negation of the returned value.
     */
    public boolean needsMigration() {
        Log.v("StorageMigrationAdapter", "GameStateMigrated: " + metadata.getBoolean("gameStateMigrated"));
        Log.v("StorageMigrationAdapter", "SolvedPuzzlesMigrated: " + metadata.getBoolean("solvedPuzzlesMigrated"));
        boolean alreadyMigrated = metadata.getBoolean("gameStateMigrated") && metadata.getBoolean("solvedPuzzlesMigrated");
        Log.v("StorageMigrationAdapter", "alreadyMigrated: " + alreadyMigrated);
        return !metadata.getBoolean("gameStateMigrated") || !metadata.getBoolean("solvedPuzzlesMigrated");
    }

    @WorkerThread
    public void performMigration() {

        DatabaseAdapter.MetadataAdapter metadata = db.getMetadata();
        // Both flags are read before any step runs, so the setBoolean calls made during this run
        // do not change which branches are taken.
        boolean isGameStateTableMigrated = metadata.getBoolean("gameStateMigrated");
        boolean isSolvedPuzzlesTableMigrated = metadata.getBoolean("solvedPuzzlesMigrated");

        // Runs on every call, whatever the flags say, but does work only while the legacy database
        // still has both the photo and game_state tables.
        extractOldPoolPackages();

        if (!isGameStateTableMigrated) {
            migrateGameState(metadata);
        }

        if (!isSolvedPuzzlesTableMigrated) {
            migrateSolvedPuzzles(metadata);
        }

        // Removing the legacy file means the next instance's constructor leaves oldDatabase null,
        // so later runs fall back to the JSON files or to nothing.
        deleteOldDatabase();
    }

    /**
     * When the legacy photo table and the solved file both exist, only the database is read. The
     * solved file is deleted in either case.
     */
    private void migrateSolvedPuzzles(DatabaseAdapter.MetadataAdapter metadata) {
        if (existsOldDatabasePuzzles()) {
            migrateSolvedPuzzlesFromOldDatabase();
        } else if (existsSolvedFile()) {
            migrateSolvedPuzzlesFromFile();
        }
        // The flag is set even when neither source existed, so a fresh install stops reporting a
        // need for migration after one run.
        metadata.setBoolean("solvedPuzzlesMigrated", true);
        deleteSolvedFile();
    }

    /**
     * Same pattern as migrateSolvedPuzzles: the legacy game_state table wins over the JSON file,
     * then the flag is set and the file is removed.
     */
    private void migrateGameState(DatabaseAdapter.MetadataAdapter metadata) {
        if (existsOldDatabaseGameState()) {
            migrateGameStateFromOldDatabase();
        } else if (existsGameStateFile()) {
            migrateGameStateFromFile();
        }
        metadata.setBoolean("gameStateMigrated", true);
        deleteGameStateFile();
    }

    /**
     * Reads a JSON array of puzzle ids, so [3,7] queues two updates setting isSolved=1 on Puzzle
     * rows 3 and 7. An id with no matching row updates nothing. On IOException the transaction
     * ends without markSuccessful, and the failure is reported to the tracker.
     */
    private void migrateSolvedPuzzlesFromFile() {
        Log.v("StorageMigrationAdapter", "migrateSolvedPuzzlesFromFile");
        ContentValues values = new ContentValues();
        values.put("isSolved", 1);
        SqlBriteTransaction transaction = db.createTransaction();
        transaction.begin();
        try {
            Gson gson = new Gson();
            File file = new File(app.getFilesDir(), FILENAME_SOLVED);
            JsonReader reader = new JsonReader(new InputStreamReader(new FileInputStream(file)));
            reader.beginArray();
            while (reader.hasNext()) {
                Integer id = gson.fromJson(reader, Integer.class);

                transaction.addUpdate("Puzzle", values, "id = ?", String.valueOf(id));
            }
            reader.endArray();
            reader.close();
            transaction.markSuccessful();
        } catch (IOException e) {
            tracker.logException(e);
        } finally {
            transaction.end();
        }
    }

    /**
     * For current pool 4 this looks for level4.zip and level5.zip. Missing archives are skipped.
     * Each extracted archive is deleted, and a failed delete is only logged.
     */
    private void extractOldPoolPackages() {
        if (existsOldDatabaseGameState() && existsOldDatabasePuzzles()) {
            int currentPoolId = getOldCurrentPoolId();
            // -1 is the default when the join finds no row, meaning no current photo is known, so
            // nothing is extracted.
            if (currentPoolId == -1) return;
            // the current pool and the one after it
            int lastUnlockedPool = currentPoolId + 1;

            for (int iPool = currentPoolId; iPool <= lastUnlockedPool; iPool++) {
                File poolPackage = new File(app.getFilesDir(), String.format(Locale.US, FILENAME_OLD_PACKAGE, iPool));
                if (poolPackage.exists()) {
                    extractPoolPackage(poolPackage);

                    if (!poolPackage.delete())
                        Log.w(TAG, "Failed to delete old zip package " + poolPackage.getAbsolutePath());
                }
            }
        }
    }

    /**
     * Copies each zip entry, in 1024-byte chunks, into a private app file named after the entry,
     * replacing any file with that name. An IOException logs a warning and stops at that point, so
     * earlier entries stay written.
     */
    private void extractPoolPackage(File poolPackage) {
        try {
            final int BUFFER = 1024;
            byte[] data = new byte[BUFFER];
            ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(poolPackage)));
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                OutputStream output = app.openFileOutput(entry.getName(), Context.MODE_PRIVATE);
                int count;
                while ((count = zis.read(data)) > 0) {
                    output.write(data, 0, count);
                }
                output.close();
            }
            zis.close();
        } catch (IOException e) {
            Log.w(TAG, "Failed to extract old zip package", e);
        }
    }

    private int getOldCurrentPoolId() {
        // Finds the pool of the photo that game_state points to as the current one.
        CursorHelper cr = new CursorHelper(oldDatabase.rawQuery("SELECT p.poolId as currentPoolId FROM photo p JOIN game_state g ON p.id = g.currentPhotoId;", null));
        return cr.getSingleIntOrDefault("currentPoolId", -1);
    }

    /**
     * Copies the solved state by id: every legacy photo row with isSolved = 1 marks the Puzzle row
     * with the same id as solved, all inside one transaction.
     */
    private void migrateSolvedPuzzlesFromOldDatabase() {
        Log.v("StorageMigrationAdapter", "migrateSolvedPuzzlesFromOldDatabase");
        SqlBriteTransaction transaction = db.createTransaction();

        ContentValues values = new ContentValues();
        values.put("isSolved", 1);

        Cursor c = oldDatabase.rawQuery("SELECT id FROM photo WHERE isSolved = 1;", null);

        transaction.begin();
        try {
            while (c.moveToNext()) {
                transaction.addUpdate("Puzzle", values, "id = ?", c.getString(0));
            }
            c.close();
            transaction.markSuccessful();
        } finally {
            transaction.end();
        }
    }

    /**
     * Reads the single game_state row with id 1. The current puzzle's jokers and keys are updated
     * first, then the bonus puzzle, then coins and the current puzzle id.
     */
    private void migrateGameStateFromOldDatabase() {
        Log.v("StorageMigrationAdapter", "migrateGameStateFromOldDatabase");

        Cursor c = oldDatabase.rawQuery("SELECT * FROM game_state WHERE id = 1;", null);
        CursorHelper ch = new CursorHelper(c);
        c.moveToFirst();

        // -1 is the default when the column is absent or null, and it then fails the existsPuzzle
        // check.
        int currentPhotoId = ch.getIntOrDefault("currentPhotoId", -1);
        // Progress for the current photo is carried over only when a puzzle with that id exists in
        // the new database.
        boolean existsCurrentPhoto = db.existsPuzzle(currentPhotoId);
        if (existsCurrentPhoto) {
            updatePuzzle(ch, currentPhotoId);
        }
        insertBonusPuzzle(ch);
        updateGameState(ch, currentPhotoId, existsCurrentPhoto);
        c.close();
    }

    /**
     * A coins value of -1 stands for absent, so only values of zero or more are copied. With coins
     * 250 and existing puzzle 12, GameState row 1 gets coins=250 and puzzleId=12. With neither, no
     * update is issued.
     */
    private void updateGameState(CursorHelper ch, int currentPhotoId, boolean existsCurrentPhoto) {
        int coins = ch.getIntOrDefault("coins", -1);
        ContentValues values = new ContentValues();
        if (coins > -1) values.put("coins", coins);
        if (existsCurrentPhoto) {
            values.put("puzzleId", currentPhotoId);
        }

        if (values.size() > 0) db.update("GameState", values, "id = 1");
    }

    /**
     * Builds a full BonusPuzzle row with -1 and "" defaults so that isValidBonusPuzzle can reject
     * rows with missing columns. The descriptions are always stored empty.
     */
    private void insertBonusPuzzle(CursorHelper ch) {
        ContentValues values = new ContentValues();
        values.put("id", ch.getIntOrDefault("bonusId", -1));
        values.put("poolId", ch.getIntOrDefault("bonusPoolId", -1));
        values.put("copyright1", ch.getStringOrDefault("bonusCopyright1", ""));
        values.put("copyright2", ch.getStringOrDefault("bonusCopyright2", ""));
        values.put("copyright3", ch.getStringOrDefault("bonusCopyright3", ""));
        values.put("copyright4", ch.getStringOrDefault("bonusCopyright4", ""));
        values.put("solution", ch.getStringOrDefault("bonusSolution", ""));
        values.put("date", ch.getStringOrDefault("bonusDate", ""));
        values.put("keyPermutation", ch.getStringOrDefault("bonusGeneratedKeys", ""));
        values.put("isSolved", 0);
        values.put("removeJokerIndices", ch.getStringOrDefault("bonusRemoveJokerIndices", ""));
        values.put("showJokerIndices", ch.getStringOrDefault("bonusShowJokerIndices", ""));
        values.put("description1", "");
        values.put("description2", "");
        values.put("description3", "");
        values.put("description4", "");

        String solvedBonusDate = ch.getStringOrDefault("solvedBonusDate", "");
        // A non-empty solvedBonusDate means the legacy bonus was already solved, so it is not
        // carried over. CONFLICT_IGNORE keeps any row that already has the same key.
        if (solvedBonusDate.isEmpty()) {
            if (isValidBonusPuzzle(values)) {
                db.insert("BonusPuzzle", values, SQLiteDatabase.CONFLICT_IGNORE);
            }
        }
    }

    /**
     * Only non-empty strings overwrite the stored ones, so a legacy row without jokers leaves the
     * Puzzle row as it is. generatedKeys is stored under keyPermutation.
     */
    private void updatePuzzle(CursorHelper ch, int currentPhotoId) {
        String removeJokerIndices = ch.getStringOrDefault("removeJokerIndices", "");
        String showJokerIndices = ch.getStringOrDefault("showJokerIndices", "");
        String generatedKeys = ch.getStringOrDefault("generatedKeys", "");
        ContentValues values = new ContentValues();
        if (!removeJokerIndices.isEmpty()) values.put("removeJokerIndices", removeJokerIndices);
        if (!showJokerIndices.isEmpty()) values.put("showJokerIndices", showJokerIndices);
        if (!generatedKeys.isEmpty()) values.put("keyPermutation", generatedKeys);
        if (values.size() > 0) db.updatePuzzle(currentPhotoId, values);
    }

    /**
     * Deserializes the JSON file into GameState. Fields absent from the JSON keep the initial
     * values declared in GameState, such as 400 coins and currentPhotoId -1.
     */
    private void migrateGameStateFromFile() {
        Log.v("StorageMigrationAdapter", "migrateGameStateFromFile");

        File file = new File(app.getFilesDir(), FILENAME_GAMESTATE);
        try {
            Gson gson = new Gson();
            GameState oldGameState = gson.fromJson(new JsonReader(new FileReader(file)), GameState.class);

            boolean hasValidPuzzle = db.existsPuzzle(oldGameState.currentPhotoId);
            boolean hasValidBonusPuzzle = isValidBonusPuzzle(oldGameState.bonusPuzzle);
            boolean isBonusSolved = oldGameState.solvedBonusDate != null && !oldGameState.solvedBonusDate.isEmpty();

            ContentValues values = new ContentValues();
            // Coins are always written. puzzleId is added only when that puzzle exists, so the
            // stored current puzzle is never replaced by an unknown id.
            values.put("coins", oldGameState.coins);
            if (hasValidPuzzle) values.put("puzzleId", oldGameState.currentPhotoId);
            db.update("GameState", values, "id = 1");

            // Because solved bonuses are excluded here, isSolved below is always written as 0.
            if (hasValidBonusPuzzle && !isBonusSolved) {
                values.clear();
                values.put("id", oldGameState.bonusPuzzle.id);
                values.put("poolId", oldGameState.bonusPuzzle.poolId);
                values.put("isSolved", isBonusSolved ? 1 : 0);
                values.put("copyright1", oldGameState.bonusPuzzle.copyright1);
                values.put("copyright2", oldGameState.bonusPuzzle.copyright2);
                values.put("copyright3", oldGameState.bonusPuzzle.copyright3);
                values.put("copyright4", oldGameState.bonusPuzzle.copyright4);
                values.put("solution", oldGameState.bonusPuzzle.solution);
                // Joins the index lists with commas, so [2,5] becomes "2,5". An empty list gives
                // an empty string.
                values.put("removeJokerIndices", TextUtils.join(",", oldGameState.deleteJokerBonusIndices));
                values.put("showJokerIndices", TextUtils.join(",", oldGameState.showJokerBonusIndices));
                values.put("keyPermutation", emptyIfNull(oldGameState.generatedBonusKeys));
                values.put("date", oldGameState.bonusPuzzle.date);
                values.put("description1", oldGameState.bonusPuzzle.description1);
                values.put("description2", oldGameState.bonusPuzzle.description2);
                values.put("description3", oldGameState.bonusPuzzle.description3);
                values.put("description4", oldGameState.bonusPuzzle.description4);
                // Unlike the database path, this insert passes no conflict strategy.
                db.insert("BonusPuzzle", values);
            }

            // Joker lists and keys are written only when present. The row is matched by the old
            // current photo id, which was checked to exist.
            if (hasValidPuzzle) {
                values.clear();
                if (oldGameState.deleteJokerIndices != null)
                    values.put("removeJokerIndices", TextUtils.join(",", oldGameState.deleteJokerIndices));
                if (oldGameState.showJokerIndices != null)
                    values.put("showJokerIndices", TextUtils.join(",", oldGameState.showJokerIndices));
                if (oldGameState.generatedKeys != null)
                    values.put("keyPermutation", emptyIfNull(oldGameState.generatedKeys));

                db.update("Puzzle", values, "id = ?", String.valueOf(oldGameState.currentPhotoId));
            }
        } catch (FileNotFoundException e) {
            tracker.logException(e);
        }
    }

    /**
     * Returns false when the file is absent. The callers ignore the result.
     */
    private boolean deleteGameStateFile() {
        return new File(app.getFilesDir(), FILENAME_GAMESTATE).delete();
    }

    private boolean existsGameStateFile() {
        return new File(app.getFilesDir(), FILENAME_GAMESTATE).exists();
    }

    private boolean existsSolvedFile() {
        return new File(app.getFilesDir(), FILENAME_SOLVED).exists();
    }

    private boolean deleteSolvedFile() {
        return new File(app.getFilesDir(), FILENAME_SOLVED).delete();
    }

    /**
     * The handle is closed before the file is deleted. Returns false when no legacy database was
     * opened.
     */
    private boolean deleteOldDatabase() {
        if (this.oldDatabase == null) return false;
        else {
            this.oldDatabase.close();
            return new File(app.getFilesDir(), FILENAME_OLD_DATABASE).delete();
        }
    }

    private static boolean isValidBonusPuzzle(ContentValues values) {
        return values.getAsInteger("id") > -1
            && values.getAsInteger("poolId") > -1
            && !values.getAsString("copyright1").isEmpty()
            && !values.getAsString("copyright2").isEmpty()
            && !values.getAsString("copyright3").isEmpty()
            && !values.getAsString("copyright4").isEmpty()
            && !values.getAsString("solution").isEmpty()
            && !values.getAsString("date").isEmpty();
    }

    /**
     * Checks the bonus puzzle parsed from JSON. Null fields count as invalid, the id must be above
     * zero, and poolId is not checked.
     */
    private static boolean isValidBonusPuzzle(Puzzle p) {
        return p != null
            && p.id > 0
            && p.copyright1 != null && !p.copyright1.isEmpty()
            && p.copyright2 != null && !p.copyright2.isEmpty()
            && p.copyright3 != null && !p.copyright3.isEmpty()
            && p.copyright4 != null && !p.copyright4.isEmpty()
            && p.solution != null && !p.solution.isEmpty()
            && p.date != null && !p.date.isEmpty();
    }
    
    /**
     * Counts tables named game_state in sqlite_master, which reports whether the legacy database
     * has that table at all.
     */
    private boolean existsOldDatabaseGameState() {
        if (this.oldDatabase != null) {
            Cursor cursor = this.oldDatabase.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name = 'game_state'", null);
            cursor.moveToFirst();
            long count = cursor.getLong(0);
            cursor.close();
            return count > 0;
        } else return false;
    }
    
    /**
     * Same check as existsOldDatabaseGameState, for the legacy photo table.
     */
    private boolean existsOldDatabasePuzzles() {
        if (this.oldDatabase != null) {
            Cursor cursor = this.oldDatabase.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name = 'photo'", null);
            cursor.moveToFirst();
            long count = cursor.getLong(0);
            cursor.close();
            return count > 0;
        } else return false;
    }

    /**
     * Guards the keyPermutation column against a null value from the JSON.
     */
    private static String emptyIfNull(String field) {
        return field == null ? "" : field;
    }

    /**
     * Shape of the legacy game state JSON. The migration reads only coins, currentPhotoId, the
     * joker index lists, the key strings, bonusPuzzle and solvedBonusDate.
     */
    private static class GameState {

        public static final int START_COINS = 400;
        public static final int POOL_FIRST = 1;
        public int coins = START_COINS;
        public int currentPhotoId = -1;
        public final ArrayList<Integer> deleteJokerIndices = new ArrayList<>();
        public final ArrayList<Integer> showJokerIndices = new ArrayList<>();
        public String generatedKeys;
        public final ArrayList<Integer> deleteJokerBonusIndices = new ArrayList<>();
        public final ArrayList<Integer> showJokerBonusIndices = new ArrayList<>();
        public String generatedBonusKeys;
        public final int poolId = POOL_FIRST;
        public final int level = 1;
        public final int nDeleteJokersUsed = 0;
        public final int nDeleteJokersBonusUsed = 0;
        public final int countProducedNotifications = 0;
        public final int countNotificationsCurrentWord = 0;
        public Puzzle bonusPuzzle;
        public String solvedBonusDate;
    }

    /**
     * Shape of the bonus puzzle nested in the game state JSON. mergedSolution is parsed but never
     * read here.
     */
    private static class Puzzle {
        public int id;
        public String mergedSolution;
        public String description1;
        public String description2;
        public String description3;
        public String description4;
        public String copyright1;
        public String copyright2;
        public String copyright3;
        public String copyright4;
        public String solution;
        public int poolId;
        public String date;

        /**
         * No-argument constructor, so Gson can instantiate the class when parsing.
         */
        public Puzzle() {}
    }
}
