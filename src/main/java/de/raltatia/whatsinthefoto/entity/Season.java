/*
 * Immutable month value that packs a year and a month into one int id (year times 100 plus month).
 * It can be passed between Android components as a Parcelable. Equality and hashing use only that
 * id.
 */
package de.raltatia.whatsinthefoto.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

public class Season implements Parcelable {

    /**
     * Holds year * 100 + month, with the month from 1 to 12; for example, id 305 means year 3,
     * month 5.
     */
    private final int id;

    public Season(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getYear() {
        return id / 100;
    }

    public int getMonth() {
        return id % 100;
    }

    public String getDisplayName(Locale locale) {
        DateFormatSymbols symbols = new DateFormatSymbols(locale);
        // getMonths() is zero-based, so month 1 maps to index 0; an id ending in 00 gives index -1
        // and throws.
        final String monthName = symbols.getMonths()[getMonth() - 1];
        // Only the first character is upper-cased; the rest of the locale's month name is kept as
        // given.
        return monthName.substring(0, 1).toUpperCase() + monthName.substring(1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
    }

    public static Season createCurrentSeason() {
        final Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added to keep the id's month in the range 1 to 12.
        final int id = now.get(Calendar.YEAR) * 100 + (now.get(Calendar.MONTH) + 1);
        return new Season(id);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Season season = (Season) o;

        return id == season.id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public static final Parcelable.Creator<Season> CREATOR = new Parcelable.Creator<Season>() {
        @Override
        public Season createFromParcel(Parcel source) {
            return new Season(source.readInt());
        }

        @Override
        public Season[] newArray(int size) {
            return new Season[size];
        }
    };
}
