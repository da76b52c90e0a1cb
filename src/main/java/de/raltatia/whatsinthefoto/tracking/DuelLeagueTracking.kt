/*
 * Gives DuelLeagueTracker a trackOutcome extension that hands itself, the user and the duel to
 * DuelOutcomeTrackingHelper.
 */
package de.raltatia.whatsinthefoto.tracking

import de.raltatia.whatsinthefoto.entity.Duel
import de.raltatia.whatsinthefoto.entity.User

fun DuelLeagueTracker.trackOutcome(user: User, duel: Duel) = DuelOutcomeTrackingHelper.trackOutcome(this, user, duel)
