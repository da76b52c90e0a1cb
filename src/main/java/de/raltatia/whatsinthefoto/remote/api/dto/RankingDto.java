/*
 * Ranking as received: a league plus either a star count or a position. Mapper.mapRanking prefers
 * stars and rejects a dto that has neither.
 */
package de.raltatia.whatsinthefoto.remote.api.dto;

public class RankingDto {

	private final int league;
	private final Integer position;
	private final Integer stars;

	public RankingDto(int league, Integer position, Integer stars) {
		this.league = league;
		this.position = position;
		this.stars = stars;
	}

	public int getLeague() {
		return league;
	}

	public Integer getPosition() {
		return position;
	}

	public Integer getStars() {
		return stars;
	}

}
