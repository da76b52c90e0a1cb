/*
 * Holds a duel's rounds and state, and works out its progress and outcome from them. The playing
 * state lives in each DuelRound: getCurrentRoundIndex, isStarted and isCompleted scan the rounds,
 * and abort finishes them all and records where play stopped. The mode follows from whether
 * ranking results exist. Result compares solved counts first, then total seconds, and can be built
 * from live rounds or from lists of seconds. The whole duel goes into a Parcel in a fixed field
 * order, and CREATOR reads it back in that same order.
 */
package de.raltatia.whatsinthefoto.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * A duel of five puzzles against an opponent's recorded times: a league match (COMPETITION) or a
 * match of a friend game (FRIEND). Only league matches have ranking results.
 */
public class Duel implements Parcelable {

    public enum Mode {
        COMPETITION, FRIEND
    }

    private final long matchId;
    private final Opponent opponent;
    private final List<DuelRound> rounds;
    /**
     * Null for friend duels; both getMode and the parcel format depend on that null.
     */
    private final Map<Result.Outcome, Ranking> rankingResults;
    private final int duelNr;
    private boolean aborted;
    private boolean abortedOnPurpose;
    /**
     * Stays -1 until abort stores the current round index.
     */
    private int abortIndex;
    private final boolean finishedByOpponent;
    private final boolean cheated;

    public Duel(long matchId, Opponent opponent, List<DuelRound> rounds, Map<Result.Outcome, Ranking> rankingResults,
                int duelNr, boolean finishedByOpponent) {
        // Builds a duel that is not aborted and not cheated, with abortIndex -1.
        this(matchId, opponent, rounds, rankingResults, duelNr, false, false, -1, finishedByOpponent, false);
    }

    public Duel(long matchId, Opponent opponent, List<DuelRound> rounds, Map<Result.Outcome, Ranking> rankingResults,
                int duelNr, boolean aborted, boolean abortedOnPurpose, int abortIndex, boolean finishedByOpponent,
                boolean cheated) {
        this.matchId = matchId;
        this.opponent = opponent;
        this.rounds = rounds;
        this.rankingResults = rankingResults;
        this.duelNr = duelNr;
        this.aborted = aborted;
        this.abortedOnPurpose = abortedOnPurpose;
        this.abortIndex = abortIndex;
        this.finishedByOpponent = finishedByOpponent;
        this.cheated = cheated;
    }

    public static Duel createFriendDuel(long gameId, int duelNr, Opponent opponent, List<DuelRound> rounds,
                                        boolean finishedByOpponent) {
        // Passing null ranking results is what makes getMode return FRIEND.
        return new Duel(gameId, opponent, rounds, null, duelNr, finishedByOpponent);
    }

    public long getMatchId() {
        return matchId;
    }

    public Opponent getOpponent() {
        return opponent;
    }

    public List<DuelRound> getRounds() {
        return rounds;
    }

    public Mode getMode() {
        return rankingResults != null ? Mode.COMPETITION : Mode.FRIEND;
    }

    public Ranking getRankingResult(Result.Outcome outcome) {
        // Only for COMPETITION duels. On a friend duel the map is null, and the lookup throws
        // NullPointerException.
        return rankingResults.get(outcome);
    }

    public int getDuelNr() {
        return duelNr;
    }

    public boolean isAborted() {
        return aborted;
    }

    public boolean isAbortedOnPurpose() {
        return abortedOnPurpose;
    }

    /**
     * @return Index of the round in which the duel was aborted, -1 if it was not.
     */
    public int getAbortIndex() {
        return abortIndex;
    }

    public boolean isFinishedByOpponent() {
        return finishedByOpponent;
    }

    public boolean isCheated() {
        return cheated;
    }

    public boolean isStarted() {
        for (DuelRound round : rounds) {
            // A round counts as begun once it has a start time or is finished. An aborted duel
            // with rounds therefore reports started even if nothing was played.
            if (round.getStartTimeMillis() > 0 || round.isFinished()) return true;
        }
        return false;
    }

    public boolean isCompleted() {
        // An empty round list counts as completed, because index 0 equals size 0.
        return aborted || getCurrentRoundIndex() == rounds.size();
    }

    /**
     * @return Index of the first unfinished round, the round count if all are finished.
     */
    public int getCurrentRoundIndex() {
        for (int i = 0; i < rounds.size(); i++) {
            if (!rounds.get(i).isFinished()) return i;
        }
        return rounds.size();
    }

    /**
     * Gives up the duel; the rounds not played count as unsolved.
     */
    public void abort(boolean onPurpose) {
        // A second abort keeps the first abort's index and reason.
        if (aborted) return;
        // Taken before the loop below, which finishes every round and would push the index up to
        // the round count. For example, with rounds 0 and 1 finished, abortIndex becomes 2.
        abortIndex = getCurrentRoundIndex();
        aborted = true;
        abortedOnPurpose = onPurpose;
        for (DuelRound round : rounds) {
            // Finishing does not solve. Unplayed rounds keep isSolved false and keep their stored
            // duration, which for rounds made with the short constructor is the full time limit.
            round.finish();
        }
    }

    public List<DuelRound> getFinishedRounds() {
        List<DuelRound> finished = new ArrayList<>(rounds.size());
        for (DuelRound round : rounds) {
            if (round.isFinished()) finished.add(round);
        }
        return finished;
    }

    public DuelRound getLastFinishedRound() {
        List<DuelRound> finished = getFinishedRounds();
        // Null when no round is finished. Otherwise it is the last finished round in round order,
        // which need not be the one finished most recently.
        return finished.isEmpty() ? null : finished.get(finished.size() - 1);
    }

    /**
     * @return The user's solving seconds of each round, 0 for an unsolved round.
     */
    public List<Integer> getSolutionSeconds() {
        List<Integer> seconds = new ArrayList<>(rounds.size());
        for (DuelRound round : rounds) {
            // 0 marks an unsolved round, the form that fromSolutionSeconds expects.
            seconds.add(round.isSolved() ? round.getDurationInSeconds() : 0);
        }
        return seconds;
    }

    /**
     * @return For each round whether the user solved it within the first {@code roundCount} rounds.
     */
    public List<Boolean> getUserWins(int roundCount) {
        List<Boolean> wins = new ArrayList<>(rounds.size());
        for (int i = 0; i < rounds.size(); i++) {
            // Rounds at or after roundCount count as not won, and the list has one entry per
            // round. With roundCount 2 and five solved rounds, it is true, true, false, false,
            // false.
            wins.add(i < roundCount && rounds.get(i).isSolved());
        }
        return wins;
    }

    public List<Boolean> getOpponentWins(int roundCount) {
        List<Boolean> wins = new ArrayList<>(rounds.size());
        for (int i = 0; i < rounds.size(); i++) {
            // Same cutoff as getUserWins, but using the opponent's solved flag.
            wins.add(i < roundCount && rounds.get(i).isSolvedByOpponent());
        }
        return wins;
    }

    public Result getResult() {
        int userScore = 0, opponentScore = 0, userTime = 0, opponentTime = 0;
        for (DuelRound round : rounds) {
            if (round.isSolved()) userScore++;
            if (round.isSolvedByOpponent()) opponentScore++;
            // Unsolved rounds also add their stored duration. A round made with the short
            // constructor and never solved adds 30 seconds.
            userTime += round.getDurationInSeconds();
            opponentTime += round.getOpponentDurationInSeconds();
        }
        return new Result(userScore, opponentScore, userTime, opponentTime);
    }

    /**
     * Outcome of a duel: more solved puzzles win, on the same score the shorter total time.
     */
    public static final class Result {

        public enum Outcome {
            /**
             * These ids, not ordinals, are what go into parcels.
             */
            WON(1), LOST(2), DRAWN(3);

            private final int id;

            Outcome(int id) {
                this.id = id;
            }

            public int getId() {
                return id;
            }

            public static Outcome fromId(int id) {
                for (Outcome outcome : values()) {
                    if (outcome.id == id) return outcome;
                }
                // An unknown id read from a parcel fails here instead of giving a wrong outcome.
                throw new IllegalArgumentException("unknown outcome id " + id);
            }
        }

        private final int userScore, opponentScore, userTime, opponentTime;

        public Result(int userScore, int opponentScore, int userTime, int opponentTime) {
            this.userScore = userScore;
            this.opponentScore = opponentScore;
            this.userTime = userTime;
            this.opponentTime = opponentTime;
        }

        /**
         * @param userSeconds     solving seconds of each round, 0 for unsolved (counting 30 seconds)
         * @param opponentSeconds the same for the opponent
         */
        public static Result fromSolutionSeconds(List<Integer> userSeconds, List<Integer> opponentSeconds) {
            // 30000 ms gives 30 seconds, charged for each unsolved round.
            int unsolvedSeconds = DuelRound.TIME_LIMIT_MILLIS / 1000;
            int userScore = 0, opponentScore = 0, userTime = 0, opponentTime = 0;
            for (int seconds : userSeconds) {
                if (seconds != 0) userScore++;
                // For example, user seconds 12, 0, 20 give score 2 and time 12 + 30 + 20 = 62.
                userTime += seconds != 0 ? seconds : unsolvedSeconds;
            }
            for (int seconds : opponentSeconds) {
                if (seconds != 0) opponentScore++;
                opponentTime += seconds != 0 ? seconds : unsolvedSeconds;
            }
            return new Result(userScore, opponentScore, userTime, opponentTime);
        }

        public Outcome getOutcome() {
            // isWon and isLost exclude each other, so anything that is neither falls to DRAWN,
            // which matches isDraw.
            return isWon() ? Outcome.WON : isLost() ? Outcome.LOST : Outcome.DRAWN;
        }

        public int getUserScore() {
            return userScore;
        }

        public int getOpponentScore() {
            return opponentScore;
        }

        public int getUserTime() {
            return userTime;
        }

        public int getOpponentTime() {
            return opponentTime;
        }

        public boolean isSameScore() {
            return userScore == opponentScore;
        }

        public boolean isWon() {
            // For example, 3:3 with 80 s against 95 s is a win, while 2:3 is a loss however fast
            // the user was.
            return userScore > opponentScore || (isSameScore() && userTime < opponentTime);
        }

        public boolean isWonByScore() {
            return userScore > opponentScore;
        }

        public boolean isLost() {
            return userScore < opponentScore || (isSameScore() && userTime > opponentTime);
        }

        public boolean isLostByScore() {
            return userScore < opponentScore;
        }

        public boolean isDraw() {
            return isSameScore() && userTime == opponentTime;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(matchId);
        dest.writeParcelable(opponent, flags);
        dest.writeTypedList(rounds);
        if (rankingResults == null) {
            // -1 marks a null map, so reading it back restores FRIEND mode. A count of 0 would
            // restore an empty map and COMPETITION mode.
            dest.writeInt(-1);
        } else {
            dest.writeInt(rankingResults.size());
            for (Map.Entry<Result.Outcome, Ranking> entry : rankingResults.entrySet()) {
                // Entries are keyed by outcome id, not by name or ordinal.
                dest.writeInt(entry.getKey().getId());
                dest.writeParcelable(entry.getValue(), flags);
            }
        }
        // Booleans are written as the ints 1 or 0. The order below must match the reads in
        // createFromParcel.
        dest.writeInt(duelNr);
        dest.writeInt(aborted ? 1 : 0);
        dest.writeInt(abortedOnPurpose ? 1 : 0);
        dest.writeInt(abortIndex);
        dest.writeInt(finishedByOpponent ? 1 : 0);
        dest.writeInt(cheated ? 1 : 0);
    }

    public static final Parcelable.Creator<Duel> CREATOR = new Parcelable.Creator<Duel>() {
        @Override
        public Duel createFromParcel(Parcel source) {
            long matchId = source.readLong();
            Opponent opponent = source.readParcelable(Opponent.class.getClassLoader());
            List<DuelRound> rounds = source.createTypedArrayList(DuelRound.CREATOR);
            EnumMap<Result.Outcome, Ranking> results = null;
            int resultCount = source.readInt();
            // Any negative count means the duel has no ranking results.
            if (resultCount >= 0) {
                results = new EnumMap<>(Result.Outcome.class);
                for (int i = 0; i < resultCount; i++) {
                    Result.Outcome outcome = Result.Outcome.fromId(source.readInt());
                    results.put(outcome, source.<Ranking>readParcelable(Ranking.class.getClassLoader()));
                }
            }
            // Java evaluates arguments left to right, so these reads take the fields in the order
            // writeToParcel wrote them.
            return new Duel(matchId, opponent, rounds, results, source.readInt(), source.readInt() != 0,
                    source.readInt() != 0, source.readInt(), source.readInt() != 0, source.readInt() != 0);
        }

        @Override
        public Duel[] newArray(int size) {
            return new Duel[size];
        }
    };
}
