/*
 * Connects the on-screen keyboard to the solution slots so the player can type an answer, and
 * reports the result. The constructor injects services, snapshots any letters already in the
 * solution view, and wires the keyboard and slot listeners. Each puzzle change stores the puzzle,
 * challenge and event and rebuilds keys and slots from the joker state. A correct answer is saved
 * to the database before the nested solve event informs its listeners. The first listener
 * registered on that event is the tracking listener.
 */
package de.raltatia.whatsinthefoto.ui.controller;

import android.graphics.Point;
import android.support.annotation.Nullable;

import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.BonusPuzzle;
import de.raltatia.whatsinthefoto.entity.Challenge;
import de.raltatia.whatsinthefoto.entity.Event;
import de.raltatia.whatsinthefoto.entity.EventGoal;
import de.raltatia.whatsinthefoto.entity.Puzzle;
import de.raltatia.whatsinthefoto.events.PuzzleChangedEvent;
import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.sharing.config.ShareChannelConfig;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.JokerAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.TutorialModeCondition;
import de.raltatia.whatsinthefoto.ui.controller.interstitials.InterstitialController;
import de.raltatia.whatsinthefoto.ui.widget.KeyboardView;
import de.raltatia.whatsinthefoto.ui.widget.SolutionView;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Controls and mediates between the keyboard and solution views in order
 * for the player to proceed actually playing.
 */
public class SolutionInputController implements PuzzleChangedEvent.OnPuzzleChangedListener {

    /**
     * Event whose listeners learn when the puzzle is solved or a wrong letter is placed; only this
     * controller raises it, through the private notify methods.
     */
    public static class SolutionEvent extends de.raltatia.whatsinthefoto.events.core.Event<SolutionEvent.Listener> {
        public interface Listener {
            public void onSolved(Puzzle currently, @Nullable Challenge challenge);
            public void onWrongLetter(Point location);
        }

        /**
         * Hands raise a caller that passes the puzzle and the challenge as re-read after solving
         * to each listener.
         */
        private void notifyOnSolved(final Puzzle playedPuzzle, @Nullable final Challenge playedChallengeAfterSolving) {
            raise(new ListenerCaller<Listener>() {
                @Override
                public void callListener(Listener listener) {
                    listener.onSolved(playedPuzzle, playedChallengeAfterSolving);
                }
            });
        }

        private void notifyOnWrongLetter(final Point locationOnScreen) {
            raise(new ListenerCaller<Listener>() {
                @Override
                public void callListener(Listener listener) {
                    listener.onWrongLetter(locationOnScreen);
                }
            });
        }
    }

    /**
     * Listener registered first, in the constructor, which records tracking for each solved
     * puzzle; it ignores wrong letters.
     */
    private static class TrackingListener implements SolutionEvent.Listener {

        private DatabaseAdapter db;
        private Tracker tracker;
        private SettingsStorage settings;

        public TrackingListener(DatabaseAdapter db, Tracker tracker, SettingsStorage settings) {
            this.db = db;
            this.tracker = tracker;
            this.settings = settings;
        }

        @Override
        public void onSolved(Puzzle playedPuzzle, @Nullable Challenge challenge) {
            // Read after the database has stored the solve, since the event is raised only after
            // solvePuzzle.
            int level = db.getLevel();

            // track solved puzzles
            tracker.levelCount(level);
            // Every tenth level also counts as a decade; for example level 20 logs the level
            // count, the decade count, levelPlayed and logLevel20Completed.
            if (level % 10 == 0) {
                tracker.levelDecadeCount(level);
            }
            if (playedPuzzle instanceof BonusPuzzle) {
                tracker.bonusLevelPlayed();
            } else {
                tracker.levelPlayed();
            }

            // track end of level hit at specific level
            switch (level) {
                case 10 : tracker.logLevel10Completed(); break;
                case 20: tracker.logLevel20Completed(); break;
                case 50 : tracker.logLevel50Completed(); break;
                case 100 : tracker.logLevel100Completed(); break;
                case 200 : tracker.logLevel200Completed(); break;

                // Level 75 is not a multiple of 10, so it only resets the seen flag.
                case 75 : {
                    // reset the sponsor pay info so it counts as unseen again
                    settings.setSeenSponsorPayInfo(false);
                }
                break;
            }
        }

        @Override
        public void onWrongLetter(Point location) {
            // do nothing
        }
    }

    /**
     * Injected by the application component in the constructor, before any other field is used.
     */
    @Inject TutorialModeCondition condition;
    @Inject DatabaseAdapter database;
    @Inject FlavorConfig flavorConfig;
    @Inject Tracker tracker;
    @Inject SettingsStorage settings;
    @Inject ShareChannelConfig shareChannelConfig;

    private final SolutionView solutionView;
    private final InterstitialController interstitialController;
    private KeyboardView keyboard;

    /**
     * Copy of the letters the solution view held when this controller was built; entries are
     * cleared to '\0' once applied.
     */
    @Nullable private final char[] initiallyEnteredLetters;
    @Nullable private Puzzle puzzle;
    @Nullable private Challenge challenge;
    @Nullable private Event event;
    private final SolutionEvent solutionEvent;

    public SolutionInputController(InterstitialController interstitialController, SolutionView solutionView, KeyboardView keyboardView, PuzzleChangedEvent puzzleChangedEvent) {
        Components.getApplicationComponent().inject(this);

        this.solutionView = solutionView;
        keyboard = keyboardView;
        this.interstitialController = interstitialController;
        // The clone keeps later typing in the solution view from changing this snapshot.
        if(SolutionView.getCurrentlyEnteredLetters() != null) {
            initiallyEnteredLetters = SolutionView.getCurrentlyEnteredLetters().clone();
        } else {
            initiallyEnteredLetters = null;
        }

        // Registers for puzzle changes; nothing is drawn until the first onPuzzleChanged sets the
        // puzzle.
        puzzleChangedEvent.addListener(this);

        solutionEvent = new SolutionEvent();
        solutionEvent.addListener(new TrackingListener(database, tracker, settings));
        keyboard.setOnKeyClickListener(new KeyClickListener());
        solutionView.setSolutionInputListener(new SlotInputListener());
    }

    public SolutionEvent solutionEvent() {
        return solutionEvent;
    }

    /**
     * Needs puzzle to be set, which onPuzzleChanged does first; builds slots and keys, then
     * applies jokers and restored letters in that order.
     */
    private void initKeys(JokerAdapter jokerAdapter) {
        solutionView.setSolution(puzzle.solution);
        keyboard.setKeys(puzzle.keyPermutation);

        // hide removed keys
        List<Integer> removeJokerIndices = jokerAdapter.getRemoveIndices();
        List<Integer> showJokerIndices = jokerAdapter.getShowIndices();
        // Remove-jokers hide keyboard positions directly.
        for (Integer index : removeJokerIndices) {
            keyboard.hide(index);
        }

        // prefill places
        String solution = puzzle.solution;
        int lenSolution = solution.length();
        for (int iSlot: showJokerIndices) {
            // ... for "show letters"
            if (iSlot < lenSolution && !solutionView.isLockedSlot(iSlot)) {
                char correctLetter = solution.charAt(iSlot);
                solutionView.lockSlot(iSlot, correctLetter);
                // Hides one visible key carrying the revealed letter so the keyboard stays in step
                // with the filled slots.
                keyboard.hide(keyboard.getVisibleKeyIndex(String.valueOf(correctLetter)));
            }
        }

        // prefill places ...
        applyInitiallyEnteredLettersOnce();

        keyboard.setEnabled(true);
    }

    private void applyInitiallyEnteredLettersOnce() {
        // ... from letters entered before this controller was created
        if(initiallyEnteredLetters != null) {
            for(int iSlot = 0; iSlot < initiallyEnteredLetters.length; iSlot++) {
                // A letter is placed only if a visible key still shows it; that key is hidden to
                // match.
                if(initiallyEnteredLetters[iSlot] != '\0') {
                    int iKey = keyboard.getVisibleKeyIndex(String.valueOf(initiallyEnteredLetters[iSlot]));
                    if(iKey >= 0) {
                        keyboard.hide(iKey);
                        solutionView.fillUnfilledSlot(iSlot, initiallyEnteredLetters[iSlot]);
                    }
                    // Cleared even when no key matched, so a later puzzle change never re-applies
                    // an old letter.
                    initiallyEnteredLetters[iSlot] = '\0';
                }
            }
        }
    }

    @Override
    public void onPuzzleChanged(Puzzle currently, @Nullable Challenge challenge, @Nullable Event event) {
        puzzle = currently;
        this.challenge = challenge;
        this.event = event;

        // Joker state is fetched per puzzle, so each puzzle gets its own hidden keys and revealed
        // slots.
        initKeys(database.getJokerAdapter(currently));
    }

    private class KeyClickListener implements KeyboardView.OnKeyClickListener {
        @Override
        public void onKeyClick(String letter, int position) {
            // Each key fills the next open slot with its letter and disappears.
            solutionView.fillNextSlot(letter.charAt(0));
            keyboard.hide(position);
        }
    }

    private class SlotInputListener implements SolutionView.SolutionInputListener {
        @Override
        public void onSlotCleared(String letter, int position) {
            // A cleared slot returns its letter to the keyboard and unlocks input after a wrong
            // solution disabled it.
            keyboard.showKey(letter);
            keyboard.setEnabled(true);
        }

        @Override
        public void onCorrectSolution() {
            // Stops further typing once the answer is right.
            keyboard.setEnabled(false);
            puzzle.getQuizActionHandler().incCountOfLevels(interstitialController);
            // take locale as prefered language for tracking
            String appLanguage = flavorConfig.getLanguage();
            String country = Locale.getDefault().getCountry();
            // English builds in the listed countries log the country code, otherwise the app
            // language; for example "en" in "GB" logs "GB" while "de" anywhere logs "de".
            if (appLanguage.equals("en") && (
                    country.equals("AU") || country.equals("GB") || country.equals("US") ||
                            country.equals("CA") || country.equals("IN") || country.equals("PH"))) {
                tracker.logShareConfig(country, shareChannelConfig.toString());
            } else {
                tracker.logShareConfig(appLanguage, shareChannelConfig.toString());
            }

            // When only one puzzle is missing to the next goal, this solve reaches it; with 2
            // goals reached the new goal is number 3.
            if (event != null && event.getCountNeededPuzzlesToReachNextGoal() == 1) {
                final EventGoal reachedGoal = EventGoal.fromEvent(event, event.getReachedGoals() + 1);
                tracker.logEventStickerWon(reachedGoal.getGoalNr());
                database.solvePuzzle(puzzle, reachedGoal);
            } else {
                database.solvePuzzle(puzzle);
            }
            Challenge challengeAfterSolving = null;
            if (challenge != null) {
                // Re-read after solving so listeners get the challenge state that includes this
                // solve.
                challengeAfterSolving = database.getChallenge(challenge.getId());
            }

            solutionEvent.notifyOnSolved(puzzle, challengeAfterSolving);
        }

        @Override
        public void onWrongSolution() {
            keyboard.setEnabled(false);
        }

        @Override
        public void onWrongLetter(Point location) {
            solutionEvent.notifyOnWrongLetter(location);
        }
    }
}
