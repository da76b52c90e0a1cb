/*
 * Supplies the duel to play in friend mode. A FRIEND duel already held in DuelStorage is returned
 * as is. Otherwise a new one is built from the friend game's last match: the opponent gets an
 * initial ranking, the rounds come from Mapper using the match's puzzles and the opponent's
 * solution seconds as ghost times, and a final flag records whether those seconds exist.
 */
package de.raltatia.whatsinthefoto.model;

import de.raltatia.whatsinthefoto.entity.Duel;
import de.raltatia.whatsinthefoto.entity.DuelRound;
import de.raltatia.whatsinthefoto.entity.FriendGame;
import de.raltatia.whatsinthefoto.entity.Opponent;
import de.raltatia.whatsinthefoto.entity.Ranking;
import de.raltatia.whatsinthefoto.remote.api.dto.Mapper;
import de.raltatia.whatsinthefoto.storage.duel.DuelStorage;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FriendDuelLoader {

    private final DuelStorage storage;
    private final Mapper mapper;

    @Inject
    public FriendDuelLoader(
            DuelStorage storage,
            Mapper mapper
    ) {
        this.storage = storage;
        this.mapper = mapper;
    }

    public Duel load(FriendGame friendGame) {
        // A stored duel wins, so the friendGame argument is ignored whenever one exists.
        final Duel duel = storage.loadCurrentDuel(Duel.Mode.FRIEND);
        if (duel != null) {
            return duel;
        }
        return createDuel(friendGame);
    }

    private Duel createDuel(FriendGame friendMatch) {
        // The friend game must have a last match; its duel number, puzzles and opponent times all
        // come from it.
        FriendGame.FriendMatch lastMatch = friendMatch.getLastMatch();
        return Duel.createFriendDuel(
                friendMatch.getId(),
                lastMatch.getDuelNr(),
                new Opponent(
                        friendMatch.getOpponent().getId(),
                        friendMatch.getOpponent().getName(),
                        Ranking.createInitialRanking()
                ),
                createRounds(lastMatch),
                lastMatch.getOpponentSolutionSeconds() != null
        );
    }

    private List<DuelRound> createRounds(FriendGame.FriendMatch detail) {
        final List<Integer> ghostSeconds;
        if (detail.getOpponentSolutionSeconds() != null) {
            ghostSeconds = detail.getOpponentSolutionSeconds();
        } else {
            // With no opponent times, five zero times are passed to the mapper as ghost seconds.
            ghostSeconds = Arrays.asList(0, 0, 0, 0, 0);
        }

        return mapper.mapDuelRounds(ghostSeconds, detail.getPuzzles());
    }
}
