/*
 * List of season results, null until populated; Mapper.mapSeasonResults turns null into an empty
 * list.
 */
package de.raltatia.whatsinthefoto.remote.api.dto;

import java.util.List;

public class RankingHistoryResponseDto {

	private List<SeasonResultDto> seasonResults;

	public List<SeasonResultDto> getSeasonResults() {
		return seasonResults;
	}

}
