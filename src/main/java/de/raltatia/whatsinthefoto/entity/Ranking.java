package de.raltatia.whatsinthefoto.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import de.raltatia.whatsinthefoto.R;

public class Ranking implements Comparable<Ranking>, Parcelable {

    public static final int MAXIMUM_STARS_PER_LEAGUE = 5;
    public static final int HIGHEST_LEAGUE_NUMBER = 13;

    private static final int[] DUEL_LEAGUE_STRINGS = new int[] {
            R.string.duelLeague1, R.string.duelLeague2, R.string.duelLeague3, R.string.duelLeague4, R.string.duelLeague5,
            R.string.duelLeague6, R.string.duelLeague7, R.string.duelLeague8, R.string.duelLeague9, R.string.duelLeague10,
            R.string.duelLeague11, R.string.duelLeague12, R.string.duelLeague13
    };
    private static final int[] DUEL_LEAGUE_SHORT_STRINGS = new int[] {
            R.string.duelLeagueShort1, R.string.duelLeagueShort2, R.string.duelLeagueShort3, R.string.duelLeagueShort4, R.string.duelLeagueShort5,
            R.string.duelLeagueShort6, R.string.duelLeagueShort7, R.string.duelLeagueShort8, R.string.duelLeagueShort9, R.string.duelLeagueShort10,
            R.string.duelLeagueShort11, R.string.duelLeagueShort12, R.string.duelLeagueShort13
    };

    private final int league, position;

    private Ranking(int league, int position) {
        this.league = league;
        this.position = position;
    }

    public static Ranking createInitialRanking() {
        return new Ranking(0, 1);
    }

    public static Ranking createLegendRanking(int position) {
        return new Ranking(HIGHEST_LEAGUE_NUMBER, position);
    }

    public static Ranking createNonLegendRanking(int league, int position) {
        return new Ranking(league, position);
    }

    public int getStarsDelta(Ranking other) {
        // if this ranking is higher than the other one (i.e. the players star count decreases)
        // then the more generic and unified algorithm just below does not work.
        if (compareTo(other) > 0) {
            return -other.getStarsDelta(this);
        }

        if (isLegendLeague() || other.isLegendLeague()) {
            if (!isLegendLeague() && other.isLegendLeague()) {
                // going up to legend league. Need to add remaining stars +1 for the win.
                return getMaxStars() + 1 - position;
            }
            // in legend league, the star count always stays the same.
            return 0;
        }
        else if (league == other.league) {
            // same league, only the position changes, the star count will therefore only change if the position changes
            return other.position - position;
        }
        else {
            // add up remaining stars in this league and future stars in next league
            return getMaxStars() - position + other.position;
        }
    }

    public boolean isLegendLeague() {
        return league == HIGHEST_LEAGUE_NUMBER;
    }

    public boolean isWorstLeague() {
        return league == 0;
    }

    public boolean hasWonOneDuel() {
        return league > 0;
    }

    public int getLeague() {
        return league;
    }

    public int getLeagueDisplayNumber() {
        return HIGHEST_LEAGUE_NUMBER - getLeague();
    }

    public int getPosition() {
        return position;
    }

    public CharSequence getDisplayName(Context context) {
        if (isLegendLeague()) {
            return context.getString(R.string.duelHighestLeague);
        }

        return formatLeague(context, DUEL_LEAGUE_STRINGS);
    }

    public CharSequence getShortDisplayName(Context context) {
        if (isLegendLeague()) {
            throw new IllegalStateException("short display name not supported for highest league");
        }

        return formatLeague(context, DUEL_LEAGUE_SHORT_STRINGS);
    }

    private CharSequence formatLeague(Context context, int[] leagueStrings) {
        int resourceId = leagueStrings[getLeagueDisplayNumber() - 1];
        return context.getString(resourceId);
    }

    public int getMaxStars() {
        int league = getLeague();

        if (league <= 3) {
            // first four leagues have 1, 2, 3 and 4 stars
            return league + 1;
        }
        else {
            // league 4 (which is the 5th league) and up always have five stars
            return MAXIMUM_STARS_PER_LEAGUE;
        }
    }

    @Override
    public int compareTo(Ranking another) {
        if (getLeague() == another.getLeague()) {
            // higher position is better
            return Integer.valueOf(getPosition()).compareTo(another.getPosition());
        }
        else {
            // higher league is better
            return Integer.valueOf(getLeague()).compareTo(another.getLeague());
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Ranking ranking = (Ranking) o;

        return league == ranking.league && position == ranking.position;
    }

    @Override
    public int hashCode() {
        int result = league;
        result = 31 * result + position;
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.league);
        dest.writeInt(this.position);
    }

    public static final Parcelable.Creator<Ranking> CREATOR = new Parcelable.Creator<Ranking>() {
        @Override
        public Ranking createFromParcel(Parcel source) {
            return new Ranking(source.readInt(), source.readInt());
        }

        @Override
        public Ranking[] newArray(int size) {
            return new Ranking[size];
        }
    };
}
