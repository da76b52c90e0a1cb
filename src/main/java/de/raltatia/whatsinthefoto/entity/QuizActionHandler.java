/*
 * Per-puzzle actions taken by the Quiz screen: choosing the next screen, counting played levels
 * toward interstitial ads, and logging each joker attempt.
 */
package de.raltatia.whatsinthefoto.entity;

import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.activity.Quiz;
import de.raltatia.whatsinthefoto.ui.controller.interstitials.InterstitialController;

public interface QuizActionHandler {
    void startNextActivity(Quiz origin, String eventId);
    void incCountOfLevels(InterstitialController interstitialController);
    void trackRevealJoker(Tracker tracker, int levelId, int levelNr);
    void trackRemoveJoker(Tracker tracker, int levelId, int levelNr);
}
