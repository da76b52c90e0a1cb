package de.raltatia.whatsinthefoto.entity;

import android.support.annotation.Nullable;

import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.storage.PuzzleImageInfo;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.activity.Quiz;
import de.raltatia.whatsinthefoto.ui.controller.interstitials.InterstitialController;

public class Puzzle
{
    /**
     * Coin reward for a regular puzzle, returned by the default metadata's getCoinsReward.
     */
    public final static int COINS_REWARD = 4;

	public final int id;
	public final int poolId;
	public final int challengeId;
	public final String copyright1;
	public final String copyright2;
	public final String copyright3;
	public final String copyright4;
	public final String solution;
	public final boolean solved;
	public final String keyPermutation;
	public final int countHints;

    /**
     * Transient, so default Java serialization skips these fields. They are null again after
     * deserialization and get rebuilt on the next getter call.
     */
    private transient PuzzleMetadata puzzleMetadata;
    private transient QuizActionHandler quizActionHandler;

	public Puzzle(int id, int poolId, int challengeId, String copyright1, String copyright2, String copyright3, String copyright4,
		String solution, boolean solved, String keyPermutation, int countHints)
	{
		this.id = id;
		this.poolId = poolId;
		this.challengeId = challengeId;

		this.copyright1 = copyright1;
		this.copyright2 = copyright2;
		this.copyright3 = copyright3;
		this.copyright4 = copyright4;

		this.solution = solution;
		this.solved = solved;

		this.keyPermutation = keyPermutation;
		this.countHints = countHints;
	}

    /**
     * Built on the first call and returned on each later call. Calls from several threads are not
     * synchronized.
     */
    public PuzzleMetadata getMetadata() {
        if (puzzleMetadata == null) {
            puzzleMetadata = createPuzzleMetadata();
        }
        return puzzleMetadata;
    }

    public QuizActionHandler getQuizActionHandler() {
        if (quizActionHandler == null) {
            quizActionHandler = createQuizActionHandler();
        }

        return quizActionHandler;
    }

    /**
     * Hook for subclasses; BonusPuzzle returns its own handler here.
     */
    protected QuizActionHandler createQuizActionHandler() {
        return new DefaultQuizActionHandler();
    }

    protected PuzzleMetadata createPuzzleMetadata() {
        return new PuzzleMetadata() {
            private PuzzleImageInfo puzzleImageInfo;
            private PuzzleImageInfo.PuzzleImageInfoCreator puzzleImageInfoCreator;

            @Override
            public void receivePuzzleImageInfoCreator(PuzzleImageInfo.PuzzleImageInfoCreator puzzleImageInfoCreator) {
                this.puzzleImageInfoCreator = puzzleImageInfoCreator;
            }

            @Override
            public PuzzleImageInfo getPuzzleImageInfo() {
                // Caches the info, so the creator handshake runs only on the first call.
                if (puzzleImageInfo == null) {
                    // The callback is expected to call receivePuzzleImageInfoCreator on this
                    // object, which sets the creator used on the next line.
                    PuzzleImageInfo.givePuzzleImageInfoCreatorTo(this, Puzzle.this);
                    puzzleImageInfo = puzzleImageInfoCreator.createPuzzleImageInfo();
                }

                return puzzleImageInfo;
            }

            @Override
            public String getTableName() {
                return "Puzzle";
            }

            @Override
            public int getCoinsReward() {
                return COINS_REWARD;
            }
        };
    }

    /**
     * Handler for regular puzzles: it goes on to another quiz and counts levels toward ads.
     */
    static class DefaultQuizActionHandler implements QuizActionHandler {

        @Override
        public void startNextActivity(Quiz origin, @Nullable String eventId) {
            // Starts loading the interstitial before the next Quiz opens.
            origin.getInterstitialController().load();
            origin.startActivity(Quiz.obtainIntent(origin, false));
        }

        @Override
        public void incCountOfLevels(InterstitialController interstitialController) {
            final WhatsInTheFoto app = WhatsInTheFoto.getInstance();
            final int level = app.getDatabaseAdapter().getLevel();
            // In a later session every level is counted. In the first session a level counts only
            // when the level is above the ad minimum. For example, with a minimum of 5, level 3 is
            // skipped and level 6 is counted.
            if (!app.isFirstSession() || level > InterstitialController.getMinLevelForAds()) {
                app.incCountOfLevelsPlayedInSession();
            }

            // Runs whatever the condition above decides.
            interstitialController.incCountOfLevelsWithoutAds();
        }

        @Override
        public void trackRevealJoker(Tracker tracker, int levelId, int levelNr) {
            tracker.logTryUseRevealJoker(levelId, levelNr);
        }

        @Override
        public void trackRemoveJoker(Tracker tracker, int levelId, int levelNr) {
            tracker.logTryUseRemoveJoker(levelId, levelNr);
        }
    }

}
