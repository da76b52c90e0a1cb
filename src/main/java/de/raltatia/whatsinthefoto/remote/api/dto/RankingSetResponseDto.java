/*
 * Immutable wrapper around one player dto, fixed at construction and read through getUser.
 */
package de.raltatia.whatsinthefoto.remote.api.dto;

public class RankingSetResponseDto {

	private final PlayerDto user;

	public RankingSetResponseDto(PlayerDto user) {
		this.user = user;
	}

	public PlayerDto getUser() {
		return user;
	}

}
