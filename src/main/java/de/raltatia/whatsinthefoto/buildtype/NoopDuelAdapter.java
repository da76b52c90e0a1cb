/*
 * DuelAdapter that ignores every call: update, draw, lose and win do nothing, and getSolution
 * returns an empty string rather than null.
 */
package de.raltatia.whatsinthefoto.buildtype;

import de.raltatia.whatsinthefoto.entity.Duel;
import de.raltatia.whatsinthefoto.entity.Puzzle;
import de.raltatia.whatsinthefoto.ui.activity.QuizDuel;

public class NoopDuelAdapter implements DuelAdapter {
    @Override
    public void update(QuizDuel quizDuel, Duel currentDuel, Puzzle puzzle) {

    }

    @Override
    public void draw() {

    }

    @Override
    public void lose() {

    }

    @Override
    public String getSolution() {
        return "";
    }

    @Override
    public void win() {

    }
}
