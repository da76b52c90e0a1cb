/*
 * Lazily creates one shared sound player that loads eight raw sound resources and gives each game
 * event its own method, each forwarding to play with one resource id. When the global sound flag
 * is off, play skips the parent and returns 0.
 */
package de.raltatia.whatsinthefoto.adapter;

import android.content.Context;

import com.seltarex.multimedia.SoundPlayer;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;

public class SoundAdapter extends SoundPlayer {

	private static SoundAdapter instance;

	/**
	 * Builds the instance on the first call from that context; later calls return the same object
	 * and ignore their argument.
	 */
	public static SoundAdapter getInstance(Context c) {
		if (instance == null) {
			instance = new SoundAdapter(c);
		}

		return instance;
	}

	private SoundAdapter(Context c) {
		super(c);
	}

	@Override
	protected void loadSounds() {
		loadSound(R.raw.bought_joker);
		loadSound(R.raw.success_coins_collect);
		loadSound(R.raw.wrong_word);
		loadSound(R.raw.click);
		loadSound(R.raw.delete_letter);
		loadSound(R.raw.login_letter);
		loadSound(R.raw.success_coins);
		loadSound(R.raw.success_whoosh);
	}

	@Override
	protected int play(int idSoundResource) {
		// 0 is returned in place of the parent's result when sound is disabled.
		return WhatsInTheFoto.SOUND_ENABLED ? super.play(idSoundResource) : 0;
	}

	public void click() {
		play(R.raw.click);
	}

	public void chooseKey() {
		play(R.raw.login_letter);
	}

	public void removeKey() {
		play(R.raw.delete_letter);
	}

	public void joker() {
		play(R.raw.bought_joker);
	}

	public void rewardIn() {
		play(R.raw.success_whoosh);
	}

	public void collectCoins() {
		play(R.raw.success_coins_collect);
	}

	public void rewardCoins() {
		play(R.raw.success_coins);
	}

	public void wrongWord() {
		play(R.raw.wrong_word);
	}
}
