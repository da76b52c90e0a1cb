/*
 * Starts a competition duel: builds the pvpStart call from the shared upload arguments and maps
 * the reply DTO into a DuelResponse. That response holds the user, the new Duel, an optional last
 * season result and two pool ids. Opponent, rounds, rankings and season result are converted by
 * the injected Mapper.
 */
package de.raltatia.whatsinthefoto.model.loader;

import de.raltatia.whatsinthefoto.entity.Duel;
import de.raltatia.whatsinthefoto.entity.Ranking;
import de.raltatia.whatsinthefoto.remote.api.ApiService;
import de.raltatia.whatsinthefoto.remote.api.dto.GhostDto;
import de.raltatia.whatsinthefoto.remote.api.dto.Mapper;
import de.raltatia.whatsinthefoto.remote.api.dto.OutcomeDto;
import de.raltatia.whatsinthefoto.remote.api.dto.PvpStartResponseDto;
import de.raltatia.whatsinthefoto.remote.api.dto.ResultRankingsDto;
import de.raltatia.whatsinthefoto.storage.duel.FinishedDuelStorage;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;

import java.util.EnumMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Call;

@Singleton
final class DuelApiLoader extends ApiLoader<PvpStartResponseDto, DuelResponse> {

	private final ApiService api;
	private final Mapper mapper;

	@Inject public DuelApiLoader(ApiService api, Mapper mapper, FinishedDuelStorage finishedDuelStorage, UserStorage userStorage) {
		super(finishedDuelStorage, userStorage);
		this.api = api;
		this.mapper = mapper;
	}

	@Override
	DuelResponse map(PvpStartResponseDto dto) {
		// The user is mapped together with the season id taken from the same reply.
		return new DuelResponse(
				mapper.mapUser(dto.getSeasonId(), dto.getUser()),
				convertResponse(dto),
				mapper.mapNullableSeasonResult(dto.getLastSeasonResult()),
				dto.requiredPoolId(),
				dto.preloadingPoolId());
	}

	@Override
	Call<PvpStartResponseDto> createApiCall(String username, Long matchId, OutcomeDto outcome, GhostDto ghost, Integer seasonId) {
		return api.pvpStart(username, matchId, outcome, ghost, seasonId);
	}

	/**
	 * Rounds are built from the reply's ghost and puzzles together; the last two Duel arguments
	 * are fixed at 0 and true for every duel loaded here.
	 */
	private Duel convertResponse(PvpStartResponseDto reponse) {
		return new Duel(
				reponse.getMatchId(),
				mapper.mapOpponent(reponse.getOpponent()),
				mapper.mapDuelRounds(reponse.getGhost(), reponse.getPuzzles()),
				convertRankingResult(reponse.getResultRankings()),
				0, true
		);
	}

	/**
	 * Every outcome gets an entry, so lookups for WON, LOST or DRAWN always find a key; each value
	 * is whatever mapRanking returns for that part of the DTO.
	 */
	private EnumMap<Duel.Result.Outcome, Ranking> convertRankingResult(ResultRankingsDto dto) {
		EnumMap<Duel.Result.Outcome, Ranking> rankings = new EnumMap<>(Duel.Result.Outcome.class);
		rankings.put(Duel.Result.Outcome.WON, mapper.mapRanking(dto.getWon()));
		rankings.put(Duel.Result.Outcome.LOST, mapper.mapRanking(dto.getLost()));
		rankings.put(Duel.Result.Outcome.DRAWN, mapper.mapRanking(dto.getDrawn()));
		return rankings;
	}

}
