package de.raltatia.whatsinthefoto.notification;

import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import de.raltatia.whatsinthefoto.remote.api.dto.FriendGameDto;

/**
 * A push message of the game server: a text to show and, when a friend played back, the friend game.
 */
public final class FCMMessage {

	private static final String KEY_TEXT = "text";
	private static final String KEY_FRIEND_GAME = "friendGame";

	private final String text;
	private final String friendGameJson;

	private FCMMessage(String text, String friendGameJson) {
		this.text = text;
		this.friendGameJson = friendGameJson;
	}

	/**
	 * @return The message, null if it carries no text.
	 */
	public static FCMMessage fromMessage(RemoteMessage message) {
		String text = message.getData().get(KEY_TEXT);
		if (text == null) {
			return null;
		}
		return new FCMMessage(text, message.getData().get(KEY_FRIEND_GAME));
	}

	public static FCMMessage fromIntent(Intent intent) {
		return new FCMMessage(intent.getStringExtra(KEY_TEXT), intent.getStringExtra(KEY_FRIEND_GAME));
	}

	public Intent addToIntent(Intent intent) {
		return intent.putExtra(KEY_TEXT, text).putExtra(KEY_FRIEND_GAME, friendGameJson);
	}

	public String getText() {
		return text;
	}

	public FriendGameDto getFriendGame() {
		return friendGameJson != null ? new Gson().fromJson(friendGameJson, FriendGameDto.class) : null;
	}
}
