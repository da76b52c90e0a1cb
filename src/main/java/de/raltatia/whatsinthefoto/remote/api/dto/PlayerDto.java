/*
 * A player as the server sends it: the same id and name as Player, but with the ranking still as a
 * RankingDto.
 */
package de.raltatia.whatsinthefoto.remote.api.dto;

public class PlayerDto {

	private final String id;
	private final String name;
	private final RankingDto ranking;

	public PlayerDto(String id, String name, RankingDto ranking) {
		this.id = id;
		this.name = name;
		this.ranking = ranking;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public RankingDto getRanking() {
		return ranking;
	}

}
