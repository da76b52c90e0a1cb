/*
 * Template for requests that upload the last finished duel with the user's data and turn the reply
 * into a result. load reads the user and the stored finished-duel info, has the subclass build the
 * Retrofit call, and runs it through ApiCallExecutor. It then clears the stored duel and hands the
 * reply body to the subclass's map.
 */
package de.raltatia.whatsinthefoto.model.loader;

import de.raltatia.whatsinthefoto.entity.User;
import de.raltatia.whatsinthefoto.error.ApiException;
import de.raltatia.whatsinthefoto.remote.api.ApiCallExecutor;
import de.raltatia.whatsinthefoto.remote.api.dto.GhostDto;
import de.raltatia.whatsinthefoto.remote.api.dto.OutcomeDto;
import de.raltatia.whatsinthefoto.storage.duel.FinishedDuelStorage;
import de.raltatia.whatsinthefoto.storage.duel.UserStorage;

import retrofit2.Call;
import retrofit2.Response;

abstract class ApiLoader<DtoT, ResultT> {
	private final FinishedDuelStorage finishedDuelInfoStore;
	private final UserStorage userStorage;

	ApiLoader(FinishedDuelStorage finishedDuelInfoStore, UserStorage userStorage) {
		this.finishedDuelInfoStore = finishedDuelInfoStore;
		this.userStorage = userStorage;
	}

	private Response<DtoT> getApiResponseAndSendLastGame() throws ApiException {
		final User user = userStorage.getUser();
		final String username = user.getName();
		final FinishedDuelStorage.FinishedDuelInfo finishedDuelInfo = finishedDuelInfoStore.load();

		// Outcome and ghost are optional; null is sent when nothing is stored for them.
		final OutcomeDto outcome = finishedDuelInfo.getOutcome() != null ? new OutcomeDto(finishedDuelInfo.getOutcome()) : null;
		final GhostDto ghost = finishedDuelInfo.getGhost() != null ? new GhostDto(finishedDuelInfo.getGhost()) : null;
		final Integer seasonId = user.getSeason().getId();

		Response<DtoT> apiResponse = ApiCallExecutor.execute(createApiCall(
				username, finishedDuelInfo.getMatchId(), outcome, ghost, seasonId));

		// Reached only when execute returns without throwing, so after an ApiException the
		// finished duel stays stored and is sent again with the next request.
		finishedDuelInfoStore.clear();
		return apiResponse;
	}

	abstract Call<DtoT> createApiCall(String username, Long matchId, OutcomeDto outcome, GhostDto ghost, Integer seasonId);
	abstract ResultT map(DtoT dto);

	public final ResultT load() throws ApiException {
		// The body is passed to map as is, without a null check here.
		return map(getApiResponseAndSendLastGame().body());
	}
}
