/*
 * Contract for duel handling: update takes quiz, duel and puzzle state, draw, lose and win report
 * outcomes, and getSolution returns text.
 */
package de.raltatia.whatsinthefoto.buildtype;

import de.raltatia.whatsinthefoto.entity.Duel;
import de.raltatia.whatsinthefoto.entity.Puzzle;
import de.raltatia.whatsinthefoto.ui.activity.QuizDuel;

public interface DuelAdapter {
    void update(QuizDuel quizDuel, Duel currentDuel, Puzzle puzzle);

    void draw();

    void lose();

    String getSolution();

    void win();
}
