/*
 * Parcelable pair of a Season and a Ranking. Both parts are written and read as nested parcelables
 * in a fixed order, so the pair can travel between Android components.
 */
package de.raltatia.whatsinthefoto.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SeasonResult implements Parcelable {

    private final Season season;
    private final Ranking ranking;

    public SeasonResult(Season season, Ranking ranking) {
        this.season = season;
        this.ranking = ranking;
    }

    /**
     * The reads must come in the same order as writeToParcel writes: season first, then ranking.
     */
    protected SeasonResult(Parcel in) {
        // Each nested parcelable is read with its own class's loader, so Android can find its
        // CREATOR.
        this.season = in.readParcelable(Season.class.getClassLoader());
        this.ranking = in.readParcelable(Ranking.class.getClassLoader());
    }

    public Season getSeason() {
        return season;
    }

    public Ranking getRanking() {
        return ranking;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this write order must also be made in the Parcel constructor.
        dest.writeParcelable(this.season, flags);
        dest.writeParcelable(this.ranking, flags);
    }

    public static final Parcelable.Creator<SeasonResult> CREATOR = new Parcelable.Creator<SeasonResult>() {
        @Override
        public SeasonResult createFromParcel(Parcel source) {
            return new SeasonResult(source);
        }

        @Override
        public SeasonResult[] newArray(int size) {
            return new SeasonResult[size];
        }
    };
}
