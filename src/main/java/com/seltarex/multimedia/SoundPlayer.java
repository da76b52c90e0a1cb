package com.seltarex.multimedia;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.seltarex.logging.GLog;

/**
 * A class to enable a simple SoundPool access by making sound resources explicit
 * loaded into the pool and playing them later on.
 * 
 */
public abstract class SoundPlayer {

	protected final String tag = this.getClass().getSimpleName();
	protected Context appContext;

	private boolean isEnabled;
	private SoundPool soundPool;
	private AudioManager audioManager;
	private SparseIntArray soundPoolMap;

	public static final int PRIORITY_LOW = 0;
	public static final int PRIORITY_NORMAL = 10;
	public static final int PRIORITY_HIGH = 100;

	/**
	 * Constructor to initialize {@link SoundPool} and {@link AudioManager} and
	 * calls {@link loadSounds} of the sub-class to fill the SoundPool with
	 * resources.
	 * 
	 * @param context
	 *            : of the calling activity or app itself.
	 */
	public SoundPlayer(Context context) {
		// get memory-safe application context
		this.appContext = context.getApplicationContext();
		// pool for up to 5 streams being played simultaneously
		this.soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		this.soundPoolMap = new SparseIntArray();
		this.audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);

		if (null == this.soundPool) {
			GLog.d(tag,
					"could not initialize soundPool or audioManager, disabling sounds");

		} else if (null == this.audioManager) {
			GLog.d(tag, "could not initialize audioManager, disabling sounds");
		} else {
			// sub class (e.g. activity or app ) loads all neccessary sounds into
			// our pool.
			this.loadSounds();
			this.isEnabled = true;
		}
	}
	/**
	 * method to temporary enable or disable sounds
	 * @param isEnabled
	 */
	public void setEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;		
	}
	
	/**
	 * @return state if sounds are enabled (and running) or not.
	 */
	public boolean isEnabled() {
		return this.isEnabled;
	}
	/**
	 * Overwrite this method by using {@link loadSound} to fill the {@link
	 * SoundPool} with resource ids of sound or music files. Once loaded resources
	 * can be played using {@link play}-method.
	 */
	abstract protected void loadSounds();

	/**
	 * Sub class can call this method by specifying a resource ID to add a sound
	 * resource to the {@link SoundPool}
	 * 
	 * @param idSoundResource
	 *            : ID of the sound resource that shall be played by the
	 *            {@link play}-method
	 */
	protected void loadSound(int idSoundResource) {
		soundPoolMap.put(idSoundResource,
						soundPool.load(this.appContext, idSoundResource, 1));
	}

	/**
	 * Sub-Class can call this method to play a loaded sound by specifying it's
	 * ID with the {@code loadSound}-method.
	 * 
	 * @param idSoundResource
	 *            : ID of a loaded sound resource.
	 * @param rate
	 *            : speed to play the sound with (e.g. 1.0f).
	 * @param priority
	 *            of sound in the thread.
	 * @return int : ID of sound being played (necessary to stop the sound
	 *         again).
	 */
	protected int play(int idSoundResource, float rate, int priority) {
		int streamID = 0;
		if( !this.isEnabled ){
			GLog.d(tag, "sounds disabled");
		} else if (null == this.soundPool || null == this.audioManager) {
			GLog.d(tag, "sound initialize failed");
		} else {

			// get the current sound setting
			float actualVolume = (float) this.audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			// get the maximum sound setting
			float maxVolume = (float) this.audioManager
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

			// play at the current volume relative to the maximum
			float volume = actualVolume / maxVolume;

			streamID = this.soundPool.play(this.soundPoolMap
					.get(idSoundResource), volume, volume, priority, 0, rate);
		}
		return streamID;
	}

	/**
	 * IF SPEED IS NOT CRITICAL - use this instead of {@link play}-method with
	 * specific rate. Sub-Class can call this method to play a loaded sound by
	 * specifying it's ID with the {@code loadSound}-method.
	 * 
	 * @param idSoundResource
	 *            : ID of a loaded sound resource.
	 * @return int : ID of sound being played (necessary to stop the sound
	 *         again).
	 */
	protected int play(int idSoundResource) {
		return this.play(idSoundResource, 1f, SoundPlayer.PRIORITY_NORMAL);
	}

	/**
	 * IF SPEED IS NOT CRITICAL - use this instead of {@link play}-method with
	 * specific rate. Sub-Class can call this method to play a loaded sound by
	 * specifying it's ID with the {@code loadSound}-method.
	 * 
	 * @param idSoundResource
	 *            : ID of a loaded sound resource.
	 * @param priority
	 *            of sound in the thread.
	 * @return int : ID of sound being played (necessary to stop the sound
	 *         again).
	 */
	protected int play(int idSoundResource, int priority) {
		return this.play(idSoundResource, 1f, priority);
	}

	/**
	 * Plays a loaded sound with a specific rate and normal priority.
	 * Sub-Class can call this method to play a loaded sound by
	 * specifying it's ID with the {@code loadSound}-method.
	 * 
	 * @param idSoundResource
	 *            : ID of a loaded sound resource.
	 * @param rate
	 *            : speed to play the sound with (e.g. 1.0f).
	 * @return int : ID of sound being played (necessary to stop the sound
	 *         again).
	 */
	protected int play(int idSoundResource, float rate) {
		return this.play(idSoundResource, rate, SoundPlayer.PRIORITY_NORMAL);
	}
}
