package de.raltatia.whatsinthefoto.storage.duel;

import android.content.Context;
import android.content.SharedPreferences;

import de.raltatia.whatsinthefoto.entity.FriendGame;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.BehaviorSubject;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public final class FriendGameStorage {

	private static final String PREFS_FRIEND_GAME_NOTIFICATION = "friendGameNotification";
	private static final String KEY_LAST_SEEN_COUNT = "lastSeenCount";
	private static final String KEY_PLAYABLE_COUNT = "playableCount";

	/**
	 * Friend Game that is currently being played.
	 */
	private FriendGame friendGame;

	private final BehaviorSubject<Integer> playableCountChanged;

	private final SharedPreferences prefs;


	@Inject
	public FriendGameStorage(@Named("ApplicationContext") Context context) {
		prefs = context.getSharedPreferences(PREFS_FRIEND_GAME_NOTIFICATION, Context.MODE_PRIVATE);

		playableCountChanged = BehaviorSubject.create();
	}

	public FriendGame getCurrentGame() {
		return friendGame;
	}

	public void setCurrentGame(FriendGame friendGame) {
		this.friendGame = friendGame;
	}


	/**
	 * Increments the number of playable puzzles by one.
	 */
	public void incrementPlayableCount() {
		int count = getPlayableCount() + 1;
		prefs.edit().putInt(KEY_PLAYABLE_COUNT, count).apply();
		playableCountChanged.onNext(count);
	}

	/**
	 * Set the number of playable puzzles. Nothing happens if the count is unchanged.
	 * @param count New count.
	 */
	public void setPlayableCount(int count) {
		if (count == getPlayableCount()) {
			return;
		}
		prefs.edit().putInt(KEY_PLAYABLE_COUNT, count).apply();
		playableCountChanged.onNext(count);
	}

	/**
	 * The number of playable puzzles.
	 *
	 * @return The number of puzzles.
	 */
	public int getPlayableCount() {
		return prefs.getInt(KEY_PLAYABLE_COUNT, 0);
	}

	/**
	 * Returns the last remembered count of playable puzzles the user saw.
	 *
	 * @return Last saved count of playable puzzles.
	 */
	public int getLastSeenCount() {
		return prefs.getInt(KEY_LAST_SEEN_COUNT, 0);

	}

	/**
	 * Updates the remembered last count of playable puzzles.
	 *
	 * @param count Next remembered count.
	 */
	public void setLastSeenCount(int count) {
		prefs.edit().putInt(KEY_LAST_SEEN_COUNT, count).apply();
	}

	/**
	 * Subject indicating that the number of playable friend games has changed.
	 * @return The observable.
	 */
	public Observable<Integer> playableCountChanged() {
		return playableCountChanged.observeOn(AndroidSchedulers.mainThread());
	}
}
