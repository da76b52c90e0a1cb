/*
 * Process-wide singleton that wraps the player's GameState and a SqliteStorage of photo metadata.
 * It loads state when created, picks the current puzzle, builds the letter keys for it, pays coins
 * when a puzzle is solved and saves state after each mutating call. A listener hears only about
 * coin changes made through addCoins and removeCoins. The in-memory isBonusPuzzle flag chooses
 * which keys and which solve path apply, so it must be set before calling generateKeys or
 * markPhotoAsSolved.
 */
package de.raltatia.whatsinthefoto.adapter;

import android.content.Context;

import com.seltarex.logging.GLog;
import com.seltarex.system.Device;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.entity.GameState;
import de.raltatia.whatsinthefoto.entity.Puzzle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

public class GameStateAdapter {

	public interface GameStateListener {
		void onNumberOfCoinsChanged(int numberOfCoins);
	}

	private static GameStateAdapter instance;
	private static final int COINS_PER_LEVEL = 4;
	private static final int COINS_PER_BONUS = 20;
	
	protected final String tag = getClass().getSimpleName();

	/**
	 * Created lazily without synchronization, and it keeps the first caller's context for all
	 * later loads and saves.
	 */
	public static GameStateAdapter getInstance(Context context) {
		if (instance == null) {
			instance = new GameStateAdapter(context);
		}
		return instance;
	}

	/**
	 * Not persisted, so it is false again after every process start.
	 */
	private boolean isBonusPuzzle;
	
	private Context context;
	private SqliteStorage photoMetadataStorage;
	private GameState state;

	private GameStateListener listener;

	private GameStateAdapter(Context context) {
		this.context = context;
		this.photoMetadataStorage = new SqliteStorage();
		loadState();
	}

	/**
	 * For the us package, when the en app is also installed, state is recovered from that app's
	 * data; otherwise the saved state is deserialized. In both cases the static last pool id is
	 * refreshed from storage.
	 */
	private void loadState() {
		if (context.getApplicationContext().getPackageName().equals("de.raltatia.whatsinthefoto.us")
				&& Device.isAppInstalled(context,"de.raltatia.whatsinthefoto.en")) {
			this.state = GameState.recoverFromOldEnglishVersion(context,photoMetadataStorage);
		} else {
			this.state = GameState.deserialize(context,photoMetadataStorage);
		}
		GameState.setLastPoolId(photoMetadataStorage.getLastPoolId());
	}
	
	/**
	 * Reloads only when no state is held, and keeps an already loaded state.
	 */
	public void resumeState() {
		if(state == null) {
			loadState();
		}
	} 
	
	public boolean isBonusPuzzle() {
		return isBonusPuzzle;
	}
	
	public void useBonusPuzzle(boolean bonus) {
		this.isBonusPuzzle = bonus;
	}
	
	public Puzzle getBonusPuzzle() {
		return state == null ? null : state.getBonusPuzzle();
	}
	
	public void setBonusPuzzle(Puzzle bonusPuzzle) {
		state.setBonusPuzzle(bonusPuzzle);
		state.serialize(context);		
	}
	
	public boolean isBonusFromTodaySolved() {
		return state.isBonusFromTodaySolved();
	}
	
	public boolean isBonusFromDateSolved(String date) {
		return state.isBonusFromDateSolved(date);
	}
	
	/**
	 * These coin methods are synchronized on the instance, so their read-modify-write steps on
	 * coins cannot interleave with each other.
	 */
	public synchronized int getNumberOfCoins() {
		return state.getCoins();
	}

	/**
	 * The listener receives the new total before the state is written.
	 */
	public synchronized void addCoins(int coins) {
		state.setCoins(state.getCoins() + coins);
		if (listener != null) {
			listener.onNumberOfCoinsChanged(state.getCoins());
		}
		state.serialize(context);			
	}

	public synchronized void removeCoins(int coins) {
		state.setCoins(state.getCoins() - coins);
		if (listener != null) {
			listener.onNumberOfCoinsChanged(state.getCoins());
		}
		state.serialize(context);			
	}

	public int getLevel() {
		return state.getLevel();
	}

	public int getNotificationIntervalInDays() {
		return 1;
	}
	
	public int getCountNotificationsCurrentWord() {
		return state.getCountNotificationsCurrentWord();
	}
	
	public void setCountNotificationsCurrentWord(int countNotificationsCurrentWord) {
		state.setCountNotificationsCurrentWord(countNotificationsCurrentWord);
		state.serialize(context);			
	}

	public ArrayList<Integer> getShowJokerIndices() {
		return state.getShowJokerIndices();
	}

	/**
	 * The index is added to the live list held by state, with no duplicate check, and then state
	 * is saved.
	 */
	public void addShowJokerIndex(Integer index) {
		getShowJokerIndices().add(index);
		state.serialize(context);			
	}

	public void save() {
		state.serialize(context);			
	}
	
	public ArrayList<Integer> getDeleteJokerIndices() {
		return state.getDeleteJokerIndices();
	}

	public void addDeleteJokerIndex(Integer index) {
		getDeleteJokerIndices().add(index);
		state.serialize(context);			
	}

	public int getCountDeleteJokersUsed() {
		return state.getCountDeleteJokersUsed();
	}

	public void incrementDeleteJokersUsed() {
		state.setCountDeleteJokersUsed(state.getCountDeleteJokersUsed() + 1);
		state.serialize(context);			
	}

	public int getCountDeleteJokersBonusUsed() {
		return state.getCountDeleteJokersBonusUsed();
	}

	public ArrayList<Integer> getDeleteJokerBonusIndices() {
		return state.getDeleteJokerBonusIndices();
	}	

	public ArrayList<Integer> getShowJokerBonusIndices() {
		return state.getShowJokerBonusIndices();
	}	

	public void incrementDeleteJokersBonusUsed() {
		state.setCountDeleteJokersBonusUsed(state.getCountDeleteJokersBonusUsed() + 1);
		state.serialize(context);			
	}

	public void addShowJokerBonusIndex(Integer index) {
		getShowJokerBonusIndices().add(index);
		state.serialize(context);			
	}
	
	public void addDeleteJokerBonusIndex(Integer index) {
		getDeleteJokerBonusIndices().add(index);
		state.serialize(context);			
	}

	public void resetBonus() {
		state.resetBonus();
		state.serialize(context);		
	}
	
	public void resetCurrentPhotoId() {
		state.setCurrentPhotoId(-1);
		state.serialize(context);			
	}

	public void resetDeleteJokers() {
		state.setCountDeleteJokersUsed(0);
		state.serialize(context);			
	}

	public void resetDeleteJokersBonus() {
		state.setCountDeleteJokersBonusUsed(0);
		state.serialize(context);			
	}

	public boolean hasUnsolvedPhotos() {
		return photoMetadataStorage.hasUnsolvedPhoto();
	}
	
	/**
	 * Returns the saved current photo if storage still knows its id. For an unknown id it picks a
	 * random unsolved photo from the first pool that has one and resets state. With no current
	 * photo (-1) it picks the same way. If nothing is unsolved it returns null and leaves state
	 * untouched.
	 */
	public Puzzle getPhoto() {
		int poolId = state.getPoolId();
		Puzzle p = null;
		GLog.v(tag, "currentPhotoId: " + state.getCurrentPhotoId());
		if (state.getCurrentPhotoId() != -1) {
			p = photoMetadataStorage.getPhoto(state.getCurrentPhotoId());
			if (p == null) {
				p = photoMetadataStorage.getRandomPhotoFromFirstPoolWithUnsolvedPhotos();	
				// Reset runs before the new photo id is stored below, so that id survives the
				// reset.
				state.reset();
			}
		} else {
			GLog.v(tag, "getRandomPhotoFromFirstPoolWithUnsolvedPhotos");
			p = photoMetadataStorage.getRandomPhotoFromFirstPoolWithUnsolvedPhotos();			
		}			
		if (p == null) {
			return null;
		}
		// The pool id never decreases: with pool 3 saved and a photo from pool 2, it stays 3.
		poolId = Math.max(poolId, p.getPoolId());
		state.setPoolId(poolId);
		state.setCurrentPhotoId(p.getId());
		state.serialize(context);			
		return p;
	}


	public String generateKeys(Puzzle p) {					
		return generateKeys(p,false);					
	}

	/**
	 * Returns the cached keys for the current mode (regular or bonus) unless generation is forced
	 * or the cache is empty. A new set pads the solution to 12 letters with letters from the
	 * alphabet resource. A solution of 12 or more letters gets no filler.
	 */
	public String generateKeys(Puzzle p, boolean forceGeneration) {
		String generatedKeys = isBonusPuzzle ? state.getGeneratedBonusKeys() : state.getGeneratedKeys();
		if (forceGeneration || generatedKeys == null || generatedKeys.length() <= 0) {
			String r = context.getString(R.string.alphabet);
			String keys = p.getSolution();
			// On level 1 the solution stays unshuffled at the front, followed by distinct shuffled
			// letters. For example, a 5-letter solution gets 7 fillers, which may repeat letters
			// of the solution.
			if (getLevel() == 1) {
				ArrayList<Character> characters = new ArrayList<Character>(r.length());
				for (int i = 0; i<r.length();i++) {
					characters.add(r.charAt(i));
				}
				Collections.shuffle(characters);
				int add = 12 - keys.length();
				for (int i = 0; i<add;i++) {
					keys += characters.get(i);
				}
			} else {
				// On other levels the fillers are random and may repeat, and then all letters,
				// solution included, are shuffled together.
				Random rgen = new Random();
				while (keys.length() < 12) {
					int index = rgen.nextInt( r.length() );
					keys += String.valueOf(r.charAt(index));            
				}
				ArrayList<String> characters = new ArrayList<String>(keys.length());
				for (int i = 0; i<keys.length();i++) {
					characters.add(String.valueOf(keys.charAt(i)));
				}
				Collections.shuffle(characters);
				keys = ""; 
				for (String s : characters) {
					keys +=s;
				}
			}
			
			// New keys are stored in state but not saved here; they persist with the next
			// serialize call.
			if (isBonusPuzzle) {
				state.setGeneratedBonusKeys(keys);							
			} else {
				state.setGeneratedKeys(keys);				
			}
			generatedKeys = keys;
		}			
		return generatedKeys;
	}

	/**
	 * The bonus path records today's bonus as solved, clears the bonus puzzle and adds 20 coins.
	 * It does not mark any photo in storage or notify the listener. The regular path logs
	 * analytics, resets state, raises the level by one, adds 4 coins and marks the photo solved in
	 * storage.
	 */
	public void markPhotoAsSolved(int photoId) {		
		if (isBonusPuzzle) {
			state.solveBonus();
			state.setBonusPuzzle(null);
			state.setCoins(state.getCoins() + COINS_PER_BONUS);
			state.serialize(context);			
		} else {
			HashMap<String,String> params = new HashMap<String,String>();
			int level = state.getLevel();
			params.put("Level", String.valueOf(level));
			FlurryAdapter.logLevelCount(params);						
			// The decade event fires at levels 10, 20, 30 and so on, in addition to the level
			// count event.
			if ((level % 10) == 0) {
				FlurryAdapter.logLevelDecadeCount(params);			
			}
			
			AdjustAdapter.trackLevelPlayed();
			if (level == 10) {
				AdjustAdapter.trackLevelXCompleted(10);
			}
			if (level == 20) {
				AdjustAdapter.trackLevelXCompleted(20);
			}
			if (level == 50) {
				AdjustAdapter.trackLevelXCompleted(50);
			}
			if (level == 100) {
				AdjustAdapter.trackLevelXCompleted(100);
			}
			if (level == 75) {
				WhatsInTheFoto.getInstance().setSeenSponsorPayInfo(false);
			}
			
			// Coins are read before reset and written back plus 4, so the total survives the reset
			// whatever it clears.
			int coins = state.getCoins();
			state.reset();
			
			state.setLevel(level + 1);
			state.setCoins(coins + COINS_PER_LEVEL);		
			photoMetadataStorage.markPhotoAsSolved(photoId);
			state.serialize(context);
		}		
	}

	public void setGameStateListener(GameStateListener listener) {
		this.listener = listener;
	}

	/**
	 * Rounds half up from the total photo count, for example 200 photos at 12.5 percent gives
	 * (int)(25 + 0.5) = 25. It solves photos in the order getPhoto returns them and stops early
	 * when none are left. It assumes isBonusPuzzle is false; otherwise each pass takes the bonus
	 * branch.
	 */
	public void markPhotosAsSolved(float percent) {
		int nSolve = (int)((photoMetadataStorage.getCountPhotos() * percent) / 100.0f + 0.5);
		for  (int i=0;i<nSolve;i++) {
			Puzzle p = getPhoto();
			if (p == null) {
				return;
			}
			markPhotoAsSolved(p.getId());
		}
	}

	/**
	 * Same as above with a fixed count, and it stops early once getPhoto returns null.
	 */
	public void markNextNPhotosAsSolved(int n) {
		for  (int i=0;i<n;i++) {
			Puzzle p = getPhoto();
			if (p == null) {
				return;
			}
			markPhotoAsSolved(p.getId());
		}		
	}
}
