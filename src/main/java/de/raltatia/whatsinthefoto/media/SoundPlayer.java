/*
 * Plays short sounds from app raw resources through one eight-stream SoundPool, keyed by resource
 * id. A sound must first be passed to loadSound. play and loop then start it and return the stream
 * id, and stop takes that id to end a looping sound.
 */
package de.raltatia.whatsinthefoto.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;
import android.util.SparseIntArray;

public final class SoundPlayer {

	private static final String TAG = "SoundPlayer";
	private static final int PRIORITY_NORMAL = 10;
	public static final int MAX_STREAMS = 8;

	private final Context appContext;
	private final SoundPool soundPool;
	private final SparseIntArray soundPoolMap;
	private final AudioManager audioManager;
	private boolean isEnabled;

	public SoundPlayer(Context c) {
		appContext = c.getApplicationContext();
		soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new SparseIntArray();
		audioManager = (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
		// Without an AudioManager, isEnabled starts false, and play refuses to start sounds even
		// if setEnabled(true) is called later.
		if (audioManager == null) {
			Log.d(TAG, "could not initialize audioManager, disabling sounds");
		} else {
			isEnabled = true;
		}
	}

	public void setEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

	public boolean isEnabled() {
		return isEnabled;
	}

	public void loadSound(int idSoundResource) {
		// Loading the same resource id again replaces its mapping with the new sample id.
		soundPoolMap.put(idSoundResource, soundPool.load(appContext, idSoundResource, 1));
	}

	public int play(int idSoundResource) {
		return play(idSoundResource, 0, 1, PRIORITY_NORMAL);
	}

	public int loop(int idSoundResource) {
		return play(idSoundResource, -1, 1, PRIORITY_NORMAL);
	}

	public void stop(int streamId) {
		soundPool.stop(streamId);
	}

	/**
	 * Returns stream id 0 when nothing started. An id never passed to loadSound reads as sample 0
	 * from soundPoolMap. A loop of 0 plays once and -1 repeats until stop is called.
	 */
	private int play(int idSoundResource, int loop, float speed, int priority) {
		int streamId = 0;

		if (!isEnabled) {
			Log.d(TAG, "sounds disabled");
		} else if (audioManager != null) {
			float volume = 1f;
			streamId = soundPool.play(soundPoolMap.get(idSoundResource), volume, volume, priority, loop, speed);
		} else {
			Log.d(TAG, "sound initialize failed");
		}

		return streamId;
	}

}
