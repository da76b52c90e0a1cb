/*
 * Converts a Duel and its rounds into plain field-only objects and back again. create copies each
 * Duel property, turning the opponent into an OpponentDto and every round into a DuelRoundDto. For
 * competition duels only, it also turns the won, lost and drawn rankings into RankingDtos. toDuel
 * reverses all of this. The nested DuelRoundDto does the same for single rounds, and its list
 * helpers keep the rounds in order.
 */
package de.raltatia.whatsinthefoto.storage.duel;

import de.raltatia.whatsinthefoto.entity.Duel;
import de.raltatia.whatsinthefoto.entity.DuelRound;
import de.raltatia.whatsinthefoto.entity.Ranking;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

@SuppressWarnings("unused")
final class DuelDto {

	private final long matchId;

	private final OpponentDto opponent;

	private final List<DuelRoundDto> rounds;

	private final boolean aborted;

	private final boolean abortedOnPurpose;

	private final int abortIndex;


	private final RankingDto rankingWon;

	private final RankingDto rankingLost;

	private final RankingDto rankingDrawn;

	private final boolean cheated;

	private final int duelNr;

	private final boolean opponentFinished;



	private DuelDto(long matchId, OpponentDto opponent, List<DuelRoundDto> rounds, RankingDto rankingWon, RankingDto rankingLost, RankingDto rankingDrawn, boolean aborted, boolean abortedOnPurpose, int abortIndex, boolean cheated, int duelNr, boolean opponentFinished) {
		this.matchId = matchId;
		this.opponent = opponent;
		this.rounds = rounds;
		this.aborted = aborted;
		this.abortedOnPurpose = abortedOnPurpose;
		this.abortIndex = abortIndex;
		this.rankingWon = rankingWon;
		this.rankingLost = rankingLost;
		this.rankingDrawn = rankingDrawn;
		this.cheated = cheated;
		this.duelNr = duelNr;
		this.opponentFinished = opponentFinished;
	}

	/**
	 * For a non-competition duel all three ranking fields are null, and for a competition duel all
	 * three are set. toDuel relies on this when it checks only rankingWon.
	 */
	public static DuelDto create(Duel duel) {
		return new DuelDto(duel.getMatchId(),
			OpponentDto.create(duel.getOpponent()),
			DuelRoundDto.convertRounds(duel.getRounds()),
			duel.getMode() == Duel.Mode.COMPETITION ? RankingDto.create(duel.getRankingResult(Duel.Result.Outcome.WON)) : null,
			duel.getMode() == Duel.Mode.COMPETITION ? RankingDto.create(duel.getRankingResult(Duel.Result.Outcome.LOST)) : null,
			duel.getMode() == Duel.Mode.COMPETITION ? RankingDto.create(duel.getRankingResult(Duel.Result.Outcome.DRAWN)) : null,
			duel.isAborted(),
			duel.isAbortedOnPurpose(),
			duel.getAbortIndex(),
			duel.isCheated(),
			duel.getDuelNr(),
			duel.isFinishedByOpponent()
		);
	}

	public Duel toDuel() {
		// ranking results only exist for competition duels
		EnumMap<Duel.Result.Outcome, Ranking> results = null;
		// rankingWon stands for all three rankings, since create sets them together. A null
		// rankingWon leaves results null, and that null is passed on to the Duel constructor.
		if (rankingWon != null) {
			results = new EnumMap<>(Duel.Result.Outcome.class);
			results.put(Duel.Result.Outcome.WON, rankingWon.toRanking());
			results.put(Duel.Result.Outcome.LOST, rankingLost.toRanking());
			results.put(Duel.Result.Outcome.DRAWN, rankingDrawn.toRanking());
		}

		// The Duel constructor takes duelNr before the abort flags, and opponentFinished before
		// cheated, unlike this class's own constructor. Keep this argument order when editing
		// either call.
		return new Duel(matchId, opponent.toOpponent(), DuelRoundDto.convertToRounds(rounds), results, duelNr, aborted, abortedOnPurpose, abortIndex, opponentFinished, cheated);
	}


	/**
	 * Holds one round's state as plain fields: the puzzle id, the image order, the own and
	 * opponent durations and solved flags, the start time, the entered letters, the key
	 * permutation, and the finished and seen-result flags.
	 */
	private static final class DuelRoundDto {

		private final int puzzleId;
		private final List<Integer> imageOrder;
		private final int durationInMillis;
		private final boolean solved;
		private final int opponentDurationInMillis;
		private final boolean solvedOpponent;
		private final long startTimeMillis;

		private final char[] enteredLetters;

		private final String keyPermutation;
		private final boolean finished;
		private final boolean seenResult;

		private DuelRoundDto(int puzzleId, List<Integer> imageOrder,
							 int durationInMillis, boolean solved, int opponentDurationInMillis, boolean solvedOpponent,
							 long startTimeMillis, char[] enteredLetters, String keyPermutation,
							 boolean finished, boolean seenResult) {
			this.puzzleId = puzzleId;
			// imageOrder and enteredLetters are stored as the references passed in; no copy is
			// made here.
			this.imageOrder = imageOrder;
			this.durationInMillis = durationInMillis;
			this.solved = solved;
			this.opponentDurationInMillis = opponentDurationInMillis;
			this.solvedOpponent = solvedOpponent;
			this.startTimeMillis = startTimeMillis;
			this.enteredLetters = enteredLetters;
			this.keyPermutation = keyPermutation;
			this.finished = finished;
			this.seenResult = seenResult;
		}

		/**
		 * Builds a list sized to the input and converts each round in turn, so index i of the
		 * result matches round i. An empty list gives an empty list.
		 */
		static List<DuelRoundDto> convertRounds(List<DuelRound> rounds) {
			List<DuelRoundDto> duelRoundDtos = new ArrayList<>(rounds.size());
			for (DuelRound round : rounds) {
				duelRoundDtos.add(create(round));
			}
			return duelRoundDtos;
		}

		/**
		 * The inverse of convertRounds, with the same order and size.
		 */
		static List<DuelRound> convertToRounds(List<DuelRoundDto> roundDtos) {
			List<DuelRound> rounds = new ArrayList<>(roundDtos.size());
			for (DuelRoundDto duelRoundDto : roundDtos) {
				rounds.add(duelRoundDto.toRound());
			}

			return rounds;
		}

		private static DuelRoundDto create(DuelRound round) {
			return new DuelRoundDto(round.getPuzzleId(), round.getImageOrder(),
				round.getDurationInMillis(),
				round.isSolved(),
				round.getOpponentDurationInMillis(),
				round.isSolvedByOpponent(),
				round.getStartTimeMillis(),
				round.getEnteredLetters(),
				round.getKeyPermutation(),
				round.isFinished(),
				round.hasSeenResult()
			);
		}

		private DuelRound toRound() {
			return new DuelRound(puzzleId, imageOrder,
				durationInMillis,
				solved,
				opponentDurationInMillis,
				solvedOpponent,
				startTimeMillis,
				enteredLetters,
				keyPermutation,
				finished,
				seenResult
			);
		}


	}

}
