/*
 * Wraps the friend-game calls of ApiService. solve uploads per-round solution seconds for a duel,
 * evaluate fetches a game for a game id and duel number, and create sends an encoded token and
 * reports whether the game is new. Each call runs synchronously through ApiCallExecutor, which may
 * throw ApiException. The game DTO from the response body is turned into a FriendGame by Mapper.
 */
package de.raltatia.whatsinthefoto.model;

import de.raltatia.whatsinthefoto.entity.FriendGame;
import de.raltatia.whatsinthefoto.error.ApiException;
import de.raltatia.whatsinthefoto.remote.api.ApiCallExecutor;
import de.raltatia.whatsinthefoto.remote.api.ApiService;
import de.raltatia.whatsinthefoto.remote.api.dto.FriendCreateResponseDto;
import de.raltatia.whatsinthefoto.remote.api.dto.FriendEvaluateResponseDto;
import de.raltatia.whatsinthefoto.remote.api.dto.FriendGameDto;
import de.raltatia.whatsinthefoto.remote.api.dto.FriendSolveResponseDto;
import de.raltatia.whatsinthefoto.remote.api.dto.GhostDto;
import de.raltatia.whatsinthefoto.remote.api.dto.Mapper;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Response;

public class FriendGameConnector {

    private final ApiService api;
    private final Mapper mapper;

    @Inject
    public FriendGameConnector(ApiService api, Mapper mapper) {
        this.api = api;
        this.mapper = mapper;
    }

    public FriendGame solve(String encodedToken, long gameId, int duelNr, List<Integer> solutionSeconds, boolean lastRound) throws ApiException {
        // The seconds are wrapped in a GhostDto, which is sent as the request body along with the
        // token, ids and the lastRound flag.
        final GhostDto ghost = new GhostDto(solutionSeconds);
        final Response<FriendSolveResponseDto> response = ApiCallExecutor.execute(api.pvpFriendSolve(encodedToken, gameId, duelNr, ghost, lastRound));
        // Only the game inside the solve response is used; the rest of the body is dropped.
        final FriendGameDto dto = response.body().getGame();
        return mapper.mapFriendGame(dto);
    }

    public FriendGame evaluate(long gameId, int duelNr) throws ApiException {
        // Unlike solve and create, no token is sent; the game id and duel number alone pick the
        // match.
        final Response<FriendEvaluateResponseDto> response = ApiCallExecutor.execute(api.pvpFriendEvaluate(gameId, duelNr));
        final FriendGameDto dto = response.body().getGame();
        return mapper.mapFriendGame(dto);
    }

    public FriendCreateResponse create(String encodedToken) throws ApiException {
        final Response<FriendCreateResponseDto> response = ApiCallExecutor.execute(api.pvpFriendCreate(encodedToken));
        final FriendCreateResponseDto dto = response.body();
        // The isNew flag is copied from the DTO next to the mapped game, so callers can tell a
        // fresh game from an existing one.
        return new FriendCreateResponse(mapper.mapFriendGame(dto.getGame()), dto.isNew());
    }
}
