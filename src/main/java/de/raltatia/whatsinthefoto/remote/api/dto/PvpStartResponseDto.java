/*
 * Start response with no constructor or setters. Its fields keep their defaults (0 or null) unless
 * they are populated from outside the class, and the getters only read them.
 */
package de.raltatia.whatsinthefoto.remote.api.dto;

import java.util.List;

public class PvpStartResponseDto {

	private long matchId;
	private int seasonId;
	private List<PuzzleDto> puzzles;
	private List<Integer> ghost;
	private PlayerDto user;
	private PlayerDto opponent;
	/**
	 * Holds a ranking for each outcome (won, lost or drawn), matching the three cases of
	 * OutcomeDto.
	 */
	private ResultRankingsDto resultRankings;
	private SeasonResultDto lastSeasonResult;
	private Integer maxPoolId;
	private Integer preloadPoolId;

	public long getMatchId() {
		return matchId;
	}

	public int getSeasonId() {
		return seasonId;
	}

	public List<PuzzleDto> getPuzzles() {
		return puzzles;
	}

	public List<Integer> getGhost() {
		return ghost;
	}

	public PlayerDto getUser() {
		return user;
	}

	public PlayerDto getOpponent() {
		return opponent;
	}

	public ResultRankingsDto getResultRankings() {
		return resultRankings;
	}

	public SeasonResultDto getLastSeasonResult() {
		return lastSeasonResult;
	}

	/**
	 * A missing pool id defaults to 0, the same rule LobbyResponseDto applies.
	 */
	public int requiredPoolId() {
		return maxPoolId != null ? maxPoolId : 0;
	}

	public int preloadingPoolId() {
		return preloadPoolId != null ? preloadPoolId : 0;
	}

}
