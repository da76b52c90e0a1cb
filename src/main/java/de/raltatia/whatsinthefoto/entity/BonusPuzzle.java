/*
 * Defines the bonus (daily) puzzle, a Puzzle whose challenge id and hint count are fixed at zero
 * and which adds four description texts and a date. It replaces the two hooks from Puzzle: the
 * metadata points storage at the "BonusPuzzle" table with a reward of 16 coins, and the quiz
 * action handler sends the player to the tutorial congratulation screen or to the main screen
 * instead of the next quiz. The handler gets its DatabaseAdapter through Dagger injection in its
 * constructor. It logs joker use with the daily-specific tracker calls.
 */
package de.raltatia.whatsinthefoto.entity;

import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.storage.BonusPuzzleImageInfo;
import de.raltatia.whatsinthefoto.storage.PuzzleImageInfo;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.activity.BonusPuzzleTutorialCongratulation;
import de.raltatia.whatsinthefoto.ui.activity.Main;
import de.raltatia.whatsinthefoto.ui.activity.Quiz;
import de.raltatia.whatsinthefoto.ui.controller.interstitials.InterstitialController;

import javax.inject.Inject;

public class BonusPuzzle extends Puzzle
{
    /**
     * Level threshold exposed to other code; it is not read inside this class.
     */
    public static final int MINIMUM_LEVEL_FOR_DAILY_PUZZLE = 10;
    public static final int COINS_REWARD = 16;
    public static final String TUTORIAL_DATE = "ZZZZ-ZZ-ZZ";

    public final String description1;
    public final String description2;
    public final String description3;
    public final String description4;
    public final String date;

    public BonusPuzzle(int id, int poolId, String copyright1, String copyright2, String copyright3, String copyright4, String solution,
                       boolean solved, String keyPermutation, String description1, String description2, String description3, String description4, String date)
    {
        // Bonus puzzles belong to no challenge and start with no hints, so both the challengeId
        // and countHints arguments are passed as 0.
        super(id, poolId, 0, copyright1, copyright2, copyright3, copyright4, solution, solved, keyPermutation, 0);
        this.description1 = description1;
        this.description2 = description2;
        this.description3 = description3;
        this.description4 = description4;
        this.date = date;
    }

    @Override
    protected PuzzleMetadata createPuzzleMetadata()
    {
        // Unlike Puzzle's metadata, this one keeps no cached PuzzleImageInfo, so each
        // getPuzzleImageInfo call builds a new one.
        return new PuzzleMetadata()
        {
            private PuzzleImageInfo.PuzzleImageInfoCreator puzzleImageInfoCreator;
            @Override
            public void receivePuzzleImageInfoCreator(PuzzleImageInfo.PuzzleImageInfoCreator puzzleImageInfoCreator)
            {
                this.puzzleImageInfoCreator = puzzleImageInfoCreator;
            }

            @Override
            public PuzzleImageInfo getPuzzleImageInfo()
            {
                // BonusPuzzleImageInfo is expected to call receivePuzzleImageInfoCreator on this
                // object, setting the field read on the next line. If it does not, that field is
                // still null and the next line throws.
                BonusPuzzleImageInfo.givePuzzleImageInfoCreatorTo(this, BonusPuzzle.this);
                return puzzleImageInfoCreator.createPuzzleImageInfo();
            }

            @Override
            public String getTableName()
            {
                return "BonusPuzzle";
            }

            @Override
            public int getCoinsReward()
            {
                return COINS_REWARD;
            }
        };
    }

    @Override
    protected QuizActionHandler createQuizActionHandler()
    {
        return new BonusQuizActionHandler();
    }

    public static class BonusQuizActionHandler implements QuizActionHandler
    {
        @Inject
        DatabaseAdapter db;

        /**
         * Private, so instances come only from BonusPuzzle.createQuizActionHandler.
         */
        private BonusQuizActionHandler()
        {
            // Fills db through the generated members injector. This must run before
            // startNextActivity, which reads db.
            Components.getApplicationComponent().inject(this);
        }

        @Override
        public void startNextActivity(Quiz origin, String eventId)
        {
            // The database flag picks the screen: the congratulation screen after the bonus
            // tutorial, otherwise the main screen. Neither path starts another Quiz.
            if (db.isFirstTimeAfterBonusTutorial())
            {
                BonusPuzzleTutorialCongratulation.start(origin, eventId);
            }
            else
            {
                Main.start(origin, false);
            }
        }

        /**
         * Does nothing, so bonus puzzles do not raise the session level count or the count of
         * levels without ads that DefaultQuizActionHandler updates.
         */
        @Override
        public void incCountOfLevels(InterstitialController interstitialController) {
        }

        @Override
        public void trackRevealJoker(Tracker tracker, int levelId, int levelNr) {
            tracker.logTryUseRevealJokerInDaily(levelId, levelNr);
        }

        @Override
        public void trackRemoveJoker(Tracker tracker, int levelId, int levelNr) {
            tracker.logTryUseRemoveJokerInDaily(levelId, levelNr);
        }
    }
}
