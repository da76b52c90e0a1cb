/*
 * Assembles a practice duel from local data, with one round per puzzle from fiveRandomLocalPuzzles
 * and that puzzle's solution letters shuffled by a LetterMix over the configured alphabet. Outcome
 * rankings and the opponent are built in place, and the opponent's name comes from a string
 * resource. Each load call fetches puzzles anew.
 */
package de.raltatia.whatsinthefoto.model

import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.WhatsInTheFoto
import de.raltatia.whatsinthefoto.entity.Duel
import de.raltatia.whatsinthefoto.entity.DuelRound
import de.raltatia.whatsinthefoto.entity.Opponent
import de.raltatia.whatsinthefoto.entity.Ranking
import de.raltatia.whatsinthefoto.solving.LetterMix
import de.raltatia.whatsinthefoto.storage.config.LetterConfig
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import de.raltatia.whatsinthefoto.storage.duel.UserStorage
import java.util.EnumMap
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DuelTutorialLoader @Inject constructor(
    private val databaseAdapter: DatabaseAdapter,
    private val userStorage: UserStorage,
    alphabet: LetterConfig,
    private val app: WhatsInTheFoto
) {
    /**
     * Uses the one-argument LetterMix constructor, unlike the twelve-key mix in LetterMixProvider.
     */
    private val letterMix = LetterMix(alphabet.alphabet)

    fun load(): Duel {
        // An EnumMap is keyed by outcome; only WON gets createNonLegendRanking(1, 1), while LOST
        // and DRAWN both use (0, 1).
        val results = EnumMap<Duel.Result.Outcome, Ranking>(Duel.Result.Outcome::class.java)
        results.putAll(arrayOf(
            Duel.Result.Outcome.LOST to Ranking.createNonLegendRanking(0, 1),
            Duel.Result.Outcome.DRAWN to Ranking.createNonLegendRanking(0, 1),
            Duel.Result.Outcome.WON to Ranking.createNonLegendRanking(1, 1)
        ))

        val rounds = ArrayList<DuelRound>()
        val fiveRandomPuzzles = databaseAdapter.fiveRandomLocalPuzzles()
        for (i in fiveRandomPuzzles) {
            // The round count equals the number of puzzles returned.
            val round = DuelRound(i.id, listOf(0, 1, 2, 3),
                    letterMix.mixedLetters(i.solution), 30000, false)
            rounds.add(round)
        }
        return Duel(-1,
                Opponent(null, app.getString(R.string.duelTutorialOpponentName), Ranking.createNonLegendRanking(0, 1)),
                rounds,
                results,
                0,
                true)
    }
}
