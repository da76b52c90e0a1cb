/*
 * Immutable response that holds one friend game and a boolean flag. Both are set once in the
 * constructor and read back through getters.
 */
package de.raltatia.whatsinthefoto.remote.api.dto;

public class FriendCreateResponseDto {

	private final FriendGameDto game;
	private final boolean isNew;

	public FriendCreateResponseDto(FriendGameDto game, boolean isNew) {
		this.game = game;
		this.isNew = isNew;
	}

	public FriendGameDto getGame() {
		return game;
	}

	public boolean isNew() {
		return isNew;
	}

}
