/*
 * Bound service that keeps one music player in line with four independent states: screen on or off
 * from broadcasts, play or stop from callers, the enabled flag, and audio focus from the
 * AudioManager. Each input only updates its own state field and then calls updateMusicState, which
 * decides whether to release, start or pause the player and whether to duck it. Focus is requested
 * lazily on the first start and abandoned in onDestroy. The player is created on demand from the
 * current track and dropped on release.
 */
package de.raltatia.photon.audio.music;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

/**
 * manages background music
 */
public class MusicService extends Service implements AudioManager.OnAudioFocusChangeListener {

  private static final String TAG = "MusicService";

  /**
   * Null whenever no player exists; start creates it and release sets it back to null, so every
   * use checks for null first.
   */
  private MusicPlayer musicPlayer;

  private AudioManager audioManager;

  /**
   * Registered in onCreate and unregistered in onDestroy.
   */
  private ScreenReceiver receiver;

  /**
   * Last track passed to play; kept after stop so a later start builds a player for it again.
   */
  private Track track;

  private MusicBinder binder = new MusicBinder();

  private ScreenState screenState = ScreenState.ON;

  private EnabledState enabledState = EnabledState.ON;

  private PlayState playState = PlayState.STOPPED;

  /**
   * NONE means focus has not been requested yet; registerFocusAndStart uses this to decide whether
   * to ask for focus.
   */
  private AudioFocus audioFocusState = AudioFocus.NONE;

  @Override
  public void onCreate() {
    super.onCreate();
    receiver = new ScreenReceiver();
    IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
    intentFilter.addAction(Intent.ACTION_USER_PRESENT);
    registerReceiver(receiver, intentFilter);
    audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
    if (audioManager == null) {
      Log.e(TAG, "could not get audio_service");
    }
  }

  @Override
  public synchronized void onAudioFocusChange(int focusChange) {
    switch (focusChange) {
      case AudioManager.AUDIOFOCUS_GAIN: {
        audioFocusState = AudioFocus.GAINED;
        updateMusicState();
        break;
      }
      case AudioManager.AUDIOFOCUS_LOSS: {
        audioFocusState = AudioFocus.LOST;
        updateMusicState();
        break;
      }
      case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT: {
        audioFocusState = AudioFocus.PAUSED;
        updateMusicState();
        break;
      }
      case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
        audioFocusState = AudioFocus.DUCKED;
        updateMusicState();
        break;
      }
    }
  }

  /**
   * play a given track
   * @param track the track to play, must not be null
   */
  public void play(Track track) {
    if (track == null) {
      throw new IllegalArgumentException("cannot play null track");
    }
    Log.d(TAG, "playing track " + track);
    // A different track drops the current player so start builds a new one; an equal track (same
    // asset and looping flag) keeps the existing player.
    if (this.track != null && !this.track.equals(track)) {
      release();
    }

    this.track = track;
    playState = PlayState.PLAYING;
    updateMusicState();
  }

  public void stop() {
    playState = PlayState.STOPPED;
    updateMusicState();
  }

  /**
   * is music enabled or not?
   *
   * @param enabled whether music should be enabled
   */
  public void setEnabled(boolean enabled) {
    enabledState = enabled ? EnabledState.ON : EnabledState.OFF;
    updateMusicState();
  }

  /**
   * Any single blocking condition releases the player: screen off, stopped, disabled, or focus
   * lost for good.
   */
  private boolean shoudRelease() {
    return screenState == ScreenState.OFF
      || playState == PlayState.STOPPED
      || enabledState == EnabledState.OFF
      || audioFocusState == AudioFocus.LOST;
  }

  /**
   * Transient PAUSED focus blocks starting, while DUCKED still allows playing, only quieter.
   */
  private boolean shouldStart() {
    return screenState == ScreenState.ON
      && playState == PlayState.PLAYING
      && enabledState == EnabledState.ON
      && (audioFocusState == AudioFocus.GAINED || audioFocusState == AudioFocus.DUCKED
        || audioFocusState == AudioFocus.NONE);
  }

  /**
   * playState is not checked here because shoudRelease already caught STOPPED before this is
   * reached.
   */
  private boolean shouldPause() {
    return screenState == ScreenState.ON
      && enabledState == EnabledState.ON
      && audioFocusState == AudioFocus.PAUSED;
  }

  private boolean shouldDuck() {
    return audioFocusState == AudioFocus.DUCKED;
  }

  /**
   * Checks run in priority order: release beats start, start beats pause. For example, screen off
   * with focus GAINED releases rather than pauses. Ducking is applied afterwards to whatever
   * player remains, so a change from DUCKED back to GAINED unducks it.
   */
  private void updateMusicState() {
    if (shoudRelease()) {
      release();
    }
    else if (shouldStart()) {
      registerFocusAndStart();
    }
    else if (shouldPause()) {
      if (musicPlayer != null) {
        musicPlayer.pause();
      }
    }

    if (musicPlayer != null) {
      if (shouldDuck()) {
        musicPlayer.duck();
      }
      else {
        musicPlayer.unduck();
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (audioManager != null) {
      audioManager.abandonAudioFocus(this);
    }
    release();
    unregisterReceiver(receiver);
  }

  private void release() {
    if (musicPlayer != null) {
      musicPlayer.release();
      musicPlayer = null;
    }
  }

  private void registerFocusAndStart() {
    if (audioManager != null) {
      // When granted, the state becomes GAINED and updateMusicState runs again, this time reaching
      // start; a denied request leaves NONE, so the next update asks again.
      if (audioFocusState == AudioFocus.NONE) {
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
          AudioManager.AUDIOFOCUS_GAIN);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
          audioFocusState = AudioFocus.GAINED;
          updateMusicState();
        }
      }
      else {
        start();
      }
    }
  }

  private void start() {
    // Reuses an existing player, so repeated updates call start on it instead of building another.
    if (musicPlayer == null) {
      musicPlayer = new MusicPlayer(this, track);
    }

    musicPlayer.start();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  private class ScreenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      // SCREEN_OFF stops music, and only USER_PRESENT, sent after unlocking, brings it back.
      if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
        screenState = ScreenState.OFF;
      }
      else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
        screenState = ScreenState.ON;
      }
      updateMusicState();
    }
  }

  /**
   * Hands a bound client the service instance itself so it can call play, stop and setEnabled
   * directly.
   */
  public class MusicBinder extends Binder {
    public MusicService getService() {
      return MusicService.this;
    }
  }

  private enum ScreenState {
    ON, OFF
  }

  private enum EnabledState {
    ON, OFF
  }

  private enum PlayState {
    PLAYING, STOPPED,
  }

  private enum AudioFocus {
    NONE, GAINED, PAUSED, DUCKED, LOST,
  }
}
