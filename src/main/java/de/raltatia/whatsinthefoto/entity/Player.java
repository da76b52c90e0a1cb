/*
 * The shared base of duel participants: an id, an optional name and a ranking, compared by value.
 * The ranking is dereferenced by isInTutorialLeague, equals and hashCode, so all three need a
 * non-null ranking.
 */
package de.raltatia.whatsinthefoto.entity;

import android.content.Context;
import android.os.Parcelable;

import de.raltatia.whatsinthefoto.R;

/**
 * A duel participant: the user or an opponent.
 */
public abstract class Player implements Parcelable {

    protected final String id;
    protected final String name;
    protected final Ranking ranking;

    protected Player(String id, String name, Ranking ranking) {
        this.id = id;
        this.name = name;
        this.ranking = ranking;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * This is stricter than getDisplayName: an empty name counts as no name here, but
     * getDisplayName still shows it.
     */
    public boolean hasName() {
        return name != null && !name.isEmpty();
    }

    public Ranking getRanking() {
        return ranking;
    }

    public boolean isInTutorialLeague() {
        return ranking.isWorstLeague();
    }

    public String getDisplayName(Context context) {
        return name != null ? name : context.getString(R.string.duelDefaultUsername);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes rather than using instanceof keeps an Opponent from equaling a player
        // of another subclass, even when all fields match.
        if (o == null || getClass() != o.getClass()) return false;

        Player player = (Player) o;

        return (id != null ? id.equals(player.id) : player.id == null)
                && (name != null ? name.equals(player.name) : player.name == null)
                && ranking.equals(player.ranking);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, with null counting as 0, so equal
        // players always get equal hashes.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + ranking.hashCode();
        return result;
    }
}
