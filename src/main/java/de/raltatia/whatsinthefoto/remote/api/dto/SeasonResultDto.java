/*
 * Immutable pair of a season id and a ranking. Mapper.mapSeasonResult builds a Season from the id
 * and maps the ranking.
 */
package de.raltatia.whatsinthefoto.remote.api.dto;

public class SeasonResultDto {

	private final int seasonId;
	private final RankingDto ranking;

	public SeasonResultDto(int seasonId, RankingDto ranking) {
		this.seasonId = seasonId;
		this.ranking = ranking;
	}

	public int getSeasonId() {
		return seasonId;
	}

	public RankingDto getRanking() {
		return ranking;
	}

}
