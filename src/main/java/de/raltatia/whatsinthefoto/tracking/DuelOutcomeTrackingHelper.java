/*
 * Turns a finished duel into tracker events: first one outcome event (surrendered, expired or
 * completed), then, for competition duels only, a league-up or league-down event.
 */
package de.raltatia.whatsinthefoto.tracking;

import de.raltatia.whatsinthefoto.entity.Duel;
import de.raltatia.whatsinthefoto.entity.Ranking;
import de.raltatia.whatsinthefoto.entity.User;

public final class DuelOutcomeTrackingHelper {

    private DuelOutcomeTrackingHelper() {}

    public static void trackOutcome(DuelLeagueTracker tracker, User user, Duel duel) {
        Duel.Result result = duel.getResult();
        int amountOfPicsAbort = duel.getAbortIndex();

        // The abort index is zero-based, so index 2 is reported as 3 pictures; an aborted duel
        // whose index is -1 falls through to the completed event.
        if (duel.isAborted() && amountOfPicsAbort != -1) {
            if (duel.isAbortedOnPurpose()) {
                tracker.logDuelSurrendered(duel.getMode(), amountOfPicsAbort + 1, result);
            } else {
                tracker.logDuelExpired(duel.getMode(), amountOfPicsAbort + 1, result);
            }
        } else {
            tracker.logDuelCompleted(duel.getMode(), result);
        }

        if (duel.getMode() == Duel.Mode.COMPETITION) {
            Ranking leagueAfterMatch = duel.getRankingResult(result.getOutcome());
            // Compares against the user's current league, so call this before the user's ranking
            // is replaced; equal leagues log nothing.
            if (user.getRanking().getLeague() < leagueAfterMatch.getLeague()) {
                tracker.logLeagueUp(leagueAfterMatch.getLeague());
            } else if (user.getRanking().getLeague() > leagueAfterMatch.getLeague()) {
                tracker.logLeagueDown(leagueAfterMatch.getLeague());
            }
        }
    }
}
