/*
 * Player that also carries the Season it belongs to. It is immutable: renaming returns a copy. A
 * fresh user starts with a null id and name, the initial ranking and the current month's season.
 * It is flattened field by field into a Parcel and rebuilt by CREATOR in the same order. When no
 * name is set, a string resource provides the display name.
 */
package de.raltatia.whatsinthefoto.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import de.raltatia.whatsinthefoto.R;

public class User extends Player implements Parcelable {

    private final Season season;

    public User (String id, String name, Ranking ranking, Season season) {
        super(id, name, ranking);
        this.season = season;
    }

    /**
     * Returns a new User and leaves this one unchanged; id, ranking and season are carried over.
     */
    public User withName(String name) {
        return new User(this.id, name, this.ranking, this.season);
    }

    public Season getSeason() {
        return season;
    }

    public static User createNew() {
        // Id and name start as null; getDisplayName falls back to a resource string while name is
        // null.
        return new User(null, null, Ranking.createInitialRanking(), Season.createCurrentSeason());
    }

    @Override
    public String getDisplayName(Context context) {
        return name != null ? name : context.getString(R.string.duelDefaultUsername);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        User user = (User) o;

        // Besides the parent's checks, the users must share an equal season; a null season here
        // throws NullPointerException.
        return season.equals(user.season);

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Mixes the season into the parent hash with the usual factor of 31, keeping it in line
        // with equals.
        result = 31 * result + season.hashCode();
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here (id, name, ranking, season) must match the reads in
        // CREATOR.createFromParcel.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeParcelable(this.ranking, flags);
        dest.writeParcelable(this.season, flags);
    }

    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            String id = source.readString();
            String name = source.readString();
            Ranking ranking = source.readParcelable(Ranking.class.getClassLoader());
            Season season = source.readParcelable(Season.class.getClassLoader());
            return new User(id, name, ranking, season);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
