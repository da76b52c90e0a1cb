/*
 * A flat copy of a User. create stores the id, the name, the ranking as a RankingDto and the
 * season as its int id. toUser rebuilds the User and wraps that id in a new Season.
 */
package de.raltatia.whatsinthefoto.storage.duel;

import de.raltatia.whatsinthefoto.entity.Season;
import de.raltatia.whatsinthefoto.entity.User;

final class UserDto extends PlayerDto {

	final int season;

	private UserDto(String id, String name, RankingDto rankingDto, int season) {
		super(id, name, rankingDto);
		this.season = season;
	}


	public User toUser() {
		return new User(getId(), getName(), getRankingDto().toRanking(), new Season(season));
	}


	public static UserDto create(User user) {
		return new UserDto(user.getId(), user.getName(), RankingDto.create(user.getRanking()), user.getSeason().getId());
	}
}
