package de.raltatia.whatsinthefoto.model.loader;

import android.content.Context;

import de.raltatia.whatsinthefoto.error.ApiException;
import de.raltatia.whatsinthefoto.model.MissingPoolDetermination;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Loads the duel lobby (user, friend games, season) and which puzzle pools it needs.
 */
@Singleton
public class LobbyLoader extends ContentAwareLoader<LobbyResponse> {

	@Inject LobbyLoader(LobbyApiLoader lobbyApiLoader, MissingPoolDetermination missingPoolDetermination) {
		super(lobbyApiLoader, missingPoolDetermination);
	}

	@Override
	public ContentAwareResponse<LobbyResponse> load(Context context) throws ApiException {
		return super.load(context);
	}
}
