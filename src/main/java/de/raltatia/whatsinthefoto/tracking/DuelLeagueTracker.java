/*
 * Receives duel analytics events: per-puzzle completion, duel completion, expiry or surrender with
 * the picture count at abort, and league changes.
 */
package de.raltatia.whatsinthefoto.tracking;

import de.raltatia.whatsinthefoto.entity.Duel;

public interface DuelLeagueTracker {
    void logDuelPuzzleCompleted(Duel.Mode mode);

    void logDuelCompleted(Duel.Mode mode, Duel.Result result);

    void logDuelExpired(Duel.Mode mode, int amountOfPicsAbort, Duel.Result result);

    void logDuelSurrendered(Duel.Mode mode, int amountOfPicsAbort, Duel.Result result);

    void logLeagueUp(int leagueId);

    void logLeagueDown(int leagueId);
}
