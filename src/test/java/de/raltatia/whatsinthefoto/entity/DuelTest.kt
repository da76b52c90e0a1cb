/*
 * Checks duel scoring, aborting, storage and parcelling. Friend duels are built from per-round
 * opponent seconds. The player's rounds are then solved and finished, and completion, the result
 * and per-round solution seconds are read back.
 */
package de.raltatia.whatsinthefoto.entity

import android.os.Parcel
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DuelTest {

    /**
     * Each opponent value s becomes a round numbered from 1. It gets s times 1000 and the flag
     * true, or 30000 and false when s is 0. So friendDuel(10, 0) gives an opponent who solves only
     * round 1.
     */
    private fun rounds(vararg opponentSeconds: Int) = opponentSeconds.mapIndexed { i, s ->
        DuelRound(i + 1, listOf(0, 1, 2, 3), "ABCDEFGHIJKL", if (s == 0) 30000 else s * 1000, s != 0)
    }

    private fun friendDuel(vararg opponentSeconds: Int) =
        Duel.createFriendDuel(7, 2, Opponent("o", "Ana", Ranking.createInitialRanking()), rounds(*opponentSeconds), true)

    @Test
    fun moreSolvedPuzzlesWinAndTheTimeDecidesOnTheSameScore() {
        // The opponent solves two rounds in 10 s each and the player solves the same two in 5 s
        // each. The scores tie at 2 and the faster time wins.
        val duel = friendDuel(10, 10, 0, 0, 0)
        duel.rounds[0].solve(5000)
        duel.rounds[1].solve(5000)
        duel.rounds.forEach { it.finish() }
        assertTrue(duel.isCompleted)
        assertTrue(duel.result.isSameScore)
        assertTrue(duel.result.isWon)
        assertFalse(duel.result.isWonByScore)
        assertEquals(listOf(5, 5, 0, 0, 0), duel.solutionSeconds)

        // A third solve makes the score 3 to 2, which counts as a win by score.
        duel.rounds[2].solve(29000)
        assertTrue(duel.result.isWonByScore)
        assertEquals(Duel.Result.Outcome.WON, duel.result.outcome)
    }

    @Test
    fun anAbortedDuelCountsTheRestAsUnsolved() {
        val duel = friendDuel(10, 10, 10, 10, 10)
        duel.rounds[0].solve(3000)
        duel.rounds[0].finish()
        // Only round 0 was finished, so abortIndex is 1 and the player's single solve loses to the
        // opponent's five.
        duel.abort(true)
        assertTrue(duel.isCompleted)
        assertEquals(1, duel.abortIndex)
        assertTrue(duel.result.isLostByScore)
    }

    @Test
    fun aFriendDuelIsStoredAndParcelledWithItsRounds() {
        val duel = friendDuel(12, 0, 3, 4, 5)
        duel.rounds[0].startTimeMillis = System.currentTimeMillis()
        duel.rounds[0].solve(8000)
        duel.rounds[0].finish()
        duel.rounds[0].hasSeenResult = true

        val storage = DuelStorage(RuntimeEnvironment.getApplication())
        storage.saveDuel(duel)
        // Saved as a friend duel, it is found only under FRIEND mode.
        assertNull(storage.loadCurrentDuel(Duel.Mode.COMPETITION))
        val loaded = storage.loadCurrentDuel(Duel.Mode.FRIEND)!!

        val parcel = Parcel.obtain()
        loaded.writeToParcel(parcel, 0)
        // Rewinds the parcel so reading starts at the first value written.
        parcel.setDataPosition(0)
        val copy = Duel.CREATOR.createFromParcel(parcel)

        assertEquals(Duel.Mode.FRIEND, copy.mode)
        assertEquals(7L, copy.matchId)
        assertEquals(2, copy.duelNr)
        assertTrue(copy.isStarted)
        assertEquals(1, copy.currentRoundIndex)
        assertTrue(copy.rounds[0].hasSeenResult)
        assertEquals(listOf(8, 0, 0, 0, 0), copy.solutionSeconds)
        assertEquals(duel.getOpponentWins(5), copy.getOpponentWins(5))
    }
}
