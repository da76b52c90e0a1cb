/*
 * Stores a Ranking as two ints, league and position. toRanking picks which Ranking factory to call
 * according to the league.
 */
package de.raltatia.whatsinthefoto.storage.duel;

import de.raltatia.whatsinthefoto.entity.Ranking;

final class RankingDto {

	private final int league;
	private final int position;

	private RankingDto(int league, int position) {
		this.league = league;
		this.position = position;
	}

	public static RankingDto create(Ranking ranking) {
		return new RankingDto(ranking.getLeague(), ranking.getPosition());
	}

	/**
	 * Both branches pass the position. The legend branch drops the league, because
	 * createLegendRanking takes no league argument.
	 */
	public Ranking toRanking() {
		// league 13 is the legend league
		if (league == 13) {
			return Ranking.createLegendRanking(position);
		} else {
			return Ranking.createNonLegendRanking(league, position);
		}
	}

}
