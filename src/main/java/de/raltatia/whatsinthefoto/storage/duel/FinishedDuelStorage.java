/*
 * Keeps at most one finished competition duel in private SharedPreferences as a JSON string. save
 * writes the duel's solution seconds, match id and outcome under a single key, replacing any
 * earlier entry. load parses that entry back, and clear removes it. Only competition duels can be
 * saved.
 */
package de.raltatia.whatsinthefoto.storage.duel;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import de.raltatia.whatsinthefoto.entity.Duel;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Storage for the info on a duel that was finished before.
 */
@Singleton
public final class FinishedDuelStorage {

	static final String PREF_NAME = "finished_duel";
	private static final String GAME_KEY = "finished_duel";

	private final SharedPreferences preferences;

	@Inject
	public FinishedDuelStorage(@Named("ApplicationContext") Context context) {
		preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public void save(Duel duel) {
		// Rejects a non-competition duel with IllegalArgumentException before anything is written.
		if (duel.getMode() != Duel.Mode.COMPETITION) {
			throw new IllegalArgumentException("duel is not for competition");
		}

		List<Integer> seconds = duel.getSolutionSeconds();
		Duel.Result.Outcome outcome = duel.getResult().getOutcome();

		String json = new Gson().toJson(new FinishedDuelInfo(seconds, duel.getMatchId(), outcome));

		// apply writes asynchronously, so a load right after this sees the new in-memory value
		// even though the file may not yet be on disk.
		preferences.edit().putString(GAME_KEY, json).apply();
	}

	/**
	 * Loads the info on a finished duel.
	 * @return The loaded object. All properties are null if nothing could be found.
	 */
	public FinishedDuelInfo load() {
		String json = preferences.getString(GAME_KEY, "");
		if (json.isEmpty()) {
			return new FinishedDuelInfo(null, null, null);
		}

		return new Gson().fromJson(json, FinishedDuelInfo.class);
	}

	public void clear() {
		preferences.edit().remove(GAME_KEY).apply();
	}


	public static final class FinishedDuelInfo {
		/**
		 * Ghost seconds.
		 */
		private final List<Integer> ghost;

		private final Long matchId;

		/**
		 * Holds the outcome's int id rather than the enum, so the JSON stores a number. getOutcome
		 * maps it back with Outcome.fromId, and a null id stays null.
		 */
		private final Integer outcome;


		private FinishedDuelInfo(List<Integer> ghost, Long matchId, Duel.Result.Outcome outcome) {
			this.ghost = ghost;
			this.matchId = matchId;
			this.outcome = outcome != null ? outcome.getId() : null;
		}

		public List<Integer> getGhost() {
			return ghost;
		}

		public Long getMatchId() {
			return matchId;
		}

		public Duel.Result.Outcome getOutcome() {
			return outcome != null ? Duel.Result.Outcome.fromId(outcome) : null;
		}
	}
}
