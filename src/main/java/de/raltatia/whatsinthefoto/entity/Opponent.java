/*
 * An immutable duel opponent: withName returns a renamed copy that keeps the id and ranking. It
 * parcels its id, name and ranking, the ranking as a nested Parcelable, and CREATOR reads them
 * back in the same order.
 */
package de.raltatia.whatsinthefoto.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Opponent extends Player {

    public Opponent(String id, String name, Ranking ranking) {
        super(id, name, ranking);
    }

    public Opponent withName(String name) {
        return new Opponent(id, name, ranking);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeParcelable(ranking, flags);
    }

    public static final Parcelable.Creator<Opponent> CREATOR = new Parcelable.Creator<Opponent>() {
        @Override
        public Opponent createFromParcel(Parcel source) {
            String id = source.readString();
            String name = source.readString();
            // Ranking's own class loader lets the Parcel find Ranking's Creator when reading it
            // back.
            Ranking ranking = source.readParcelable(Ranking.class.getClassLoader());
            return new Opponent(id, name, ranking);
        }

        @Override
        public Opponent[] newArray(int size) {
            return new Opponent[size];
        }
    };
}
