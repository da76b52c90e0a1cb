/*
 * Reads and changes the game's saved state in SQLite through SqlBrite: core puzzles in Puzzle,
 * daily puzzles in BonusPuzzle, the single GameState row with id 1 (current puzzle, level, coins),
 * Challenge rows, DailyEvent counters and AppMetadata key/value pairs. Most reads go through small
 * helpers that open a cursor, read column 0 and close it. Most writes go through BriteDatabase, so
 * observers of the written table are notified. Streams for coins, level and today's bonus puzzle
 * are built on first request and cached in fields. Fetching the current core or daily puzzle can
 * write: it picks a next puzzle when GameState holds -1, and it replaces a stored key permutation
 * that no longer fits the removed-key jokers, clearing those jokers first.
 */
package de.raltatia.whatsinthefoto.storage.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;

import com.squareup.sqlbrite2.BriteDatabase;
import com.squareup.sqlbrite2.QueryObservable;
import com.squareup.sqlbrite2.SqlBrite;

import de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily.BonusDailyPuzzleManager;
import de.raltatia.whatsinthefoto.entity.Challenge;
import de.raltatia.whatsinthefoto.entity.ChallengeType;
import de.raltatia.whatsinthefoto.entity.CorePuzzle;
import de.raltatia.whatsinthefoto.entity.DailyPuzzle;
import de.raltatia.whatsinthefoto.entity.Event;
import de.raltatia.whatsinthefoto.entity.Puzzle;
import de.raltatia.whatsinthefoto.entity.manager.CorePuzzleManager;
import de.raltatia.whatsinthefoto.entity.manager.DailyPuzzleManager;
import de.raltatia.whatsinthefoto.entity.manager.PuzzleManager;
import de.raltatia.whatsinthefoto.io.AppFileAccess;
import de.raltatia.whatsinthefoto.storage.database.extensions.AdapterxKt;
import de.raltatia.whatsinthefoto.util.time.FourpicsDateString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Observable;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Deferred;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import io.reactivex.functions.Function;

import org.threeten.bp.LocalDate;

/**
 * Marked as a singleton for injection, and the cached observable fields belong to the instance, so
 * sharing one instance also shares those streams.
 */
@Singleton
public class DatabaseAdapter
{
	/**
	 * All queries and writes go through this SqlBrite wrapper, and its writes notify the
	 * createQuery observables on the same table.
	 */
	private final BriteDatabase database;
	/**
	 * Checks and builds the keyPermutation strings stored with core and daily puzzles.
	 */
	private final KeyPermutationGenerator generator;

	/**
	 * Null until getCoinsObservable first runs, then reused by every later call.
	 */
	private Observable<Integer> coinsObservable;
	private Observable<Integer> levelObservable;
	/**
	 * The query date is fixed when this stream is first built.
	 */
	private Observable<DailyPuzzle> currentBonusPuzzleObservable;

	@Inject
	DatabaseAdapter( BriteDatabase db, KeyPermutationGenerator kpg )
	{
		database = db;
		generator = kpg;
	}

	/**
	 * Each call returns a new transaction over the same database, and the caller begins and ends
	 * it, as solvePuzzle does.
	 */
	public SqlBriteTransaction createTransaction()
	{
		return new SqlBriteTransaction( database );
	}

	public boolean hasUnsolvedPuzzles()
	{
		return querySingleInt( "SELECT COUNT(*) FROM Puzzle WHERE isSolved = 0" ) > 0;
	}

	@Nullable
	public CorePuzzle getCurrentPuzzle()
	{
		// -1 in GameState.puzzleId means no current puzzle, which is the value solvePuzzle writes
		// after a core solve.
		int currentId = getCurrentPuzzleId();
		if ( currentId == -1 )
		{
			// Picks a random unsolved puzzle from the lowest pool that still has one and stores it
			// in the GameState row, so later calls return the same puzzle.
			currentId = getNextPuzzleId();
			final ContentValues values = new ContentValues();
			values.put( "puzzleId", currentId );
			database.update( "GameState", values, "id=?", String.valueOf( 1 ) );
		}

		CorePuzzle puzzle = findPuzzleById( currentId );
		if ( puzzle != null )
		{
			final JokerAdapter jokerAdapter = getJokerAdapter( puzzle );
			// regenerate the key permutation if it doesn't fit the removed keys
			if ( !generator.hasValidKeyPermutation( puzzle, jokerAdapter.getRemoveIndices() ) )
			{
				// The jokers are cleared first so that removed indices recorded against the old
				// permutation do not carry over to the new one.
				jokerAdapter.clear();

				final ContentValues values = new ContentValues();
				values.put( "keyPermutation", generator.generate( puzzle ) );
				database.update( "Puzzle", values, "id = ?", String.valueOf( puzzle.getId() ) );
				// Reloads the row so the returned object carries the permutation just written.
				puzzle = findPuzzleById( currentId );
			}
		}
		return puzzle;
	}

	/**
	 * levelSync and level both read GameState.level synchronously on the calling thread.
	 */
	public int levelSync()
	{
		return getLevel();
	}

	public int level()
	{
		return getLevel();
	}

	public void setLevel( int level )
	{
		final ContentValues values = new ContentValues();
		values.put( "level", level );
		// Only the row with id 1 is touched, because GameState is used as a single-row table
		// throughout.
		database.update( "GameState", values, "id = 1" );
	}

	public int coins()
	{
		return getCoinsCount();
	}

	public int solvedPuzzleCount()
	{
		return querySingleInt( "SELECT COUNT(*) FROM Puzzle WHERE isSolved = 1" );
	}

	/**
	 * Runs the count on the calling thread and wraps the result in an already completed Deferred,
	 * so no coroutine work is started.
	 */
	public Deferred<Boolean> hasUnsolvedPuzzlesAsync()
	{
		return CompletableDeferredKt.CompletableDeferred( hasUnsolvedPuzzles() );
	}

	/** A random unsolved puzzle of the pools up to maxPoolId, or null when there is none. */
	@Nullable
	public Integer randomUnsolvedPuzzleId( int maxPoolId )
	{
		// maxPoolId is inclusive: with 2, unsolved puzzles of pools 1 and 2 are candidates.
		final List<Integer> ids = queryIntList( "SELECT id FROM Puzzle WHERE isSolved = 0 AND poolId <= ?", String.valueOf( maxPoolId ) );
		if ( ids.isEmpty() )
		{
			return null;
		}
		// Shuffling the list and taking the first element gives every candidate the same chance.
		Collections.shuffle( ids );
		return ids.get( 0 );
	}

	/** Calls block with the id and pool of each puzzle in the pools above fromPoolId up to toPoolId. */
	public void iterateThroughPuzzleAndPoolIds( int fromPoolId, int toPoolId, Function2<Integer, Integer, Unit> block )
	{
		// The lower bound is exclusive and the upper bound inclusive: from 2 to 4 visits pools 3
		// and 4 only.
		final Cursor c = database.query( "SELECT id, poolId FROM Puzzle WHERE poolId > ? AND poolId <= ?", String.valueOf( fromPoolId ), String.valueOf( toPoolId ) );
		while ( c.moveToNext() )
		{
			block.invoke( c.getInt( 0 ), c.getInt( 1 ) );
		}
		c.close();
	}

	public boolean hasSolvedDailyPuzzleForToday()
	{
		// Counts solved rows dated with today's string, so an unsolved puzzle for today gives
		// false.
		return getCountSolvedBonusPuzzles( FourpicsDateString.INSTANCE.today() ) > 0;
	}

	public boolean hasSolvedADailyPuzzle()
	{
		// Rows dated with the tutorial date are excluded, so solving only the tutorial counts as
		// false.
		return querySingleInt( "SELECT COUNT(*) FROM BonusPuzzle WHERE isSolved = 1 AND date != ?", DailyPuzzleManager.TUTORIAL_DATE ) > 0;
	}

	public int unsolvedPuzzleCount()
	{
		return querySingleInt( "SELECT COUNT(*) FROM Puzzle WHERE isSolved = 0" );
	}

	public List<Integer> solvedPuzzleIds()
	{
		return queryIntList( "SELECT id FROM Puzzle WHERE isSolved = 1" );
	}

	public void setCurrentPuzzleId( int puzzleId )
	{
		final ContentValues values = new ContentValues();
		values.put( "puzzleId", puzzleId );
		database.update( "GameState", values, "id = 1" );
	}

	/** The puzzle the game state points at, or null when the puzzle order has to pick the next one. */
	@Nullable
	public CorePuzzle currentPuzzle()
	{
		final int currentId = getCurrentPuzzleId();
		// Unlike getCurrentPuzzle, this never picks or stores a next puzzle and never checks the
		// key permutation, and -1 simply gives null.
		return ( currentId == -1 ) ? null : puzzleById( currentId );
	}

	@Nullable
	public CorePuzzle puzzleById( int puzzleId )
	{
		// The Kotlin helper maps the row and returns null when no row has that id.
		return AdapterxKt.consumeSinglePuzzle( database.query( "SELECT * FROM Puzzle WHERE id = ?", String.valueOf( puzzleId ) ) );
	}

	public void updateKeyPermutation( de.raltatia.whatsinthefoto.entity.Puzzle puzzle, String keyPermutation )
	{
		final ContentValues values = new ContentValues();
		values.put( "keyPermutation", keyPermutation );
		database.update( "Puzzle", values, "id = ?", String.valueOf( puzzle.getId() ) );
	}

	public long insertIgnorePuzzle( ContentValues values )
	{
		// CONFLICT_IGNORE leaves an existing row with a clashing key untouched instead of failing.
		return database.insert( "Puzzle", values, SQLiteDatabase.CONFLICT_IGNORE );
	}

	public JokerAdapter jokerAdapter( PuzzleManager puzzleManager )
	{
		return JokerAdapter.fromPuzzle( database, puzzleManager );
	}

	public PuzzleManager puzzleManager( int puzzleId, String puzzleTable )
	{
		// Only the exact name "BonusPuzzle" yields a daily manager, and any other table name falls
		// back to a core puzzle read from Puzzle.
		if ( puzzleTable.equals( "BonusPuzzle" ) )
		{
			return new DailyPuzzleManager( AdapterxKt.consumeSingleDailyPuzzle( database.query( "SELECT * FROM BonusPuzzle WHERE id = ?", String.valueOf( puzzleId ) ) ), AppFileAccess.INSTANCE );
		}
		return new CorePuzzleManager( puzzleById( puzzleId ), AppFileAccess.INSTANCE );
	}

	@Nullable
	public DailyPuzzle dailyPuzzleByDate( String date )
	{
		return AdapterxKt.consumeSingleDailyPuzzle( database.query( "SELECT * FROM BonusPuzzle WHERE date = ?", date ) );
	}

	public boolean existsDailyPuzzle( String date )
	{
		return existsBonusPuzzle( date );
	}

	public DailyPuzzleManager dailyPuzzleManager( LocalDate date )
	{
		// The LocalDate is turned into the date string format stored in BonusPuzzle.date, and with
		// no matching row the manager receives null.
		return new DailyPuzzleManager( dailyPuzzleByDate( FourpicsDateString.INSTANCE.fromLocalDate( date ) ), AppFileAccess.INSTANCE );
	}

	public DailyPuzzleManager dailyPuzzleManager()
	{
		return dailyPuzzleManager( LocalDate.now() );
	}

	public Observable<DailyPuzzleManager> currentDailyPuzzleManagerObservable()
	{
		// Only the BonusPuzzle trigger matters here: the count is ignored, and each emission
		// builds a fresh manager for LocalDate.now(), while the query's own date argument is fixed
		// when this method is called.
		return database.createQuery( "BonusPuzzle", "SELECT COUNT(*) FROM BonusPuzzle WHERE date = ?", FourpicsDateString.INSTANCE.today() )
				.map( new Function<SqlBrite.Query, DailyPuzzleManager>()
				{
					@Override
					public DailyPuzzleManager apply( SqlBrite.Query query )
					{
						return dailyPuzzleManager();
					}
				} );
	}

	@Nullable
	public CorePuzzle puzzleFromFirstPool()
	{
		// Takes one row of the lowest pool, and with LIMIT 1 and no ORDER BY which row that is
		// stays unspecified.
		return AdapterxKt.consumeSinglePuzzle( database.query( "SELECT * FROM Puzzle WHERE poolId = (SELECT MIN(poolId) FROM Puzzle) LIMIT 1" ) );
	}

	/** Five random puzzles of the device's database whose pictures are on the device (the duel tutorial's rounds). */
	public List<CorePuzzle> fiveRandomLocalPuzzles()
	{
		// Reads rows in random order and keeps the first five whose pictures are on the device, so
		// fewer than five come back when fewer such puzzles exist.
		final Cursor c = database.query( "SELECT * FROM Puzzle ORDER BY RANDOM()" );
		final List<CorePuzzle> puzzles = new ArrayList<>( 5 );
		while ( puzzles.size() < 5 && c.moveToNext() )
		{
			final CorePuzzle puzzle = AdapterxKt.toPuzzle( c );
			if ( new CorePuzzleManager( puzzle, AppFileAccess.INSTANCE ).hasLocalPictures() )
			{
				puzzles.add( puzzle );
			}
		}
		c.close();
		return puzzles;
	}

	public de.raltatia.whatsinthefoto.storage.database.MetadataAdapter metadata()
	{
		// Each call returns a new, stateless MetadataAdapter view over the same database.
		return getMetadata();
	}

	public DailyPuzzle getTutorialBonusPuzzle()
	{
		return getBonusPuzzle( DailyPuzzleManager.TUTORIAL_DATE );
	}

	public DailyPuzzle tutorialDailyPuzzle()
	{
		return getTutorialBonusPuzzle();
	}

	/** The daily puzzle of the given date, its letter mix regenerated when it no longer fits the used jokers. */
	@Nullable
	public DailyPuzzle dailyPuzzleWithMixedLetters( String date )
	{
		// Like getBonusPuzzle, this may clear jokers and write a new keyPermutation before
		// returning.
		return getBonusPuzzle( date );
	}

	@Nullable
	public DailyPuzzle getCurrentBonusPuzzle()
	{
		final String today = FourpicsDateString.INSTANCE.today();
		// Once today's puzzle is solved, it is returned as stored, without the permutation check
		// that getBonusPuzzle does.
		return ( getCountSolvedBonusPuzzles( today ) > 0 ) ? findSolvedBonusPuzzleByDate( today ) : getBonusPuzzle( today );
	}

	private int getCountSolvedBonusPuzzles( String date )
	{
		return querySingleInt( "SELECT COUNT(*) FROM BonusPuzzle WHERE isSolved = 1 AND date = ?", date );
	}

	private DailyPuzzle getBonusPuzzle( final String date )
	{
		// Does the same key-permutation check as getCurrentPuzzle, but reads and writes the
		// BonusPuzzle table.
		DailyPuzzle puzzle = findBonusPuzzleByDate( date );
		if ( puzzle != null )
		{
			final JokerAdapter jokerAdapter = getJokerAdapter( puzzle );
			// regenerate the key permutation if it doesn't fit the removed keys
			if ( !generator.hasValidKeyPermutation( puzzle, jokerAdapter.getRemoveIndices() ) )
			{
				jokerAdapter.clear();

				// UPDATE KEY PERMUTATION
				final ContentValues values = new ContentValues();
				values.put( "keyPermutation", generator.generate( puzzle ) );
				database.update( "BonusPuzzle", values, "id = ?", String.valueOf( puzzle.getId() ) );
				puzzle = findBonusPuzzleByDate( date );
			}
		}

		return puzzle;
	}

	public int getPuzzleCount()
	{
		return querySingleInt( "SELECT COUNT (*) FROM Puzzle;" );
	}

	public boolean existsBonusPuzzle( String date )
	{
		return querySingleInt( "SELECT COUNT (*) FROM BonusPuzzle WHERE date = ?;", date ) > 0;
	}

	public boolean existsPuzzleWithSameId( PuzzleManager p )
	{
		// The table name comes from the manager and is concatenated into the SQL, while the id is
		// bound as an argument.
		return querySingleInt( "SELECT COUNT (*) FROM " + p.getTableName() + " WHERE id = ?;", String.valueOf( p.getPuzzleId() ) ) > 0;
	}

	public boolean existsPuzzle( int puzzleId )
	{
		return querySingleInt( "SELECT COUNT (*) FROM Puzzle WHERE id = ?;", String.valueOf( puzzleId ) ) > 0;
	}

	public int updatePuzzle( int puzzleId, ContentValues values )
	{
		// Returns the number of rows changed, which is 0 when no puzzle has that id.
		return database.update( "Puzzle", values, "id = ?", String.valueOf( puzzleId ) );
	}

	public boolean solvePuzzle( PuzzleManager p )
	{
		return solvePuzzle( p, 0 );
	}

	/** @return false when the puzzle was already solved; nothing is stored then. */
	public boolean solvePuzzle( PuzzleManager p, int goalReward )
	{
		String puzzleTable = p.getTableName();
		final ContentValues values = new ContentValues();
		// Groups every write below so they are applied together.
		final SqlBriteTransaction transaction = new SqlBriteTransaction( database );
		transaction.begin();
		try
		{
			values.put( "isSolved", 1 );
			// The isSolved = 0 condition makes a repeated solve change zero rows, so it returns
			// before any reward; the finally block then ends the transaction without
			// markSuccessful having run.
			if ( transaction.addUpdate( puzzleTable, values, "id = ? AND isSolved = 0", String.valueOf( p.getPuzzleId() ) ) == 0 )
			{
				return false;
			}
			// Only core puzzles reset the current puzzle to -1, so getCurrentPuzzle picks a new
			// one, and raise the level by one.
			if ( p instanceof CorePuzzleManager )
			{
				values.clear();
				values.put( "puzzleId", -1 );
				transaction.addUpdate( "GameState", values, "id = 1" );
				// The increment is done in SQL, so it is relative to the stored level rather than
				// to a value read earlier.
				transaction.addExecute( "GameState", "UPDATE GameState SET level = level + 1 WHERE id = 1" );
			}
			values.clear();
			// Coins are read now and written back as an absolute value: 100 coins, a reward of 4
			// and a goalReward of 10 store 114.
			int nCoins = getCoinsCount() + p.getCoinsReward();
			nCoins += goalReward;
			values.put( "coins", nCoins );
			transaction.addUpdate( "GameState", values, "id = 1" );
			if ( p instanceof DailyPuzzleManager )
			{
				final String today = FourpicsDateString.INSTANCE.today();
				// Increments the counter of every DailyEvent whose inclusive date range contains
				// today, and with no such event nothing changes.
				transaction.addExecute( "DailyEvent", "UPDATE DailyEvent SET solvedPuzzle = solvedPuzzle + 1 WHERE dateStart <= ? AND dateEnd >= ?", today, today );
				final boolean isTutorialBonusPuzzle = (( DailyPuzzleManager ) p).getDate().equals( DailyPuzzleManager.TUTORIAL_DATE );
				// Solving the tutorial daily puzzle also marks the row dated today as solved.
				if ( isTutorialBonusPuzzle )
				{
					transaction.addExecute( "BonusPuzzle", "UPDATE BonusPuzzle SET isSolved = 1 WHERE date = ?", today );
				}
			}
			// This check is separate from the one above, so a manager matching both types updates
			// both counters.
			if ( p instanceof BonusDailyPuzzleManager )
			{
				final String today = FourpicsDateString.INSTANCE.today();
				transaction.addExecute( "DailyEvent", "UPDATE DailyEvent SET solvedBonusPuzzle = solvedBonusPuzzle + 1 WHERE dateStart <= ? AND dateEnd >= ?", today, today );
			}
			// Reached only when no earlier step threw or returned, while end() runs in every case.
			transaction.markSuccessful();
		}
		finally
		{
			transaction.end();
		}
		return true;
	}

	public void incrementCountHints( PuzzleManager p )
	{
		// The increment runs in SQL, and executeAndTrigger notifies observers of the Puzzle table.
		database.executeAndTrigger( "Puzzle", "UPDATE Puzzle SET countHints = countHints + 1 WHERE id = ?", p.getPuzzleId() );
	}

	public int getLastPoolId()
	{
		// Takes the maximum over all puzzles, solved or not.
		return querySingleInt( "SELECT MAX(poolId) FROM Puzzle" );
	}

	public int getLevel()
	{
		return querySingleInt( "SELECT level FROM GameState WHERE id = 1" ); // 1-indexed levels, stored since the game can be played through again
	}

	public void addCoins( int count )
	{
		// Reads, then writes, with no transaction: the stored value becomes the current count plus
		// count, and a negative count subtracts.
		setCoins( getCoinsCount() + count );
	}

	public int getCoinsCount()
	{
		return querySingleInt( "SELECT coins FROM GameState WHERE id = 1" );
	}

	public Observable<Integer> getCoinsObservable()
	{
		if ( coinsObservable == null )
		{
			// Built once; each subscriber gets the current coins on subscribing and again after
			// every GameState write made through this BriteDatabase.
			coinsObservable = database.createQuery( "GameState", "SELECT coins FROM GameState WHERE id = 1" )
					.map( new Function<SqlBrite.Query, Integer>()
					{
						@Override
						public Integer apply( SqlBrite.Query query )
						{
							return getSingleInt( query );
						}
					} );
		}
		return coinsObservable;
	}

	public Observable<Integer> getLevelObservable()
	{
		if ( levelObservable == null )
		{
			levelObservable = database.createQuery( "GameState", "SELECT level FROM GameState WHERE id = 1" )
					.map( new Function<SqlBrite.Query, Integer>()
					{
						@Override
						public Integer apply( SqlBrite.Query query )
						{
							return getSingleInt( query );
						}
					} );
		}
		return levelObservable;
	}

	public Observable<DailyPuzzle> getCurrentBonusPuzzleObservable()
	{
		if ( currentBonusPuzzleObservable == null )
		{
			// today() is evaluated once, when the stream is first built, and the cached stream
			// keeps querying that date.
			currentBonusPuzzleObservable = database.createQuery( "BonusPuzzle", "SELECT COUNT(*)  FROM BonusPuzzle WHERE date = ?", FourpicsDateString.INSTANCE.today() )
					.flatMap( new Function<SqlBrite.Query, Observable<DailyPuzzle>>()
					{
						@Override
						public Observable<DailyPuzzle> apply( SqlBrite.Query query )
						{
							// Emits today's puzzle only when a row for that date exists, and
							// otherwise drops the emission.
							return ( getSingleInt( query ) > 0 ) ? Observable.just( getCurrentBonusPuzzle() ) : Observable.<DailyPuzzle>empty();
						}
					} );
		}
		return currentBonusPuzzleObservable;
	}

	public MetadataAdapter getMetadata()
	{
		return new MetadataAdapter();
	}

	public JokerAdapter getJokerAdapter( Puzzle p )
	{
		// The manager type follows the runtime class: a DailyPuzzle gets a daily manager, and any
		// other Puzzle gets a core one.
		return JokerAdapter.fromPuzzle( database, ( p instanceof DailyPuzzle ) ? new DailyPuzzleManager( ( DailyPuzzle ) p, AppFileAccess.INSTANCE ) : new CorePuzzleManager( p, AppFileAccess.INSTANCE ) );
	}

	Cursor query( String sql, String... args )
	{
		// These package-level pass-throughs let other code in this package use the same
		// BriteDatabase.
		return database.query( sql, args );
	}

	long insert( String table, ContentValues values )
	{
		return database.insert( table, values );
	}

	long insert( String table, ContentValues values, int conflictAlgorithm )
	{
		return database.insert( table, values, conflictAlgorithm );
	}

	int update( String table, ContentValues values, String whereClause, @Nullable String... whereArgs )
	{
		return database.update( table, values, whereClause, whereArgs );
	}

	int delete( String table, String whereClause, String... whereArgs )
	{
		return database.delete( table, whereClause, whereArgs );
	}

	QueryObservable createQuery( String table, String sql, String... args )
	{
		return database.createQuery( table, sql, args );
	}

	List<Integer> queryIntList( String sql, String... args )
	{
		// Collects column 0 of every row into a new, modifiable list, which randomUnsolvedPuzzleId
		// and getNextPuzzleId shuffle in place; no rows gives an empty list.
		final List<Integer> result = new ArrayList<>();
		final Cursor c = database.query( sql, args );
		while ( c.moveToNext() )
		{
			result.add( c.getInt( 0 ) );
		}
		c.close();

		return result;
	}

	int querySingleInt( String sql, String... args )
	{
		// Reads column 0 of the first row, so it suits aggregates and the GameState row, which
		// return one row; use querySingleIntOrDefault when a query may return none.
		final Cursor c = database.query( sql, args );
		c.moveToNext();
		final int result = c.getInt( 0 );
		c.close();
		return result;
	}

	int querySingleIntOrDefault( int defaultValue, String sql, String... args )
	{
		final Cursor c = database.query( sql, args );
		try
		{
			// The finally block closes the cursor both on this early default return and on the
			// normal one.
			if ( !c.moveToNext() ) return defaultValue;

			return c.getInt( 0 );
		}
		finally
		{
			c.close();
		}
	}

	boolean querySingleBoolean( String sql, String... args )
	{
		final Cursor c = database.query( sql, args );
		c.moveToNext();
		final int result = c.getInt( 0 );
		c.close();
		// Any nonzero value counts as true, so a stored 2 also reads as true.
		return result != 0;
	}

	String querySingleString( String sql, String... args )
	{
		final Cursor c = database.query( sql, args );
		c.moveToNext();
		final String result = c.getString( 0 );
		c.close();
		return result;
	}

	int getSingleInt( SqlBrite.Query query )
	{
		// Re-runs the query carried by a SqlBrite emission, and the observable mappers above use
		// it.
		final Cursor c = query.run();
		c.moveToNext();
		final int result = c.getInt( 0 );
		c.close();
		return result;
	}

	int getSingleIntOrDefault( SqlBrite.Query query, int defaultValue )
	{
		Cursor c = query.run();
		// defaultValue is replaced only when a row exists.
		if ( !c.moveToNext() )
		{
			c.close();
		}
		else
		{
			defaultValue = c.getInt( 0 );
			c.close();
		}

		return defaultValue;
	}

	private int getChallengeProgress( int challengeId, ChallengeType type )
	{
		// MinLevel challenges measure progress by the current level, and every other type by the
		// solved puzzles tied to the challenge.
		return ( type == ChallengeType.MinLevel ) ? getLevel() : getCountSolvedPuzzlesWithChallenge( challengeId );
	}

	private int getMinUnsolvedPool()
	{
		return querySingleInt( "SELECT MIN(poolId) FROM Puzzle WHERE isSolved = 0" );
	}

	public List<Challenge> getSolvedChallenges()
	{
		// The first pass takes non-level challenges whose goal equals the number of solved puzzles
		// linked to them.
		Cursor c = query( "SELECT c.* FROM Challenge c WHERE type != ? AND goal = (SELECT COUNT(*) FROM Puzzle WHERE challengeId = c.id AND isSolved = 1)", String.valueOf( ChallengeType.MinLevel.getId() ) );

		final List<Challenge> result = new ArrayList<>();
		while ( c.moveToNext() )
		{
			result.add( consumeChallenge( c ) );
		}
		c.close();

		// The second pass takes level challenges whose goal is at or below the current level.
		c = query( "SELECT * FROM Challenge WHERE type = ? AND goal <= ?", String.valueOf( ChallengeType.MinLevel.getId() ), String.valueOf( getLevel() ) );
		while ( c.moveToNext() )
		{
			result.add( consumeChallenge( c ) );
		}
		c.close();

		Collections.sort( result, new Comparator<Challenge>()
		{
			@Override
			public int compare( Challenge lhs, Challenge rhs )
			{
				// Sorts by id, highest first: ids 3, 7, 5 become 7, 5, 3.
				return Integer.valueOf( rhs.getId() ).compareTo( lhs.getId() );
			}
		} );

		return result;
	}

	private List<Integer> getUnsolvedPuzzleIdsFromPool(int idPool )
	{
		return queryIntList( "SELECT id FROM Puzzle WHERE isSolved = 0 AND poolId = ?", String.valueOf( idPool ) );
	}

	private int getNextPuzzleId()
	{
		int minPoolId = getMinUnsolvedPool();
		List<Integer> pool = getUnsolvedPuzzleIdsFromPool( minPoolId );
		// No unsolved puzzle in that pool gives -1, the same marker used for no current puzzle.
		if ( pool.isEmpty() )
		{
			return -1;
		}
		Collections.shuffle( pool );
		return pool.get( 0 );
	}

	private int getCurrentPuzzleId()
	{
		return querySingleInt( "SELECT puzzleId FROM GameState WHERE id = 1" );
	}

	public void setCoins( int coins )
	{
		final ContentValues values = new ContentValues();
		values.put( "coins", coins );
		database.update( "GameState", values, "id = 1" );
	}

	public boolean hasChallenges()
	{
		// With no Challenge row, the default 0 makes this false.
		return querySingleIntOrDefault( 0, "SELECT id FROM Challenge LIMIT 1" ) > 0;
	}

	@Nullable
	public CorePuzzle getPuzzleFromFirstPool()
	{
		Cursor c = database.query( "SELECT * FROM Puzzle WHERE poolId = (SELECT MIN(poolId) FROM Puzzle) LIMIT 1" );
		// Runs the same query as puzzleFromFirstPool, but maps the row with this class's own
		// consumeSinglePuzzle.
		return consumeSinglePuzzle( c );
	}

	@Nullable
	public Challenge getChallenge( int idChallenge )
	{
		Cursor c = database.query( "SELECT * FROM Challenge WHERE id = ?", String.valueOf( idChallenge ) );
		return consumeSingleChallenge( c );
	}

	@Nullable
	public Challenge getCurrentChallenge()
	{
		int id = getFirstUnsolvedChallengeId();
		// 0 means no unsolved challenge remains, so the result is null.
		return ( id == 0 ) ? null : getChallenge( id );
	}

	private int getFirstUnsolvedChallengeId()
	{
		// Takes the challenge of the unsolved puzzle in the lowest pool, skipping ids of 0 or
		// below and level challenges already reached; with no match it returns 0.
		return querySingleIntOrDefault( 0, "SELECT challengeId FROM Puzzle WHERE isSolved = 0 AND challengeId > 0 AND challengeId NOT IN (SELECT id FROM Challenge WHERE type = ? AND goal <= ?) ORDER BY poolId LIMIT 1", String.valueOf( ChallengeType.MinLevel.getId() ), String.valueOf( getLevel() ) );
	}

	@Nullable
	private CorePuzzle findPuzzleById( int id )
	{
		Cursor c = database.query( "SELECT * FROM Puzzle WHERE id = ?", String.valueOf( id ) );
		return consumeSinglePuzzle( c );
	}

	@Nullable
	private Challenge consumeSingleChallenge( Cursor c )
	{
		Challenge challenge = null;
		// An empty cursor gives null.
		if ( c.getCount() != 0 )
		{
			c.moveToFirst();
			challenge = consumeChallenge( c );
			c.close();
		}
		return challenge;
	}

	private Challenge consumeChallenge( Cursor c )
	{
		final CursorHelper ch = new CursorHelper( c );
		final int id = ch.getInt( "id" );
		final int goal = ch.getInt( "goal" );
		final ChallengeType challengeType = ChallengeType.fromId( ch.getInt( "type" ) );
		final int progress = getChallengeProgress( id, challengeType );
		return new Challenge( id, challengeType, ch.getString( "description", goal ), ch.getString( "progress" ), goal, progress );
	}

	private int getCountSolvedPuzzlesWithChallenge( int idChallenge )
	{
		// Ids of 0 or below return 0 without running a query.
		return idChallenge > 0 ? querySingleInt( "SELECT COUNT(*) FROM Puzzle WHERE isSolved = 1 AND challengeId = ?", String.valueOf( idChallenge ) ) : 0;
	}

	@Nullable
	private static CorePuzzle consumeSinglePuzzle( Cursor c )
	{
		CorePuzzle puzzle = null;
		// Maps the first row's columns, keyPermutation included, to a CorePuzzle, or gives null
		// when there are no rows.
		if ( c.getCount() != 0 )
		{
			c.moveToFirst();

			final CursorHelper ch = new CursorHelper( c );

			puzzle = new CorePuzzle(
					ch.getInt( "id" ),
					ch.getInt( "poolId" ),
					ch.getString( "copyright1" ),
					ch.getString( "copyright2" ),
					ch.getString( "copyright3" ),
					ch.getString( "copyright4" ),
					ch.getString( "solution" ),
					ch.getBoolean( "isSolved" ),
					ch.getString( "keyPermutation" )
			);

			c.close();
		}
		return puzzle;
	}

	@Nullable
	private static DailyPuzzle consumeSingleBonusPuzzle( Cursor c )
	{
		DailyPuzzle puzzle = null;
		if ( c.getCount() != 0 )
		{
			c.moveToFirst();

			final CursorHelper ch = new CursorHelper( c );

			// Uses the same columns as a core puzzle, plus date.
			puzzle = new DailyPuzzle(
					ch.getInt( "id" ),
					ch.getInt( "poolId" ),
					ch.getString( "copyright1" ),
					ch.getString( "copyright2" ),
					ch.getString( "copyright3" ),
					ch.getString( "copyright4" ),
					ch.getString( "solution" ),
					ch.getBoolean( "isSolved" ),
					ch.getString( "keyPermutation" ),
					ch.getString( "date" )
			);

			c.close();
		}

		return puzzle;
	}

	public int getCountSolvedEventPuzzles( Event event )
	{
		// Compares the date strings textually, inclusive at both ends.
		return querySingleInt( "SELECT COUNT(*) FROM BonusPuzzle WHERE isSolved = 1 AND date >= ? AND date <= ?", event.getStartDate(), event.getEndDate() );
	}

	public boolean isFirstTimeAfterBonusTutorial()
	{
		// True only at exactly two solved bonus puzzles; any other count, including a higher one,
		// gives false.
		return querySingleInt( "SELECT COUNT(*) FROM BonusPuzzle WHERE isSolved = 1" ) == 2;
	}

	@Nullable
	public DailyPuzzle findBonusPuzzleByDate( String date )
	{
		final Cursor c = database.query( "SELECT * FROM BonusPuzzle WHERE date = ?", date );
		return consumeSingleBonusPuzzle( c );
	}

	@Nullable
	public DailyPuzzle findSolvedBonusPuzzleByDate( String date )
	{
		// Null when that date's puzzle is missing or not yet solved.
		final Cursor c = database.query( "SELECT * FROM BonusPuzzle WHERE isSolved = 1 AND date = ?", date );
		return consumeSingleBonusPuzzle( c );
	}

	@Nullable
	private DailyPuzzle findBonusPuzzleById( int id )
	{
		final Cursor c = database.query( "SELECT * FROM BonusPuzzle WHERE id = ?", String.valueOf( id ) );
		return consumeSingleBonusPuzzle( c );
	}

	@Nullable
	public Puzzle getPuzzle( int puzzleId, String puzzleTable )
	{
		final Puzzle puzzle;
		// Accepts only "Puzzle" and "BonusPuzzle", and any other name throws.
		if ( puzzleTable.equals( "Puzzle" ) )
		{
			puzzle = findPuzzleById( puzzleId );
		}
		else if ( puzzleTable.equals( "BonusPuzzle" ) )
		{
			puzzle = findBonusPuzzleById( puzzleId );
		}
		else
		{
			throw new IllegalArgumentException( "expected BonusPuzzle or Puzzle" );
		}

		return puzzle;
	}

	public boolean isJokerInCurrentPuzzleUsed()
	{
		// getCurrentPuzzle may itself choose and store a next puzzle or regenerate its permutation
		// before the jokers are checked.
		final Puzzle currentPuzzle = getCurrentPuzzle();
		if ( currentPuzzle != null )
		{
			final JokerAdapter jokerAdapter = getJokerAdapter( currentPuzzle );
			return ( jokerAdapter.getRemoveIndices().size() > 0 || jokerAdapter.getShowIndices().size() > 0 );
		}

		return false;
	}

	public static ContentValues createPuzzleContentValues( Puzzle p )
	{
		final ContentValues values = new ContentValues();
		values.put( "id", p.getId() );
		values.put( "poolId", p.getPoolId() );
		values.put( "copyright1", p.getCopyright1() );
		values.put( "copyright2", p.getCopyright2() );
		values.put( "copyright3", p.getCopyright3() );
		values.put( "copyright4", p.getCopyright4() );
		values.put( "solution", p.getSolution() );
		values.put( "isSolved", p.isSolved() );
		// A null letter mix is stored as an empty string.
		values.put( "keyPermutation", ( p.getMixedLetters() == null ) ? "" : p.getMixedLetters() );

		return values;
	}

	public static ContentValues dailyPuzzleContentValues( DailyPuzzle p )
	{
		final ContentValues values = createPuzzleContentValues( p );
		// Adds the date column, which BonusPuzzle rows are looked up by, to the shared puzzle
		// columns.
		values.put( "date", p.getDate() );
		return values;
	}

	/**
	 * A non-static inner class that reads and writes through the enclosing adapter's helpers, and
	 * the private constructor leaves getMetadata as the only way to get one.
	 */
	public class MetadataAdapter implements de.raltatia.whatsinthefoto.storage.database.MetadataAdapter
	{
		private MetadataAdapter() {}

		@Override
		public int getInt( String key )
		{
			// The key must already have a row, because querySingleInt reads the first row.
			return querySingleInt( "SELECT value FROM AppMetadata WHERE key = ?", key );
		}

		@Override
		public void setInt( String key, int value )
		{
			final ContentValues values = new ContentValues();
			values.put( "value", value );
			// The update only changes a key that already has a row, so a key without one stays
			// absent; the same holds for setBoolean.
			database.update( "AppMetadata", values, "key = ?", key );
		}

		@Override
		public boolean getBoolean( String key )
		{
			return querySingleBoolean( "SELECT value FROM AppMetadata WHERE key = ?", key );
		}

		@Override
		public void setBoolean( String key, boolean value )
		{
			final ContentValues values = new ContentValues();
			values.put( "value", value );
			database.update( "AppMetadata", values, "key = ?", key );
		}
	}
}
