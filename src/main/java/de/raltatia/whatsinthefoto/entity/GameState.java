/*
 * Holds one player's progress (pool, level, coins, joker indices for the regular and bonus
 * puzzles, generated keys, the bonus puzzle and the date it was solved) and saves it. serialize
 * first copies the fields into the attached GameStateStorage and then writes the whole object as
 * JSON to an app-private file. deserialize reads that file back and rebuilds the state from the
 * storage instead when the file cannot be read or parses to null. The storage reference is
 * transient, so deserialize and createFromStorage must reattach it before serialize can run.
 */
package de.raltatia.whatsinthefoto.entity;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.seltarex.logging.GLog;
import com.google.mygson.Gson;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.adapter.GameStateStorage;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class GameState {

	/**
	 * Instance log tag used by serialize; the static methods log under the literal "GameState"
	 * because they have no instance.
	 */
	protected final String tag = getClass().getSimpleName();

	/**
	 * Name of the private app file that holds the JSON; each serialize overwrites it.
	 */
	private static final String FILENAME_STATE = "gameState";
	public static final int START_COINS = 400;
	public static final int POOL_FIRST = 1;

	/**
	 * Static, so it is shared by every instance and left out of the JSON because Gson skips static
	 * fields; it has to be set through setLastPoolId on each run.
	 */
	private static int poolLast = 0;

	private int poolId = POOL_FIRST;
	private int level = 1;
	private int coins = START_COINS;
	private int nDeleteJokersUsed = 0;
	private int nDeleteJokersBonusUsed = 0;
	/**
	 * -1 means no photo is selected; reset returns to this value.
	 */
	private int currentPhotoId = -1;
	private int countProducedNotifications = 0;
	private int countNotificationsCurrentWord = 0;
	/**
	 * Each of these four lists is kept in storage as one comma-joined string and rebuilt from it
	 * in createFromStorage.
	 */
	private ArrayList<Integer> deleteJokerIndices = new ArrayList<Integer>();
	private ArrayList<Integer> showJokerIndices = new ArrayList<Integer>();
	private ArrayList<Integer> deleteJokerBonusIndices = new ArrayList<Integer>();
	private ArrayList<Integer> showJokerBonusIndices = new ArrayList<Integer>();
	private String generatedKeys;
	private String generatedBonusKeys;
	private Puzzle bonusPuzzle;
	/**
	 * date of the bonus from the solved puzzle 2012-10-29
	 * 
	 */
	private String solvedBonusDate;

	/**
	 * Private, so outside code gets instances only through deserialize, createFromStorage or
	 * recoverFromOldEnglishVersion; Gson can still build one through reflection.
	 */
	private GameState() {
		// avoid using constructor
	}

	public static void setLastPoolId(int lastPoolId) {
		poolLast = lastPoolId;
	}

	public static int getLastPoolId() {
		return poolLast;
	}

	/**
	 * Clears only the regular puzzle's progress. Coins, level, pool, the total notification count
	 * and every bonus field are kept.
	 */
	public void reset() {
		currentPhotoId = -1;
		nDeleteJokersUsed = 0;
		countNotificationsCurrentWord = 0;
		deleteJokerIndices = new ArrayList<Integer>();
		showJokerIndices = new ArrayList<Integer>();
		generatedKeys = "";
	}

	public Puzzle getBonusPuzzle() {
		return bonusPuzzle;
	}

	public void setBonusPuzzle(Puzzle bonusPuzzle) {
		this.bonusPuzzle = bonusPuzzle;
	}

	/**
	 * Today's date is formatted as yyyy-MM-dd in the default locale, so a match needs a stored
	 * date in that exact pattern. The "" left by resetBonus is not null, but it never matches and
	 * gives false.
	 */
	public boolean isBonusFromTodaySolved() {
		if (solvedBonusDate == null) {
			return false;
		}
		String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
		return solvedBonusDate.equals(date);
	}

	public boolean isBonusFromDateSolved(String date) {
		if (solvedBonusDate == null) {
			return false;
		}
		return solvedBonusDate.equals(date);
	}

	/**
	 * Precondition: a bonus puzzle must be set. After resetBonus it is null, and this call throws
	 * a NullPointerException.
	 */
	public void solveBonus() {
		solvedBonusDate = bonusPuzzle.getDate();
	}

	public int getPoolId() {
		return poolId;
	}

	public void setPoolId(int poolId) {
		this.poolId = poolId;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getCoins() {
		return coins;
	}

	public void setCoins(int coins) {
		this.coins = coins;
	}

	public int getCurrentPhotoId() {
		return currentPhotoId;
	}

	public void setCurrentPhotoId(int currentPhotoId) {
		this.currentPhotoId = currentPhotoId;
	}

	public int getCountProducedNotifications() {
		return countProducedNotifications;
	}

	public void incrementCountProducedNotifications() {
		this.countProducedNotifications++;
	}

	public int getCountNotificationsCurrentWord() {
		return countNotificationsCurrentWord;
	}

	public void setCountNotificationsCurrentWord(int countNotificationsCurrentWord) {
		this.countNotificationsCurrentWord = countNotificationsCurrentWord;
	}

	/**
	 * Returns the live list, so changes made by callers go straight into this state.
	 */
	public ArrayList<Integer> getDeleteJokerIndices() {
		return deleteJokerIndices;
	}

	public String getGeneratedKeys() {
		return generatedKeys;
	}

	public void setGeneratedKeys(String generatedKeys) {
		this.generatedKeys = generatedKeys;
	}

	public String getGeneratedBonusKeys() {
		return generatedBonusKeys;
	}

	public void setGeneratedBonusKeys(String generatedBonusKeys) {
		this.generatedBonusKeys = generatedBonusKeys;
	}

	public int getCountDeleteJokersUsed() {
		return nDeleteJokersUsed;
	}

	public void setCountDeleteJokersUsed(int usedDeleteJoker) {
		this.nDeleteJokersUsed = usedDeleteJoker;
	}

	public ArrayList<Integer> getShowJokerIndices() {
		return showJokerIndices;
	}

	public int getCountDeleteJokersBonusUsed() {
		return nDeleteJokersBonusUsed;
	}

	public void setCountDeleteJokersBonusUsed(int nDeleteJokersBonusUsed) {
		this.nDeleteJokersBonusUsed = nDeleteJokersBonusUsed;
	}

	public ArrayList<Integer> getDeleteJokerBonusIndices() {
		return deleteJokerBonusIndices;
	}

	public ArrayList<Integer> getShowJokerBonusIndices() {
		return showJokerBonusIndices;
	}

	/**
	 * solvedBonusDate becomes "" rather than null; both cases make the isBonus...Solved checks
	 * return false.
	 */
	public void resetBonus() {
		bonusPuzzle = null;
		solvedBonusDate = "";
		deleteJokerBonusIndices = new ArrayList<Integer>();
		showJokerBonusIndices = new ArrayList<Integer>();
		nDeleteJokersBonusUsed = 0;
		generatedBonusKeys = "";
	}

	/**
	 * Storage is updated before the file is written, so it stays current even when writing fails.
	 * Write errors are only logged. This needs gameStateStorage to be attached first.
	 */
	public void serialize(Context context) {
		updateGameStorage();
		try {
			BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(context.openFileOutput(FILENAME_STATE, Context.MODE_PRIVATE)));
			bw.write(new Gson().toJson(this));
			bw.close();
		} catch (FileNotFoundException e) {
			GLog.e(tag, "", e);
		} catch (IOException e) {
			GLog.e(tag, "", e);
		}
	}

	public static GameState deserialize(Context context, GameStateStorage gameStateStorage) {
		GameState result;
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(context.openFileInput(FILENAME_STATE)));
			StringBuilder jsonCode = new StringBuilder();
			// Lines are joined without their line breaks, which JSON parsing does not need.
			for (String line; (line = br.readLine()) != null;) {
				jsonCode.append(line);
			}
			br.close();
			// Gson returns null for empty text, which leads to the fallback below.
			GameState tmp = new Gson().fromJson(jsonCode.toString(), GameState.class);

			// report state files that could not be parsed
			if (tmp == null && jsonCode.toString().length() > 0) {
				if (WhatsInTheFoto.getInstance().isCrashlyticsAvailable()) {
					Crashlytics.log("JSON: " + jsonCode.toString());
					Crashlytics.logException(new IllegalStateException("Could not deserialize JSON code"));
				}
			}
			result = tmp;
		} catch (IOException e) {
			GLog.d("GameState", "", e);
			result = createFromStorage(gameStateStorage);
			return result;
		}
		if (result == null) {
			return createFromStorage(gameStateStorage);
		}
		// Reattached because the transient field is not restored from the JSON.
		result.gameStateStorage = gameStateStorage;
		return result;
	}

	/**
	 * Transient, so it is excluded from the JSON; it is set only by deserialize and
	 * createFromStorage.
	 */
	private transient GameStateStorage gameStateStorage;

	/**
	 * Null strings are stored as "". Lists are joined with commas, so [3, 7] becomes "3,7" and an
	 * empty list becomes "". Level, pool and the notification counters are not pushed here.
	 */
	private void updateGameStorage() {
		gameStateStorage.updateCoins(coins);
		gameStateStorage.updateCurrentPhotoId(currentPhotoId);
		gameStateStorage.updateGeneratedKeys(generatedKeys == null ? "" : generatedKeys);
		gameStateStorage.updateBonusGeneratedKeys(generatedBonusKeys == null ? "" : generatedBonusKeys);
		gameStateStorage.updateJokerIndices(StringUtils.join(deleteJokerIndices, ","), StringUtils.join(showJokerIndices, ","));
		gameStateStorage.updateBonusJokerIndices(StringUtils.join(deleteJokerBonusIndices, ","), StringUtils.join(showJokerBonusIndices, ","));
		gameStateStorage.updateBonusPuzzle(bonusPuzzle);
		gameStateStorage.updateSolvedBonusDate(solvedBonusDate == null ? "" : solvedBonusDate);
	}

	/**
	 * poolId stays POOL_FIRST and the notification counters stay 0, since storage does not provide
	 * them. The index strings must not be null, and each fragment must be numeric or
	 * Integer.parseInt throws.
	 */
	private static GameState createFromStorage(GameStateStorage gameStateStorage) {
		GameState result = new GameState();
		result.coins = gameStateStorage.getCoins();
		result.currentPhotoId = gameStateStorage.getCurrentPhotoId();
		result.level = gameStateStorage.getLevel();
		result.generatedKeys = gameStateStorage.getGeneratedKeys();
		result.generatedBonusKeys = gameStateStorage.getBonusGeneratedKeys();
		result.bonusPuzzle = gameStateStorage.getBonusPuzzle();
		result.solvedBonusDate = gameStateStorage.getSolvedBonusDate();
		// "".split(",") gives [""], which the length check skips and leaves an empty list. "3,7"
		// gives 3 and 7.
		String[] tmp = gameStateStorage.getRemoveJokerIndices().split(",");
		for (String t : tmp) {
			if (t.length() != 0)
				result.deleteJokerIndices.add(Integer.parseInt(t));
		}
		tmp = gameStateStorage.getShowJokerIndices().split(",");
		for (String t : tmp) {
			if (t.length() != 0)
				result.showJokerIndices.add(Integer.parseInt(t));
		}
		tmp = gameStateStorage.getBonusRemoveJokerIndices().split(",");
		for (String t : tmp) {
			if (t.length() != 0)
				result.deleteJokerBonusIndices.add(Integer.parseInt(t));
		}
		tmp = gameStateStorage.getBonusShowJokerIndices().split(",");
		for (String t : tmp) {
			if (t.length() != 0)
				result.showJokerBonusIndices.add(Integer.parseInt(t));
		}

		result.gameStateStorage = gameStateStorage;
		GLog.d("GameState", "created from storage");
		return result;
	}

	public static GameState recoverFromOldEnglishVersion(Context context, GameStateStorage gameStateStorage) {
		GameState state = GameState.deserialize(context, gameStateStorage);

		// A state still at level 1 with the starting 400 coins gets 500 coins and is saved at
		// once. Any state that has changed either value keeps it.
		if (state.level==1 && state.coins == GameState.START_COINS) {
			state.coins = 500;
			state.serialize(context);
		}

		return state;
	}

}
