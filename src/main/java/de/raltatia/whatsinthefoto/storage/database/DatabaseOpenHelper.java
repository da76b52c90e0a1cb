package de.raltatia.whatsinthefoto.storage.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.entity.DailyPuzzle;
import de.raltatia.whatsinthefoto.entity.manager.DailyPuzzleManager;
import de.raltatia.whatsinthefoto.io.AppFileAccess;
import de.raltatia.whatsinthefoto.util.IoHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.Locale;

import javax.inject.Inject;

public class DatabaseOpenHelper extends SQLiteOpenHelper
{
    private static final int VERSION = 6;

    private Context context;

    @Inject
    public DatabaseOpenHelper(WhatsInTheFoto app)
    {
        super(app, "4Pics1Word.db", null, VERSION);
        context = app;
    }

    DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context, name, factory, version);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        createTableAppMetadata(db);
        createTableGameState(db);
        createTableChallenge(db);
        createTablePuzzle(db);
        createTableBonusPuzzle(db);
        createTableDailyEvents(db);
        addColumnSolvedBonusPuzzle(db);
        createTableHardcoreBonusPuzzle(db);
        upgradeFromVersion5(db);

        insertBonusPuzzleTutorial(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        if (oldVersion < 2)
        {
            upgradeFromVersion1(db);
        }
        else if (oldVersion < 3)
        {
            upgradeFromVersion2(db);
        }
        else if (oldVersion < 4)
        {
            insertBonusPuzzleTutorial(db);
        }
        if (oldVersion < 5)
        {
            upgradeFromVersion4(db);
        }
        if (oldVersion < 6)
        {
            upgradeFromVersion5(db);
        }
    }

    private void insertBonusPuzzleTutorial(SQLiteDatabase db)
    {
        Gson gson = new Gson();

        try
        {
            DailyPuzzle bonusPuzzleTutorial = gson.fromJson(new InputStreamReader(
                    context.getAssets().open("daily_tutorial.json")), DailyPuzzle.class);

            ContentValues bonusPuzzleValues = DatabaseAdapter.dailyPuzzleContentValues(bonusPuzzleTutorial);
            db.insert("BonusPuzzle", null, bonusPuzzleValues);

            copyBonusPuzzleTutorialImagesToBonusPuzzlePath(bonusPuzzleTutorial);
        }
        catch (IOException e)
        {
            // Ignore
        }
    }

    private void copyBonusPuzzleTutorialImagesToBonusPuzzlePath(DailyPuzzle bonusPuzzleTutorial) throws IOException
    {
        int iImage = 0;
        for (String path : new DailyPuzzleManager(bonusPuzzleTutorial, AppFileAccess.INSTANCE).getPicturePaths())
        {
            ++iImage;
            path = URI.create(path).getPath();

            if (new File(path).exists())
            {
                continue;
            }

            InputStream sourceStream;
            sourceStream = context.getAssets().open(String.format(Locale.US, "_%d_%d.jpg", bonusPuzzleTutorial.getId(), iImage));
            IoHelper.writeToFile(sourceStream, path);
        }
    }

    private static void upgradeFromVersion1(SQLiteDatabase db)
    {
        addChallenges(db);
        addDailyEvents(db);
    }

    private static void upgradeFromVersion2(SQLiteDatabase db)
    {
        addEventNotifications(db);
    }

    /**
     * The level is stored (the game can be played through again), next to the play-through count and its badge thresholds.
     */
    private static void upgradeFromVersion4(SQLiteDatabase db)
    {
        db.execSQL("ALTER TABLE GameState ADD COLUMN level INTEGER NOT NULL DEFAULT 1");
        db.execSQL("ALTER TABLE GameState ADD COLUMN prestigeLevel INTEGER NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE GameState ADD COLUMN badgeThresholds TEXT NOT NULL DEFAULT ''");
        db.execSQL("UPDATE GameState SET level = (SELECT COUNT(*) FROM Puzzle WHERE isSolved = 1) + 1");
        addColumnSolvedBonusPuzzle(db);
        createTableHardcoreBonusPuzzle(db);
    }

    /**
     * imageOrder keeps the order in which a puzzle shows its four pictures; DailyUnlocked the missed days bought for replay.
     */
    private static void upgradeFromVersion5(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE imageOrder (" +
                "puzzleId INTEGER NOT NULL," +
                "imageOrder TEXT NOT NULL," +
                "daily INTEGER NOT NULL DEFAULT 0" +
                ")");
        db.execSQL("CREATE TABLE DailyUnlocked (" +
                "date TEXT NOT NULL PRIMARY KEY" +
                ")");
    }

    /**
     * An event counts its solved bonus dailies next to its solved dailies.
     */
    private static void addColumnSolvedBonusPuzzle(SQLiteDatabase db)
    {
        db.execSQL("ALTER TABLE DailyEvent ADD COLUMN solvedBonusPuzzle INTEGER NOT NULL DEFAULT 0");
    }

    /**
     * HardcoreBonusPuzzle holds the bonus dailies of the monthly events, stored like the daily puzzles.
     */
    private static void createTableHardcoreBonusPuzzle(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE HardcoreBonusPuzzle (" +
                "id INTEGER NOT NULL," +
                "poolId INTEGER NOT NULL," +
                "isSolved INTEGER NOT NULL," +
                "copyright1 TEXT NOT NULL," +
                "copyright2 TEXT NOT NULL," +
                "copyright3 TEXT NOT NULL," +
                "copyright4 TEXT NOT NULL," +
                "solution TEXT NOT NULL," +
                "removeJokerIndices TEXT NOT NULL DEFAULT ''," +
                "showJokerIndices TEXT NOT NULL DEFAULT ''," +
                "keyPermutation TEXT NOT NULL DEFAULT ''," +
                "date TEXT NOT NULL," +
                "PRIMARY KEY(id)" +
                ")");
    }

    /**
     * AppMetadata holds informations about important data like the current data revision.
     */
    private static void createTableAppMetadata(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE AppMetadata (" +
                // key id used for reference
                "id INTEGER NOT NULL," +
                // name of the setting
                "key TEXT NOT NULL," +
                // value for the setting
                "value TEXT NOT NULL," +
                "PRIMARY KEY(id)" +
                ")");

        db.execSQL("CREATE INDEX idxKey ON AppMetadata (key)");

        // Insert defaults
        ContentValues values = new ContentValues();
        values.put("key", "puzzlesRevision");
        values.put("value", "0");
        db.insert("AppMetadata", null, values);

        values.put("key", "challengesRevision");
        values.put("value", "0");
        db.insert("AppMetadata", null, values);

        values.put("key", "gameStateMigrated");
        db.insert("AppMetadata", null, values);

        values.put("key", "solvedPuzzlesMigrated");
        db.insert("AppMetadata", null, values);
    }

    /**
     * GameState holds the state of the game: coins and the currently active puzzle.
     */
    private static void createTableGameState(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE GameState (" +
                "id INTEGER NOT NULL," +
                "coins INTEGER NOT NULL," +
                "puzzleId INTEGER NOT NULL," +
                "level INTEGER NOT NULL DEFAULT 1," +
                "prestigeLevel INTEGER NOT NULL DEFAULT 0," +
                "badgeThresholds TEXT NOT NULL DEFAULT ''," +
                "PRIMARY KEY(id)" +
                ")");

        // Insert defaults
        ContentValues values = new ContentValues();
        values.put("id", 1);
        values.put("coins", 400);
        values.put("puzzleId", -1);
        db.insert("GameState", null, values);
    }

    private static void createTableChallenge(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE Challenge (" +
                "id INTEGER NOT NULL," +
                "type INTEGER NOT NULL," +
                "goal INTEGER NOT NULL," +
                "description TEXT NOT NULL," +
                "progress TEXT NOT NULL," +
                "PRIMARY KEY(id)" +
                ")");
    }

    /**
     * Puzzle holds all information needed to display the puzzles.
     */
    private static void createTablePuzzle(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE Puzzle (" +
                // unique puzzle identification number
                "id INTEGER NOT NULL," +
                // identification number of the puzzle pool
                "poolId INTEGER NOT NULL," +
                // reference to the challenge the puzzle belongs to
                "challengeId INTEGER NOT NULL DEFAULT 0," +
                // if the puzzle was already solved this is a 1
                "isSolved INTEGER NOT NULL," +
                // copyright information of the 4 images in the puzzle
                "copyright1 TEXT NOT NULL," +
                "copyright2 TEXT NOT NULL," +
                "copyright3 TEXT NOT NULL," +
                "copyright4 TEXT NOT NULL," +
                // solution word of the puzzle
                "solution TEXT NOT NULL," +
                // indices used by the remove joker
                "removeJokerIndices TEXT NOT NULL DEFAULT ''," +
                // indices used by the show joker
                "showJokerIndices TEXT NOT NULL DEFAULT ''," +
                // sequence of indices to reorder the letters on the word cards
                "keyPermutation TEXT NOT NULL DEFAULT ''," +
                // count of hints that have already been used for the puzzle
                "countHints INTEGER NOT NULL DEFAULT 0," +
                "PRIMARY KEY(id)" +
                ")");

        // You can select solved or unsolved puzzles quickly
        db.execSQL("CREATE INDEX idxIsSolved ON Puzzle (isSolved)");

        // You can find puzzles belonging to a certain pool quickly
        db.execSQL("CREATE INDEX idxPoolId ON Puzzle (poolId)");

        // You can find puzzles belonging to a certain challenge quickly
        db.execSQL("CREATE INDEX idxChallengeId ON Puzzle (challengeId)");
    }

    /**
     * BonusPuzzle are presented to the user daily.
     */
    private static void createTableBonusPuzzle(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE BonusPuzzle (" +
                // unique puzzle identification number
                "id INTEGER NOT NULL," +
                // identification number of the puzzle pool
                "poolId INTEGER NOT NULL," +
                // if the puzzle was already solved this is a 1
                "isSolved INTEGER NOT NULL," +
                // copyright information of the 4 images in the puzzle
                "copyright1 TEXT NOT NULL," +
                "copyright2 TEXT NOT NULL," +
                "copyright3 TEXT NOT NULL," +
                "copyright4 TEXT NOT NULL," +
                // solution word of the puzzle
                "solution TEXT NOT NULL," +
                // indices used by the remove joker
                "removeJokerIndices TEXT NOT NULL DEFAULT ''," +
                // indices used by the show joker
                "showJokerIndices TEXT NOT NULL DEFAULT ''," +
                // sequence of indices to reorder the letters on the word cards
                "keyPermutation TEXT NOT NULL DEFAULT ''," +
                // the date this puzzle belongs to
                "date TEXT NOT NULL," +
                // image descriptions
                "description1 TEXT NOT NULL DEFAULT ''," +
                "description2 TEXT NOT NULL DEFAULT ''," +
                "description3 TEXT NOT NULL DEFAULT ''," +
                "description4 TEXT NOT NULL DEFAULT ''," +
                "PRIMARY KEY(id)" +
                ")");

        // Index on the puzzle id
        db.execSQL("CREATE INDEX idxDate ON BonusPuzzle (id)");
    }

    private static void addChallenges(SQLiteDatabase db)
    {
        createTableChallenge(db);

        db.execSQL("ALTER TABLE Puzzle RENAME TO TEMP_Puzzle");
        db.execSQL("DROP INDEX idxIsSolved");
        db.execSQL("DROP INDEX idxPoolId");

        createTablePuzzle(db);
        db.execSQL("INSERT INTO Puzzle (id, poolId, isSolved, copyright1, copyright2, copyright3, copyright4, solution, removeJokerIndices, showJokerIndices, keyPermutation, countHints) " +
                "SELECT id, poolId, isSolved, copyright1, copyright2, copyright3, copyright4, solution, removeJokerIndices, showJokerIndices, keyPermutation, countHints " +
                "FROM TEMP_Puzzle");
        db.execSQL("DROP TABLE TEMP_Puzzle");

        // Insert defaults
        ContentValues values = new ContentValues();
        values.put("key", "challengesRevision");
        values.put("value", "0");
        db.insert("AppMetadata", null, values);
    }

    private static void addDailyEvents(SQLiteDatabase db)
    {
        createTableDailyEvents(db);
    }

    private static void addEventNotifications(SQLiteDatabase db)
    {
        db.execSQL("ALTER TABLE DailyEvent RENAME TO TEMP_DailyEvent");

        createTableDailyEvents(db);
        db.execSQL("INSERT INTO DailyEvent (eventId, eventName, dateStart, dateEnd, goal1, goal2, " +
                        "goal3, goal4, reward1, reward2, reward3, reward4, briefingTitle, " +
                        "briefingSubtitle, briefingText1, briefingText2, briefingText3, " +
                        "colorHalo, colorStar, colorFont, teaserText, solvedPuzzle) " +

                        "SELECT eventId, eventName, dateStart, dateEnd, goal1, goal2, " +
                        "goal3, goal4, reward1, reward2, reward3, reward4, briefingTitle, " +
                        "briefingSubtitle, briefingText1, briefingText2, briefingText3, " +
                        "colorHalo, colorStar, colorFont, teaserText, solvedPuzzle " +

                        "FROM TEMP_DailyEvent"
        );
        db.execSQL("DROP TABLE TEMP_DailyEvent");
    }

    protected static void createTableDailyEvents(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE DailyEvent (" +
                "eventId TEXT NOT NULL PRIMARY KEY," +
                "eventName TEXT NOT NULL," +
                "dateStart TEXT NOT NULL," +
                "dateEnd TEXT NOT NULL," +
                "goal1 INTEGER NOT NULL," +
                "goal2 INTEGER NOT NULL," +
                "goal3 INTEGER NOT NULL," +
                "goal4 INTEGER NOT NULL," +
                "reward1 INTEGER NOT NULL," +
                "reward2 INTEGER NOT NULL," +
                "reward3 INTEGER NOT NULL," +
                "reward4 INTEGER NOT NULL," +
                "briefingTitle TEXT NOT NULL," +
                "briefingSubtitle TEXT NOT NULL," +
                "briefingText1 TEXT," +
                "briefingText2 TEXT," +
                "briefingText3 TEXT," +
                "startNotification1 TEXT," +
                "startNotification2 TEXT," +
                "startNotification3 TEXT," +
                "colorHalo TEXT NOT NULL," +
                "colorStar TEXT NOT NULL," +
                "colorFont TEXT NOT NULL," +
                "teaserText TEXT NOT NULL," +
                "solvedPuzzle INTEGER NOT NULL)");
    }
}
