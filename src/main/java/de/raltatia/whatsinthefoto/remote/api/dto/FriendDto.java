/*
 * Friend data as the server sends it. Its constructor order is id, name, score, which differs from
 * FriendGame.Friend's id, score, name.
 */
package de.raltatia.whatsinthefoto.remote.api.dto;

public class FriendDto {

	private final String id;
	private final String name;
	private final int score;

	public FriendDto(String id, String name, int score) {
		this.id = id;
		this.name = name;
		this.score = score;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getScore() {
		return score;
	}

}
