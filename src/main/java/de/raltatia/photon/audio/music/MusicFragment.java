package de.raltatia.photon.audio.music;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.util.Log;

/**
 * manages background music playback for an activity.
 *
 * the fragment needs some time after setting it up to fully bind to the background service playing
 * the music. with autoPlay, the fragment will start playing when it's ready
 */
public class MusicFragment extends Fragment {

  private static final String ARG_TRACK = "track";

  private static final String ARG_ENABLED = "enabled";

  private static final String ARG_AUTOPLAY = "auto_play";

  private static final String TAG = "MusicFragment";

  private static boolean enabled = false;

  private MusicService service;

  private Track track;

  private boolean autoPlay;

  /**
   * creates a new music fragment
   *
   * @param track         the track for playback
   * @param enabled       whether music should initially be enabled
   * @param autoPlay      whether playback should start automatically as soon as the fragment is ready
   * @return a new fragment to be attached to an activity
   */
  public static MusicFragment newInstance(Track track, boolean enabled, boolean autoPlay) {
    MusicFragment fragment = new MusicFragment();
    Bundle args = new Bundle(3);
    args.putParcelable(ARG_TRACK, track);
    args.putBoolean(ARG_ENABLED, enabled);
    args.putBoolean(ARG_AUTOPLAY, autoPlay);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * plays given track. if music is not enabled, nothing will be audible until {@link #setEnabled(boolean)}
   * is called with true.
   * @param track the track to play
   */
  public void play(Track track) {
    if (service != null) {
      service.play(track);
    }
  }

  /**
   * plays the initial track given in {@link #newInstance(Track, boolean, boolean)}.
   * if music is not enabled, nothing will be audible until {@link #setEnabled(boolean)}
   * is called with true.
   */
  public void play() {
    play(track);
  }

  /**
   * enables or disables music
   *
   * @param enabled whether music should be enabled
   */
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
    if (service != null) {
      service.setEnabled(enabled);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    track = getArguments().getParcelable(ARG_TRACK);
    enabled = getArguments().getBoolean(ARG_ENABLED);
    autoPlay = getArguments().getBoolean(ARG_AUTOPLAY);
  }

  @Override
  public void onResume() {
    super.onResume();
    if (getActivity() != null) {
      Intent intent = new Intent(getActivity(), MusicService.class);
      getActivity().bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (service != null && getActivity() != null) {
      try {
        getActivity().unbindService(connection);
      } catch (IllegalArgumentException e) {
        Log.w(TAG, "unable to unbind music service, already unbound?", e);
      }
    }
  }

  private ServiceConnection connection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
      service = ((MusicService.MusicBinder) binder).getService();

      if (autoPlay) {
        // autoplay, set enabled and actually start
        setEnabled(enabled);
        play();
      }
      else {
        // make sure music stops
        service.stop();
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      service = null;
    }
  };
}
