/*
 * Plays short sounds through one SoundPool: resources are loaded in advance, the pool's sound ids
 * are stored under their resource ids, and play or loop look them up later. Both return the pool's
 * stream id, or 0 when sounds are disabled or no AudioManager was obtained.
 */
package de.raltatia.photon.audio.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.support.annotation.RawRes;
import android.util.Log;
import android.util.SparseIntArray;

public final class SoundPlayer {

  private static final String TAG = "SoundPlayer";

  /**
   * Application context, so the player does not keep a passed-in Activity alive.
   */
  private final Context appContext;

  private final SoundPool soundPool;

  /**
   * Maps a raw resource id to the sound id the pool returned from load.
   */
  private final SparseIntArray soundPoolMap;

  private final AudioManager audioManager;

  public static final int MAX_STREAMS = 5;

  private static final int PRIORITY_NORMAL = 10;

  private boolean isEnabled;

  public SoundPlayer(Context context) {
    appContext = context.getApplicationContext();

    soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
    soundPoolMap = new SparseIntArray();
    audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

    if (audioManager == null) {
      Log.d(TAG, "could not initialize audioManager, disabling sounds");
    } else {
      // Sounds start enabled only if the AudioManager was obtained; otherwise setEnabled(true)
      // still leaves play returning 0.
      isEnabled = true;
    }
  }

  public void setEnabled(boolean isEnabled) {
    this.isEnabled = isEnabled;
  }

  public boolean isEnabled() {
    return isEnabled;
  }

  public void loadSound(@RawRes int idSoundResource) {
    // Loading the same resource again replaces its stored sound id.
    soundPoolMap.put(idSoundResource, soundPool.load(appContext, idSoundResource, 1));
  }

  public int play(int idSoundResource) {
    return play(idSoundResource, 0, 1f, PRIORITY_NORMAL);
  }

  public int loop(int idSoundResource) {
    // A loop count of -1 repeats until stop is called with the returned stream id.
    return play(idSoundResource, -1, 1f, PRIORITY_NORMAL);
  }

  public void stop(int streamId) {
    soundPool.stop(streamId);
  }

  private int play(int idSoundResource, int loop, float speed, int priority) {
    if (!isEnabled) {
      Log.d(TAG, "sounds disabled");
      return 0;
    }

    if (audioManager != null) {
      // A resource never loaded maps to 0 in the SparseIntArray, so the pool plays nothing and
      // returns 0.
      return soundPool.play(soundPoolMap.get(idSoundResource), 1, 1, priority, loop, speed);
    } else {
      Log.d(TAG, "sound initialize failed");
      return 0;
    }
  }
}
