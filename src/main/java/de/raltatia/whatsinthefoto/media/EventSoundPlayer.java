/*
 * Plays the sounds of the current event, which come from files on disk rather than from app
 * resources. A caller sets the event and then calls loadSounds. loadSounds asks the asset loader
 * for one file per SoundAssetType and loads each existing file into a two-stream SoundPool. play
 * looks a sample up by the type's ordinal and reports whether a sound started, so the caller can
 * fall back to a default sound.
 */
package de.raltatia.whatsinthefoto.media;

import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.daily.event.Event;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader.SoundAssetType;

import java.io.File;

/**
 * Sound player for event-specific assets.
 * 
 */
public class EventSoundPlayer {

	private static final int PRIORITY_NORMAL = 1;
	private static final int MAX_STREAMS = 2;

	private final WhatsInTheFoto app;
	private final EventAssetLoader assetLoader;
	private final SoundPool soundPool;
	private final SparseIntArray soundPoolMap;
	private boolean isEnabled;
	private Event currentEvent;

	public EventSoundPlayer(WhatsInTheFoto app, EventAssetLoader assetLoader) {
		this.app = app;
		this.assetLoader = assetLoader;
		this.soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
		this.soundPoolMap = new SparseIntArray();
		this.isEnabled = true;
	}

	public void setCurrentEvent(Event currentEvent) {
		this.currentEvent = currentEvent;
	}
	
	public void setEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

	public void loadSounds() {
		Event currentEvent = this.currentEvent;
		if (currentEvent != null) {
			for (SoundAssetType asset : SoundAssetType.values()) {
				File file = assetLoader.getSoundFile(app, currentEvent.getId(), asset);
				// A type whose file is absent is skipped, and a type already in the map keeps its
				// first sample, so a second call only adds types that are still missing.
				if (file.exists() && soundPoolMap.indexOfKey(asset.ordinal()) < 0) {
					soundPoolMap.put(asset.ordinal(), soundPool.load(file.getPath(), PRIORITY_NORMAL));
				}
			}
		}
	}
	
	public boolean play(SoundAssetType asset) {
		boolean success = false;
		// Returns false when the player is disabled or no sample was loaded for this type;
		// SoundPool.play returns stream id 0 on failure, and that also counts as false.
		if (isEnabled && soundPoolMap.indexOfKey(asset.ordinal()) >= 0) {
			success = soundPool.play(soundPoolMap.get(asset.ordinal()), 1.0f, 1.0f, 1, 0, 1.0f) != 0;
		}
		return success;
	}

}
