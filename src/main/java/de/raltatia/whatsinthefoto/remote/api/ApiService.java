/*
 * Retrofit description of the token-authenticated API: user name and push-token updates, reporting
 * an opponent, PvP lobby and start, friend games, and ranking. Every method returns a Call, so
 * nothing is sent until execute or enqueue runs it, for example through ApiCallExecutor. All
 * parameters travel as query strings, and the shared client adds the default parameters and the
 * token.
 */
package de.raltatia.whatsinthefoto.remote.api;

import de.raltatia.whatsinthefoto.remote.api.dto.FriendCreateResponseDto;
import de.raltatia.whatsinthefoto.remote.api.dto.FriendEvaluateResponseDto;
import de.raltatia.whatsinthefoto.remote.api.dto.FriendSolveResponseDto;
import de.raltatia.whatsinthefoto.remote.api.dto.GhostDto;
import de.raltatia.whatsinthefoto.remote.api.dto.LobbyResponseDto;
import de.raltatia.whatsinthefoto.remote.api.dto.OutcomeDto;
import de.raltatia.whatsinthefoto.remote.api.dto.PvpStartResponseDto;
import de.raltatia.whatsinthefoto.remote.api.dto.RankingHistoryResponseDto;
import de.raltatia.whatsinthefoto.remote.api.dto.RankingSetResponseDto;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService
{
    @POST("user/name")
    Call<Void> setUsername(@Query("name") String username);

    @POST("user/name/report")
    Call<Void> reportOpponent(@Query("userId") String opponentId);

    @POST("user/pushtoken")
    Call<Void> setPushToken(@Query("pushToken") String pushToken);

    /**
     * Boxed Long, Integer and DTO parameters may be null, in which case Retrofit leaves that query
     * parameter out; a non-null OutcomeDto or GhostDto is written with its toString().
     */
    @POST("pvp/lobby")
    Call<LobbyResponseDto> pvpLobby(
            @Query("name") String username,
            @Query("matchId") Long matchId,
            @Query("outcome") OutcomeDto outcome,
            @Query("ghost") GhostDto ghost,
            @Query("lastSeenSeasonId") Integer lastSeenSeasonId);

    @POST("pvp/start")
    Call<PvpStartResponseDto> pvpStart(
            @Query("name") String username,
            @Query("matchId") Long matchId,
            @Query("outcome") OutcomeDto outcome,
            @Query("ghost") GhostDto ghost,
            @Query("lastSeenSeasonId") Integer lastSeenSeasonId);

    @POST("pvp/friend/create")
    Call<FriendCreateResponseDto> pvpFriendCreate(@Query("opponentId") String opponentId);

    /**
     * Primitive gameId and round are always sent, so neither can be omitted.
     */
    @POST("pvp/friend/evaluate")
    Call<FriendEvaluateResponseDto> pvpFriendEvaluate(
            @Query("gameId") long gameId,
            @Query("round") int round);

    @POST("pvp/friend/solve")
    Call<FriendSolveResponseDto> pvpFriendSolve(
            @Query("name") String username,
            @Query("gameId") long gameId,
            @Query("round") int round,
            @Query("solvedTimes") GhostDto ghostDto,
            @Query("evaluated") boolean evaluated);

    /**
     * The boolean winningStreak is sent as "true" or "false".
     */
    @POST("pvp/ranking/set")
    Call<RankingSetResponseDto> pvpRankingSet(
            @Query("league") int league,
            @Query("stars") int stars,
            @Query("winningStreak") boolean winningStreak);

    @GET("pvp/ranking/history")
    Call<RankingHistoryResponseDto> pvpRankingHistory();
}
