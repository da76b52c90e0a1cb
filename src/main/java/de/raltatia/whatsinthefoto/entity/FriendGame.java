/*
 * Holds one game against a friend: the user's score, the friend, and the list of matches, where
 * the last match is the one still in play. Whose turn it is, and whether an outcome is waiting to
 * be shown, are both read off that last match. The code checks whether its solution-time lists are
 * null and checks its evaluated flag. The whole game, including the nested friend and matches, is
 * written to a Parcel field by field in one fixed order and rebuilt from it, so it can travel in
 * intents and bundles.
 */
package de.raltatia.whatsinthefoto.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.remote.api.dto.PuzzleDto;

import java.util.ArrayList;
import java.util.List;

/**
 * A game against a friend: a series of matches, each played by both sides one after the other.
 */
public class FriendGame implements Parcelable {

    private final long id;
    private final int userScore;
    private final Friend opponent;
    private final List<FriendMatch> matches;

    public FriendGame(long id, int userScore, Friend opponent, List<FriendMatch> matches) {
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

    public Friend getOpponent() {
        return opponent;
    }

    public List<FriendMatch> getMatches() {
        return matches;
    }

    /**
     * The last entry of the list is the current match, so the list must not be empty or List.get
     * throws.
     */
    public FriendMatch getLastMatch() {
        return matches.get(matches.size() - 1);
    }

    /**
     * Compares by reference, so only the very object held in this game's list counts. A match
     * rebuilt from a parcel never equals the match from another copy of the game, since
     * FriendMatch keeps Object's equals.
     */
    public boolean isLastMatch(FriendMatch match) {
        return getLastMatch() == match;
    }

    /**
     * @return Whether it is the user's turn to play the last match.
     */
    public boolean isPlayable() {
        return !getLastMatch().isFinishedByUser();
    }

    public boolean needsEvaluation() {
        return getLastMatch().needsEvaluation();
    }

    public static final class Friend {

        private final String id;
        private final int score;
        private final String name;

        public Friend(String id, int score, String name) {
            this.id = id;
            this.score = score;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public int getScore() {
            return score;
        }

        public String getName() {
            return name;
        }

        public String getDisplayName(Context context) {
            // Falls back to the default duel name only for null; an empty name is returned as it
            // is.
            return name != null ? name : context.getString(R.string.duelDefaultUsername);
        }
    }

    public static final class FriendMatch {

        private final int duelNr;
        /**
         * A null list means that side hasn't played this match yet; isFinishedByUser,
         * isFinishedByOpponent and needsEvaluation all test only for null.
         */
        private final List<Integer> userSolutionSeconds;
        private final List<Integer> opponentSolutionSeconds;
        private final List<PuzzleDto> puzzles;
        private final boolean evaluated;

        /**
         * @param userSolutionSeconds     null while the user has not played the match
         * @param opponentSolutionSeconds null while the friend has not played the match
         */
        public FriendMatch(int duelNr, List<Integer> userSolutionSeconds, List<Integer> opponentSolutionSeconds,
                           List<PuzzleDto> puzzles, boolean evaluated) {
            this.duelNr = duelNr;
            this.userSolutionSeconds = userSolutionSeconds;
            this.opponentSolutionSeconds = opponentSolutionSeconds;
            this.puzzles = puzzles;
            this.evaluated = evaluated;
        }

        public int getDuelNr() {
            return duelNr;
        }

        public List<Integer> getUserSolutionSeconds() {
            return userSolutionSeconds;
        }

        public List<Integer> getOpponentSolutionSeconds() {
            return opponentSolutionSeconds;
        }

        public List<PuzzleDto> getPuzzles() {
            return puzzles;
        }

        public boolean isEvaluated() {
            return evaluated;
        }

        public boolean isFinishedByUser() {
            return userSolutionSeconds != null;
        }

        public boolean isFinishedByOpponent() {
            return opponentSolutionSeconds != null;
        }

        /**
         * @return Whether both played and the user has not seen the outcome yet.
         */
        public boolean needsEvaluation() {
            // Example: with both lists set and evaluated false this gives true. Once evaluated is
            // true, or while either list is still null, it gives false.
            return isFinishedByUser() && isFinishedByOpponent() && !evaluated;
        }

        /**
         * @return The outcome; only meaningful once both played.
         */
        public Duel.Result getResult() {
            // A side that hasn't played is passed as an empty list rather than null, so
            // fromSolutionSeconds always receives two lists.
            List<Integer> none = new ArrayList<>();
            return Duel.Result.fromSolutionSeconds(
                    userSolutionSeconds != null ? userSolutionSeconds : none,
                    opponentSolutionSeconds != null ? opponentSolutionSeconds : none);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeInt(userScore);
        // The friend is written inline as id, score, name rather than as its own Parcelable;
        // createFromParcel reads the values back in this same order.
        dest.writeString(opponent.id);
        dest.writeInt(opponent.score);
        dest.writeString(opponent.name);
        dest.writeInt(matches.size());
        for (FriendMatch match : matches) {
            dest.writeInt(match.duelNr);
            // Parcel.writeList stores a marker for a null list and readArrayList returns null for
            // it, so a side that hasn't played still reads as unplayed after the trip.
            dest.writeList(match.userSolutionSeconds);
            dest.writeList(match.opponentSolutionSeconds);
            // Each puzzle is flattened to its id, character sequence and image order, preceded by
            // the puzzle count so the reader knows how many to read.
            dest.writeInt(match.puzzles.size());
            for (PuzzleDto puzzle : match.puzzles) {
                dest.writeInt(puzzle.getId());
                dest.writeString(puzzle.getCharSequence());
                dest.writeList(puzzle.getImageOrder());
            }
            // The boolean travels as 1 or 0, and on reading any non-zero int becomes true.
            dest.writeInt(match.evaluated ? 1 : 0);
        }
    }

    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<FriendGame> CREATOR = new Parcelable.Creator<FriendGame>() {
        @Override
        public FriendGame createFromParcel(Parcel source) {
            long id = source.readLong();
            int userScore = source.readInt();
            // Java evaluates arguments left to right, so the reads happen as id, score, name,
            // matching both the Friend constructor and the write order.
            Friend opponent = new Friend(source.readString(), source.readInt(), source.readString());
            int matchCount = source.readInt();
            List<FriendMatch> matches = new ArrayList<>(matchCount);
            ClassLoader loader = Integer.class.getClassLoader();
            for (int i = 0; i < matchCount; i++) {
                int duelNr = source.readInt();
                List<Integer> userSeconds = source.readArrayList(loader);
                List<Integer> opponentSeconds = source.readArrayList(loader);
                int puzzleCount = source.readInt();
                List<PuzzleDto> puzzles = new ArrayList<>(puzzleCount);
                for (int p = 0; p < puzzleCount; p++) {
                    puzzles.add(new PuzzleDto(source.readInt(), source.readString(), source.readArrayList(loader)));
                }
                // The evaluated flag is read last, after the puzzle loop, because that is where
                // writeToParcel put it.
                matches.add(new FriendMatch(duelNr, userSeconds, opponentSeconds, puzzles, source.readInt() != 0));
            }
            return new FriendGame(id, userScore, opponent, matches);
        }

        @Override
        public FriendGame[] newArray(int size) {
            return new FriendGame[size];
        }
    };
}
