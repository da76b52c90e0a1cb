/*
 * Immutable lobby snapshot: the season id, the user, the friend games, the last season result and
 * two optional pool ids. The getters convert raw values: the next season start is stored in
 * seconds and returned as a Date, and missing pool ids fall back to 0.
 */
package de.raltatia.whatsinthefoto.remote.api.dto;

import java.util.Date;
import java.util.List;

public class LobbyResponseDto {

	private final int seasonId;
	private final PlayerDto user;
	/**
	 * Stored in whole seconds since the epoch; getNextSeasonStartTime scales it to milliseconds.
	 */
	private final int nextSeasonStartTime;
	private final List<FriendGameDto> friendGames;
	private final SeasonResultDto lastSeasonResult;
	private final Integer maxPoolId;
	private final Integer preloadPoolId;

	public LobbyResponseDto(int seasonId, int nextSeasonStartTime, PlayerDto user,
			List<FriendGameDto> friendGames, Integer maxPoolId, Integer preloadPoolId,
			SeasonResultDto lastSeasonResult) {
		this.seasonId = seasonId;
		this.nextSeasonStartTime = nextSeasonStartTime;
		this.user = user;
		this.friendGames = friendGames;
		this.lastSeasonResult = lastSeasonResult;
		this.maxPoolId = maxPoolId;
		this.preloadPoolId = preloadPoolId;
	}

	public int getSeasonId() {
		return seasonId;
	}

	public Date getNextSeasonStartTime() {
		// The 1000L literal widens the product to long, so 1700000000 becomes 1700000000000 ms
		// without int overflow.
		return new Date(nextSeasonStartTime * 1000L);
	}

	public PlayerDto getUser() {
		return user;
	}

	public List<FriendGameDto> getFriendGames() {
		return friendGames;
	}

	public SeasonResultDto getLastSeasonResult() {
		return lastSeasonResult;
	}

	public int requiredPoolId() {
		// A null maxPoolId would throw on unboxing, so a missing value maps to 0.
		return maxPoolId != null ? maxPoolId : 0;
	}

	public int preloadingPoolId() {
		return preloadPoolId != null ? preloadPoolId : 0;
	}

}
