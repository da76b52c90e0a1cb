/*
 * Loads lobby data by sending the shared upload arguments to pvpLobby and mapping the reply into a
 * LobbyResponse. The response holds the next season start time, the friend games, the user mapped
 * with the reply's season id, an optional last season result and the two pool ids.
 */
package de.raltatia.whatsinthefoto.model.loader;

import de.raltatia.whatsinthefoto.entity.FriendGame;
import de.raltatia.whatsinthefoto.remote.api.ApiService;
import de.raltatia.whatsinthefoto.remote.api.dto.FriendGameDto;
import de.raltatia.whatsinthefoto.remote.api.dto.GhostDto;
import de.raltatia.whatsinthefoto.remote.api.dto.LobbyResponseDto;
import de.raltatia.whatsinthefoto.remote.api.dto.Mapper;
import de.raltatia.whatsinthefoto.remote.api.dto.OutcomeDto;
import de.raltatia.whatsinthefoto.storage.duel.FinishedDuelStorage;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;

public final class LobbyApiLoader extends ApiLoader<LobbyResponseDto, LobbyResponse> {

	private final ApiService api;
	private final Mapper mapper;

	@Inject public LobbyApiLoader(ApiService api, Mapper mapper, FinishedDuelStorage finishedDuelStorage, UserStorage userStorage) {
		super(finishedDuelStorage, userStorage);
		this.api = api;
		this.mapper = mapper;
	}

	@Override
	Call<LobbyResponseDto> createApiCall(String username, Long matchId, OutcomeDto outcome, GhostDto ghost, Integer seasonId) {
		return api.pvpLobby(username, matchId, outcome, ghost, seasonId);
	}

	@Override
	public LobbyResponse map(LobbyResponseDto dto) {
		// Sized to the DTO list and filled in the same order, one mapped FriendGame per entry; a
		// null list would throw NullPointerException here.
		List<FriendGame> friendGames = new ArrayList<>(dto.getFriendGames().size());

		for (FriendGameDto friendGameDto : dto.getFriendGames()) {
			friendGames.add(mapper.mapFriendGame(friendGameDto));
		}

		return new LobbyResponse(dto.getNextSeasonStartTime(), friendGames,
				mapper.mapUser(dto.getSeasonId(), dto.getUser()),
				mapper.mapNullableSeasonResult(dto.getLastSeasonResult()),
				dto.requiredPoolId(),
				dto.preloadingPoolId()
		);
	}
}
