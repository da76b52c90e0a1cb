/*
 * Holds the friend game mapped from a create reply, together with the server's isNew flag;
 * FriendGameConnector.create returns it.
 */
package de.raltatia.whatsinthefoto.model;

import de.raltatia.whatsinthefoto.entity.FriendGame;

public final class FriendCreateResponse {

    private final FriendGame game;
    private final boolean isNew;

    public FriendCreateResponse(FriendGame game, boolean isNew) {
        this.game = game;
        this.isNew = isNew;
    }

    public FriendGame getGame() {
        return game;
    }

    public boolean isNew() {
        return isNew;
    }
}
