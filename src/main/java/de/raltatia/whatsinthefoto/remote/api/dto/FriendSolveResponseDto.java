/*
 * Immutable wrapper around a single FriendGameDto, set at construction and returned unchanged by
 * getGame.
 */
package de.raltatia.whatsinthefoto.remote.api.dto;

public class FriendSolveResponseDto {

	private final FriendGameDto game;

	public FriendSolveResponseDto(FriendGameDto game) {
		this.game = game;
	}

	public FriendGameDto getGame() {
		return game;
	}

}
