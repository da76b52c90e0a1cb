package de.raltatia.whatsinthefoto.entity;

import java.util.Date;

/**
 * Contains the season and its end date.
 */
public final class SeasonEnd {

    private final Season season;
    private final Date date;

    /**
     * Constructor
     * @param season The season
     * @param date The season end date
     */
    public SeasonEnd(Season season, Date date) {
        this.season = season;
        this.date = date;
    }

    /**
     * Getter for the season that ends
     * @return the season
     */
    public Season getSeason() {
        return season;
    }

    /**
     * Getter for the date when the season ends
     * @return the season end date
     */
    public Date getDate() {
        return date;
    }
}
