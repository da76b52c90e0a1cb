/*
 * Builds and checks the 12-letter key rows for puzzles. generate() starts with the solution
 * letters, pads them with random letters from the configured alphabet, and shuffles unless
 * tutorial mode applies to a non-daily puzzle. hasValidKeyPermutation() drops the positions taken
 * by remove jokers from a stored row and checks that the rest still holds each solution letter as
 * often as the solution needs it.
 */
package de.raltatia.whatsinthefoto.storage.database;

import de.raltatia.whatsinthefoto.buildtype.TutorialModeCondition;
import de.raltatia.whatsinthefoto.entity.DailyPuzzle;
import de.raltatia.whatsinthefoto.entity.Puzzle;
import de.raltatia.whatsinthefoto.storage.config.LetterConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

public class KeyPermutationGenerator {

    public static final int KEY_COUNT = 12;
    /**
     * Shared by all instances; while true, the next hasValidKeyPermutation call reports invalid
     * and resets it.
     */
    private static boolean hasTutorialModeChanged = false;

    private static class Characters {
        static List<Character> fromString(final String s) {
            final List<Character> list = new ArrayList<>(s.length());
            for (int i = 0; i < s.length(); i++) {
                list.add(s.charAt(i));
            }
            return list;
        }

        static String toString(final List<Character> list) {
            final StringBuilder builder = new StringBuilder(list.size());
            for (final Character c : list) {
                builder.append(c.charValue());
            }
            return builder.toString();
        }
    }

    private final LetterConfig keyConfig;
    private final TutorialModeCondition tutorialModeCondition;

    @Inject
    public KeyPermutationGenerator(LetterConfig keyConfig, TutorialModeCondition tutorialModeCondition) {
        this.keyConfig = keyConfig;
        this.tutorialModeCondition = tutorialModeCondition;
    }

    public String generate(final Puzzle puzzle) {
        final List<Character> letters = new ArrayList<>(KEY_COUNT);
        final List<Character> alphabet = Characters.fromString(keyConfig.getAlphabet());
        final List<Character> solution = Characters.fromString(puzzle.getSolution());

        // Solution letters come first, so every one of them is on the keys; a solution of 12 or
        // more letters gets no padding and keeps its full length.
        letters.addAll(solution);

        final Random rand = new Random();
        while (letters.size() < KEY_COUNT) {
            // Padding letters are drawn with replacement, so they may repeat each other or letters
            // of the solution.
            letters.add(alphabet.get(rand.nextInt(alphabet.size())));
        }

        // Without a shuffle, the solution stays spelled out in order in the first positions,
        // followed by the random padding.
        if(puzzle instanceof DailyPuzzle || !tutorialModeCondition.isEnabled()) {
            Collections.shuffle(letters);
        }

        return Characters.toString(letters);
    }

    public boolean hasValidKeyPermutation( Puzzle p, List<Integer> removeJokerIndices){
        boolean validKeyPermutation = false;

        final String keyPermutation = p.getMixedLetters();
        final String solution = p.getSolution();
        if(keyPermutation != null && keyPermutation.length() == KEY_COUNT && !hasTutorialModeChanged ) {
            validKeyPermutation = true;
            final List<Character> keyLetters = new ArrayList<>();

            for(int position = 0; position < keyPermutation.toCharArray().length; position++) {
                if(!removeJokerIndices.contains(position)) {
                    keyLetters.add(keyPermutation.charAt(position));
                }
            }
            for(int position = 0; position < solution.toCharArray().length && validKeyPermutation; position++) {
                char solutionLetterAtPosition = solution.charAt(position);
                // Removing one matching key per solution letter checks counts as well as presence:
                // for solution "AAB" the remaining keys need two A and one B, and the loop stops
                // at the first letter that finds no match.
                validKeyPermutation = keyLetters.remove(Character.valueOf(solutionLetterAtPosition));
            }
        } else {
            // we consumed the info ...
            hasTutorialModeChanged = false;
        }
        return validKeyPermutation;
    }

}
