/*
 * Immutable wrapper around a single FriendGameDto, set at construction and returned unchanged by
 * getGame.
 */
package de.raltatia.whatsinthefoto.remote.api.dto;

public class FriendEvaluateResponseDto {

	private final FriendGameDto game;

	public FriendEvaluateResponseDto(FriendGameDto game) {
		this.game = game;
	}

	public FriendGameDto getGame() {
		return game;
	}

}
