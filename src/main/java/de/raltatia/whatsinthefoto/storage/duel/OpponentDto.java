/*
 * A flat copy of an Opponent. create splits the opponent into an id, a name and a RankingDto, and
 * toOpponent rebuilds an Opponent from those fields through RankingDto.toRanking.
 */
package de.raltatia.whatsinthefoto.storage.duel;

import de.raltatia.whatsinthefoto.entity.Opponent;

final class OpponentDto extends PlayerDto {

	protected OpponentDto(String id, String name, RankingDto rankingDto) {
		super(id, name, rankingDto);
	}

	public static OpponentDto create(Opponent opponent) {
		return new OpponentDto(opponent.getId(), opponent.getName(), RankingDto.create(opponent.getRanking()));
	}

	public Opponent toOpponent() {
		return new Opponent(id, name, rankingDto.toRanking());
	}
}
