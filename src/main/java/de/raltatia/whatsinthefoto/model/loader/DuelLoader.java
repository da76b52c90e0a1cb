/*
 * Supplies the duel to play, trying three sources in order. It uses a competition duel already
 * stored locally, then the tutorial duel for users in the tutorial league, and otherwise a network
 * request through the inherited ContentAwareLoader path backed by DuelApiLoader. Local results
 * carry empty pool sets and zero pool ids, and only the network path updates the failure flag.
 */
package de.raltatia.whatsinthefoto.model.loader;

import android.content.Context;

import de.raltatia.whatsinthefoto.entity.Duel;
import de.raltatia.whatsinthefoto.entity.User;
import de.raltatia.whatsinthefoto.error.ApiException;
import de.raltatia.whatsinthefoto.model.DuelTutorialLoader;
import de.raltatia.whatsinthefoto.model.MissingPoolDetermination;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;

import java.util.Collections;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DuelLoader extends ContentAwareLoader<DuelResponse> {

	private final DuelStorage duelStorage;
	private final DuelTutorialLoader duelTutorialLoader;
	/**
	 * True after the last network request threw and false after one succeeded; returns from local
	 * sources leave it unchanged.
	 */
	private boolean hasPreviousRequestFailed;

	@Inject DuelLoader(DuelApiLoader duelApiLoader, MissingPoolDetermination missingPoolDetermination, DuelStorage duelStorage,
						DuelTutorialLoader duelTutorialLoader) {
		super(duelApiLoader, missingPoolDetermination);
		this.duelStorage = duelStorage;
		this.duelTutorialLoader = duelTutorialLoader;
	}

	public boolean hasPreviousRequestFailed() {
		return hasPreviousRequestFailed;
	}

	public ContentAwareResponse<DuelResponse> load(User user, Context context) throws ApiException {
		final Duel preloadedDuel = duelStorage.loadCurrentDuel(Duel.Mode.COMPETITION);

		if (preloadedDuel != null) {
			return defaultContentAwareResponse(user, preloadedDuel);
		}
		if(user.isInTutorialLeague()) {
			return defaultContentAwareResponse(user, duelTutorialLoader.load());
		}

		try {
			final ContentAwareResponse<DuelResponse> response = super.load(context);
			hasPreviousRequestFailed = false;
			return response;
		} catch (ApiException e) {
			hasPreviousRequestFailed = true;
			// Rethrown after the flag is set, so callers still receive the error.
			throw e;
		}
	}

	private ContentAwareResponse<DuelResponse> defaultContentAwareResponse(User user, Duel duel) {
		Set<Integer> emptyList = Collections.emptySet();
		// One empty set fills both set arguments; the last season result is null and both pool ids
		// are 0.
		return new ContentAwareResponse<>(new DuelResponse(user, duel, null, 0, 0), emptyList, emptyList);
	}


}
