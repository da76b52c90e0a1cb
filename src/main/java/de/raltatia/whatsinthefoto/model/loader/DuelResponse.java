/*
 * Immutable result of a duel load: the user, the duel, an optional last season result and the two
 * pool ids required by DownloadAwareResponse. Responses that DuelLoader builds from local duels
 * have a null season result and both pool ids set to 0.
 */
package de.raltatia.whatsinthefoto.model.loader;

import de.raltatia.whatsinthefoto.entity.Duel;
import de.raltatia.whatsinthefoto.entity.SeasonResult;
import de.raltatia.whatsinthefoto.entity.User;

public final class DuelResponse implements DownloadAwareResponse {
	private final User user;
	private final Duel duel;
	private final SeasonResult lastSeasonResult;
	private final int requiredPoolId;
	private final int preloadingPoolId;

	public DuelResponse(User user, Duel duel, SeasonResult lastSeasonResult,
						int requiredPoolId, int preloadingPoolId) {
		this.user = user;
		this.duel = duel;
		this.lastSeasonResult = lastSeasonResult;
		this.requiredPoolId = requiredPoolId;
		this.preloadingPoolId = preloadingPoolId;
	}

	public User getUser() {
		return user;
	}

	public Duel getDuel() {
		return duel;
	}

	public SeasonResult getLastSeasonResult() {
		return lastSeasonResult;
	}

	@Override
	public int requiredPoolId() {
		return requiredPoolId;
	}

	@Override
	public int preloadingPoolId() {
		return preloadingPoolId;
	}
}
