/*
 * A common base for OpponentDto and UserDto that holds the id, name and RankingDto both kinds of
 * player carry. Subclasses read these through the protected fields or getters when they rebuild
 * entities.
 */
package de.raltatia.whatsinthefoto.storage.duel;

abstract class PlayerDto {

	protected final String id;
	protected final String name;
	protected final RankingDto rankingDto;

	public PlayerDto(String id, String name, RankingDto rankingDto) {
		this.id = id;
		this.name = name;
		this.rankingDto = rankingDto;
	}

	protected String getId() {
		return id;
	}

	protected String getName() {
		return name;
	}

	protected RankingDto getRankingDto() {
		return rankingDto;
	}
}
