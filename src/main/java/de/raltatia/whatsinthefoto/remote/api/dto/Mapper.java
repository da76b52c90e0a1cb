/*
 * Converts remote DTOs into entity objects: players into Opponent or User, rankings into Ranking,
 * season results, and friend games with their matches and duel rounds. Opponent, user and
 * season-result mapping all go through mapRanking, so a ranking with neither stars nor position
 * makes each of them throw. Match, solution-time and puzzle lists are handed to the entities as
 * received.
 */
package de.raltatia.whatsinthefoto.remote.api.dto;

import de.raltatia.whatsinthefoto.entity.DuelRound;
import de.raltatia.whatsinthefoto.entity.FriendGame;
import de.raltatia.whatsinthefoto.entity.Opponent;
import de.raltatia.whatsinthefoto.entity.Ranking;
import de.raltatia.whatsinthefoto.entity.Season;
import de.raltatia.whatsinthefoto.entity.SeasonResult;
import de.raltatia.whatsinthefoto.entity.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds no state, so the single injected instance can be shared between callers.
 */
@Singleton
public class Mapper {

	@Inject
	public Mapper() {
	}

	public Opponent mapOpponent(PlayerDto dto) {
		Ranking ranking = mapRanking(dto.getRanking());
		return new Opponent(dto.getId(), dto.getName(), ranking);
	}

	public Ranking mapRanking(RankingDto dto) {
		// Stars take priority: a dto that has both stars and a position becomes a non-legend
		// ranking, and its position is ignored.
		if (dto.getStars() != null) {
			return Ranking.createNonLegendRanking(dto.getLeague(), dto.getStars());
		} else if (dto.getPosition() != null) {
			return Ranking.createLegendRanking(dto.getPosition());
		} else {
			throw new IllegalArgumentException("ranking dto must have either stars or position");
		}
	}

	public SeasonResult mapSeasonResult(SeasonResultDto dto) {
		Season season = new Season(dto.getSeasonId());
		Ranking ranking = mapRanking(dto.getRanking());
		return new SeasonResult(season, ranking);
	}

	public List<SeasonResult> mapSeasonResults(List<SeasonResultDto> dtos) {
		// A null list yields an empty immutable list instead of null.
		if (dtos == null) {
			return Collections.emptyList();
		}
		List<SeasonResult> resuts = new ArrayList<>(dtos.size());
		for (SeasonResultDto dto : dtos) {
			resuts.add(mapSeasonResult(dto));
		}
		return resuts;
	}

	/**
	 * Passes null through, whereas mapSeasonResult would fail on dto.getSeasonId().
	 */
	public SeasonResult mapNullableSeasonResult(SeasonResultDto dto) {
		if (dto == null) {
			return null;
		}
		return mapSeasonResult(dto);
	}

	public FriendGame.Friend mapFriend(FriendDto dto) {
		return new FriendGame.Friend(dto.getId(), dto.getScore(), dto.getName());
	}

	public FriendGame mapFriendGame(FriendGameDto dto) {
		return new FriendGame(dto.getId(), dto.getUserScore(),
				mapFriend(dto.getOpponent()), mapFriendMatches(dto.getMatches()));
	}

	private List<FriendGame.FriendMatch> mapFriendMatches(List<FriendGameDto.FriendMatchDto> dtos) {
		// Requires a non-null list; unlike mapSeasonResults, there is no empty-list fallback here.
		List<FriendGame.FriendMatch> matches = new ArrayList<>(dtos.size());
		for (FriendGameDto.FriendMatchDto match : dtos) {
			matches.add(mapFriendMatch(match));
		}
		return matches;
	}

	private FriendGame.FriendMatch mapFriendMatch(FriendGameDto.FriendMatchDto dto) {
		return new FriendGame.FriendMatch(dto.getDuelNr(), dto.getUserSolutionSeconds(),
				dto.getOpponentSolutionSeconds(), dto.getPuzzles(), dto.isEvaluated());
	}

	/**
	 * The season is built from the separate seasonId argument; only the id, name and ranking come
	 * from the dto.
	 */
	public User mapUser(int seasonId, PlayerDto dto) {
		return new User(
				dto.getId(),
				dto.getName(),
				mapRanking(dto.getRanking()),
				new Season(seasonId)
		);
	}

	public List<DuelRound> mapDuelRounds(List<Integer> solutionSeconds, List<PuzzleDto> puzzles) {
		// The puzzle count drives the loop, so solutionSeconds needs at least as many entries:
		// extra entries are ignored, and a shorter list throws IndexOutOfBoundsException.
		final int count = puzzles.size();
		List<DuelRound> rounds = new ArrayList<>(count);
		for (int i = 0; i < count; i++) {
			int solutionSecond = solutionSeconds.get(i);
			// an unsolved round (0 seconds) counts as 30 seconds
			int solutionMs = solutionSecond == 0 ? 30000 : (solutionSecond * 1000);
			PuzzleDto puzzleDto = puzzles.get(i);
			final DuelRound duelRound;
			// For example, 7 seconds gives 7000 ms with solved true, and 0 gives 30000 ms with
			// solved false.
			duelRound = new DuelRound(
					puzzleDto.getId(), puzzleDto.getImageOrder(), puzzleDto.getCharSequence(),
					solutionMs, solutionSecond > 0);

			rounds.add(duelRound);
		}
		return rounds;
	}
}
