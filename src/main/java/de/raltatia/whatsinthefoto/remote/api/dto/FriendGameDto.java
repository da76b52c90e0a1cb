/*
 * Immutable snapshot of a friend game: its id, the user's score, the opponent and a list of
 * matches. Each match holds its puzzles, the seconds each side needed per puzzle and an evaluated
 * flag. Mapper.mapFriendGame and mapFriendMatch turn it into a FriendGame entity and pass these
 * lists on as received.
 */
package de.raltatia.whatsinthefoto.remote.api.dto;

import java.util.List;

public class FriendGameDto {

	private final long id;
	private final int userScore;
	private final FriendDto opponent;
	private final List<FriendMatchDto> matches;

	public FriendGameDto(long id, int userScore, FriendDto opponent, List<FriendMatchDto> matches) {
		this.id = id;
		this.userScore = userScore;
		this.opponent = opponent;
		this.matches = matches;
	}

	public long getId() {
		return id;
	}

	public int getUserScore() {
		return userScore;
	}

	public FriendDto getOpponent() {
		return opponent;
	}

	public List<FriendMatchDto> getMatches() {
		return matches;
	}

	public static final class FriendMatchDto {

		private final int round;
		private final List<PuzzleDto> puzzles;
		private final List<Integer> userSolvedTimes;
		private final List<Integer> opponentSolvedTimes;
		private final boolean evaluated;

		/**
		 * The argument order (round, user times, opponent times, puzzles, evaluated) differs from
		 * the field order, so callers must follow this signature rather than the field layout.
		 */
		public FriendMatchDto(int round, List<Integer> userSolvedTimes,
				List<Integer> opponentSolvedTimes,
				List<PuzzleDto> puzzles, boolean evaluated) {
			this.round = round;
			this.puzzles = puzzles;
			this.userSolvedTimes = userSolvedTimes;
			this.opponentSolvedTimes = opponentSolvedTimes;
			this.evaluated = evaluated;
		}

		public boolean isEvaluated() {
			return evaluated;
		}

		/**
		 * Returns the round field; Mapper passes it as the first FriendMatch argument.
		 */
		public int getDuelNr() {
			return round;
		}

		public List<PuzzleDto> getPuzzles() {
			return puzzles;
		}

		public List<Integer> getUserSolutionSeconds() {
			return userSolvedTimes;
		}

		public List<Integer> getOpponentSolutionSeconds() {
			return opponentSolvedTimes;
		}

	}

}
