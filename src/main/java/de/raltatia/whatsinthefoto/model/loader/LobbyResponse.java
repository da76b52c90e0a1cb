/*
 * Carries one lobby load result: the next season start, the friend games, the user, the last
 * season result and two puzzle pool ids. The pool ids are exposed through the
 * DownloadAwareResponse methods, which is how the content-aware loader reads them from the
 * response.
 */
package de.raltatia.whatsinthefoto.model.loader;

import de.raltatia.whatsinthefoto.entity.FriendGame;
import de.raltatia.whatsinthefoto.entity.SeasonResult;
import de.raltatia.whatsinthefoto.entity.User;

import java.util.Date;
import java.util.List;

public final class LobbyResponse implements DownloadAwareResponse {
	private final Date nextSeasonStartTime;
	/**
	 * The list is stored as passed, so callers of getFriendGames see the caller's own list
	 * instance.
	 */
	private final List<FriendGame> friendGames;
	private final User user;
	private final SeasonResult lastSeasonResult;
	private final int requiredPoolId;
	private final int preloadingPoolId;

	public LobbyResponse(Date nextSeasonStartTime, List<FriendGame> friendGames, User user,
						 SeasonResult lastSeasonResult, int requiredPoolId, int preloadingPoolId) {
		this.nextSeasonStartTime = nextSeasonStartTime;
		this.friendGames = friendGames;
		this.user = user;
		this.lastSeasonResult = lastSeasonResult;
		this.requiredPoolId = requiredPoolId;
		this.preloadingPoolId = preloadingPoolId;
	}

	public Date getNextSeasonStartTime() {
		return nextSeasonStartTime;
	}

	public List<FriendGame> getFriendGames() {
		return friendGames;
	}

	public User getUser() {
		return user;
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
