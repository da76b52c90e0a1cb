/*
 * Decides what happens to the single friend game kept in FriendGameStorage whenever one arrives or
 * the decision rule changes. consumeFCMMessage stores a mapped game and then calls
 * checkNextPlayableFriendGame, which asks the current Consumer whether to show, clear or keep it.
 * The answer drives a switch with fall-through: SHOW also runs the built-in DefaultConsumer and
 * then clears, CLEAR only clears, STORE keeps the game. The check runs only while enabled and
 * while a game is stored.
 */
package de.raltatia.whatsinthefoto.ui.controller;

import de.raltatia.whatsinthefoto.entity.FriendGame;
import de.raltatia.whatsinthefoto.notification.FCMMessage;
import de.raltatia.whatsinthefoto.remote.api.dto.Mapper;
import de.raltatia.whatsinthefoto.storage.duel.FriendGameStorage;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences;
import de.raltatia.whatsinthefoto.ui.activity.Main;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;
import de.raltatia.whatsinthefoto.ui.fragment.PlayableFriendGameFragment;

import javax.inject.Inject;

public final class PlayableFriendGameController {

	public static enum Consumed {
		STORE, // user wants to play this game some other time
		CLEAR, // user does not want to play this game
		SHOW // user is ready to play this game
	}

	public static interface Consumer {

		Consumed consume(final FriendGame game);
	}

	public static final class StoreConsumer implements Consumer {
		@Override
		public Consumed consume(final FriendGame game) {
			return Consumed.STORE;
		}
	}

	public static final class ShowConsumer implements Consumer {
		@Override public Consumed consume(final FriendGame game) {
			return Consumed.SHOW;
		}
	}

	/**
	 * Shows the game fragment unless notifications are off or it is already showing; the check
	 * ignores its return value and always clears after it.
	 */
	private static final class DefaultConsumer implements Consumer {

		private final WhatsInTheFotoActivity activity;
		private final SettingsPreferences settings;

		public DefaultConsumer(final WhatsInTheFotoActivity activity, final SettingsPreferences settings) {
			this.activity = activity;
			this.settings = settings;
		}

		@Override
		public Consumed consume(final FriendGame game) {
			if (!settings.isDuelNotificationEnabled()) {
				return Consumed.CLEAR;
			}

			if (!PlayableFriendGameFragment.Companion.isShowing(activity)) {
				PlayableFriendGameFragment.Companion.show(activity, game);
			}
			return Consumed.CLEAR;
		}
	}

	private final FriendGameStorage friendGameStorage;
	private final Mapper mapper;
	private final DefaultConsumer defaultConsumer;

	/**
	 * Starts as ShowConsumer, so a game that arrives before any applyConsumer call is shown at
	 * once.
	 */
	private Consumer consumer = new ShowConsumer();

	/**
	 * While false, stored games stay in storage untouched until a later check runs with the flag
	 * set to true again.
	 */
	private boolean isEnabled = true;

	@Inject
	public PlayableFriendGameController(
		final WhatsInTheFotoActivity activity,
		final FriendGameStorage friendGameStorage,
		final Mapper mapper,
		final SettingsPreferences settings
	) {
		this.friendGameStorage = friendGameStorage;
		this.mapper = mapper;
		defaultConsumer = new DefaultConsumer(activity, settings);
	}

	/**
	 * A message without a friend game leaves storage alone; one with a game replaces any game
	 * stored before.
	 */
	public void consumeFCMMessage(FCMMessage message) {
		if (message.getFriendGame() != null) {
			final FriendGame playableFriendGame = mapper.mapFriendGame(message.getFriendGame());
			friendGameStorage.setCurrentGame(playableFriendGame);
			checkNextPlayableFriendGame();
		}
	}

	public void setEnabled(final boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

	/**
	 * Re-checks at once, so a game kept earlier by a STORE consumer is handled right away under
	 * the new rule.
	 */
	public void applyConsumer(final Consumer consumer) {
		this.consumer = consumer;
		checkNextPlayableFriendGame();
	}

	public void checkNextPlayableFriendGame() {
		final FriendGame currentGame = friendGameStorage.getCurrentGame();
		if (isEnabled && currentGame != null) {
			// Cases have no break: SHOW runs the default consumer and then the CLEAR step, while
			// STORE does nothing, so the game stays stored.
			switch (consumer.consume(currentGame)) {
				case SHOW:
					defaultConsumer.consume(currentGame);
				case CLEAR:
					friendGameStorage.setCurrentGame(null);
				case STORE:
			}
		}
	}

	public void startGame(WhatsInTheFotoActivity activity) {
		Main.Companion.startWithFriendGame(activity);
	}
}
