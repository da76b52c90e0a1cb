/*
 * Read-only notification record with an id, a coin amount, a text and a date. It has no
 * constructor arguments or setters, so its fields are filled by other means.
 */
package de.raltatia.whatsinthefoto.entity;

public class EventNotification {
    private int id;
    private int coins;
    private String text;
    private String date;

    public int getId() {
        return id;
    }

    public int getCoins() {
        return coins;
    }

    public String getText() {
        return text;
    }

    public String getDate() {
        return date;
    }
}
