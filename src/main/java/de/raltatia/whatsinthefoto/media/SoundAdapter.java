/*
 * Acts as the single entry point for game sound. Most named methods play one fixed raw resource
 * through a SoundPlayer, while the level and sticker successes first try an event-specific sound
 * through an EventSoundPlayer. On construction it preloads the raw sounds and the current event's
 * sounds. It combines that load with the sound setting, so both players are enabled only when
 * loading has finished and the setting is on.
 */
package de.raltatia.whatsinthefoto.media;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader.SoundAssetType;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

@Singleton
public class SoundAdapter {

	private final SoundPlayer player;
	private final EventSoundPlayer eventPlayer;
	private final EventAdapter eventAdapter;
	
	@Inject
	SoundAdapter(WhatsInTheFoto app, SettingsStorage settingsStorage, EventAssetLoader assetLoader, EventAdapter eventAdapter) {
		player = new SoundPlayer(app);
		eventPlayer = new EventSoundPlayer(app, assetLoader);
		this.eventAdapter = eventAdapter;
		
		//Combine sound switch and preloading state. Should only play if both are true (setting is set to enabled
		//and sounds are loaded).
		Observable
				.combineLatest(settingsStorage.soundEnabled().asObservable(), preload().startWith(false),
				new Func2<Boolean, Boolean, Boolean>() {
					@Override
					public Boolean call(Boolean soundSettingsEnabled, Boolean soundsLoaded) {
						// startWith(false) keeps this result false until preload emits, so a
						// setting that is already on does not enable playback before loading
						// completes.
						return soundSettingsEnabled && soundsLoaded;
					}
				})
				.subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Boolean>() {
					@Override
					public void call(Boolean shouldPlaySounds) {
						// Runs on the main thread because of observeOn, while subscribeOn moved
						// the subscription, and so the blocking preload work, onto a new thread.
						player.setEnabled(shouldPlaySounds);
						eventPlayer.setEnabled(shouldPlaySounds);
					}
				});
	}

	/**
	 * All loading happens synchronously inside call, so a subscriber gets a single true only after
	 * every sound has been handed to the pools, followed by completion; a subscriber that has
	 * unsubscribed by then gets no value.
	 */
	private Observable<Boolean> preload() {
		return Observable.create(new Observable.OnSubscribe<Boolean>() {
			@Override
			public void call(Subscriber<? super Boolean> subscriber) {
				player.loadSound(R.raw.click);
				player.loadSound(R.raw.bought_joker);
				player.loadSound(R.raw.challenge_toast);
				player.loadSound(R.raw.close_layer);
				player.loadSound(R.raw.insert_letter);
				player.loadSound(R.raw.notification);
				player.loadSound(R.raw.open_layer);
				player.loadSound(R.raw.remove_letter);
				player.loadSound(R.raw.success_challenge);
				player.loadSound(R.raw.success_collect_coins);
				player.loadSound(R.raw.success_level);
				player.loadSound(R.raw.success_level_challenge);
				player.loadSound(R.raw.wrong_word);
				player.loadSound(R.raw.first_daily_reward);
				player.loadSound(R.raw.unlock_daily_puzzle);
				player.loadSound(R.raw.more_daily_coins);

				loadEventSounds();

				if (!subscriber.isUnsubscribed()) {
					subscriber.onNext(true);
				}
				subscriber.onCompleted();
			}
		});
	}
	
	/**
	 * Public so event sounds can be refreshed later; it rereads the current event from the
	 * EventAdapter and adds any asset types not yet loaded.
	 */
	public void loadEventSounds() {
		eventPlayer.setCurrentEvent(eventAdapter.loadCurrentEvent());
		eventPlayer.loadSounds();
	}

	public void click() {
		player.play(R.raw.click);
	}

	public void openLayer() {
		player.play(R.raw.open_layer);
	}

	public void closeLayer() {
		player.play(R.raw.close_layer);
	}

	public void chooseKey() {
		player.play(R.raw.insert_letter);
	}

	public void challengeToast() {
		player.play(R.raw.challenge_toast);
	}

	public void removeKey() {
		player.play(R.raw.remove_letter);
	}

	public void joker() {
		player.play(R.raw.bought_joker);
	}

	/**
	 * Tries the event's LEVEL sound first and plays the default level sound only when that returns
	 * false, for example when there is no event or no file for it.
	 */
	public void successLevelEvent() {
		boolean eventSoundPlayed = eventPlayer.play(SoundAssetType.LEVEL);
		if (!eventSoundPlayed) {
			player.play(R.raw.success_level);
		}
	}

	public void successLevel() {
		player.play(R.raw.success_level);
	}

	public void successChallengeProgress() {
		player.play(R.raw.success_level_challenge);
	}

	public void successChallengeCompleted() {
		player.play(R.raw.success_challenge);
	}

	/**
	 * Uses the same fallback as successLevelEvent, with the STICKER asset and the
	 * challenge-success sound.
	 */
	public void successSticker() {
		boolean eventStickerSoundPlayed = eventPlayer.play(SoundAssetType.STICKER);
		if (!eventStickerSoundPlayed) {
			player.play(R.raw.success_challenge);
		}
	}

	public void collectCoins() {
		player.play(R.raw.success_collect_coins);
	}

	public void wrongWord() {
		player.play(R.raw.wrong_word);
	}

	public void firstDailyReward() {
		player.play(R.raw.first_daily_reward);
	}

	public void unlockDailyPuzzle() {
		player.play(R.raw.unlock_daily_puzzle);
	}

	public void moreDailyCoins() {
		player.play(R.raw.more_daily_coins);
	}

	/**
	 * Plays any resource id, but a sound starts only if that id was passed to the SoundPlayer's
	 * loadSound.
	 */
	public void play(int soundId) {
		player.play(soundId);
	}

	/**
	 * Sets both players directly; the settings subscription from the constructor stays active, so
	 * its next emission overwrites this value.
	 */
	public void enabled(boolean enabled) {
		player.setEnabled(enabled);
		eventPlayer.setEnabled(enabled);
	}

	public void autoJoker() {
		player.play(R.raw.auto_joker);
	}

	public void levelUpStars() {
		player.play(R.raw.level_up_stars);
	}

	public void levelUpMove() {
		player.play(R.raw.level_up_move);
	}

	public void levelUpRotate() {
		player.play(R.raw.level_up_rotate);
	}

	public void levelUpJingle() {
		player.play(R.raw.level_up_jingle);
	}

	public void mpMatchPlayer() {
		player.play(R.raw.mp_match_player);
	}

	public void mpMatchCountDown() {
		player.play(R.raw.mp_match_countdown);
	}

	public void mpSuccess() {
		player.play(R.raw.mp_success);
	}

	public void mpTimeUp() {
		player.play(R.raw.mp_time_up);
	}

	public void mpTimeComparison(int round) {
		player.play(R.raw.mp_time_comparison);
	}

	public void mpSuccessPoint() {
		player.play(R.raw.mp_success_point);
	}

	public void mpSuccessNoPoint() {
		player.play(R.raw.mp_success_no_point);
	}

	public void mpWon() {
		player.play(R.raw.mp_won);
	}

	public void mpDraw() {
		player.play(R.raw.mp_draw);
	}

	public void mpLost() {
		player.play(R.raw.mp_lost);
	}

	public void mpStarGlow() {
		player.play(R.raw.mp_star_glow);
	}

	public void mpStarBonus() {
		player.play(R.raw.mp_star_bonus);
	}

}
