/*
 * Three rankings keyed by outcome (won, lost, drawn), filled from outside the class and only read
 * here.
 */
package de.raltatia.whatsinthefoto.remote.api.dto;

public class ResultRankingsDto {

	private RankingDto won;
	private RankingDto lost;
	private RankingDto drawn;

	public RankingDto getWon() {
		return won;
	}

	public RankingDto getLost() {
		return lost;
	}

	public RankingDto getDrawn() {
		return drawn;
	}

}
