/*
 * Puts the reveal joker button, and optionally a share button, on the quiz screen and handles
 * paying for a revealed letter. The constructor sizes both buttons to the keyboard key size, and
 * onPuzzleChanged must run before a reveal, because it sets the puzzle and the per-puzzle joker
 * storage. A tap opens a confirmation fragment; onChooseJoker then charges coins or opens the
 * shop, reveals a letter and stores its index so applySavedJokers can restore it. A timer bounces
 * the reveal button every ten seconds for non-premium players while input is free and the quiz
 * activity is resumed.
 */
package de.raltatia.whatsinthefoto.ui.controller;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.StringRes;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.core.QuizSingle;
import de.raltatia.whatsinthefoto.entity.manager.PuzzleManager;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.prestige.PrestigeRepository;
import de.raltatia.whatsinthefoto.solving.LetterReveal;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.JokerAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsPreferences;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.tracking.measurement.usecase.MeasureJokers;
import de.raltatia.whatsinthefoto.ui.activity.Quiz;
import de.raltatia.whatsinthefoto.ui.activity.lifecycle.DefaultActivityLifecycleListener;
import de.raltatia.whatsinthefoto.ui.fragment.JokerFragment;
import de.raltatia.whatsinthefoto.ui.shop.ShopActivity;
import de.raltatia.whatsinthefoto.ui.viewmodel.SolutionViewModel;
import de.raltatia.whatsinthefoto.ui.widget.KeyboardView;
import de.raltatia.whatsinthefoto.util.DebouncingOnClickListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The reveal joker of the single player quiz: asks for confirmation, pays it with coins and locks a correct letter
 * in the solution. With the share joker (A/B test) the share button stands beside it.
 */
public class JokerController extends DefaultActivityLifecycleListener implements JokerFragment.JokerListener {
  private final SolutionViewModel solutionViewModel;
  private final QuizSingle quiz;
  private final SoundAdapter sound;
  private final DatabaseAdapter database;
  private final PrestigeRepository prestigeRepository;
  private final SettingsPreferences settings;
  private final boolean isDailyPuzzle;
  private final Tracker tracker;
  private final MeasureJokers measureJokers;
  private final String crossPlatformShop;

  /**
   * Set through setInputBlocked; while true, taps only play the wrong-word sound and no bounce
   * timer runs.
   */
  private boolean isInputBlocked = false;

  private final ImageView ivJokerReveal;
  private final ObjectAnimator bounceReveal;
  /**
   * Both stay null until onPuzzleChanged; applySavedJokers, onChooseJoker and a reveal tap
   * dereference them.
   */
  private JokerAdapter jokerAdapter;
  private Timer timerReveal;
  private PuzzleManager puzzleManager;

  public JokerController(SolutionViewModel solutionViewModel, QuizSingle quiz, SoundAdapter sound, DatabaseAdapter database,
      PrestigeRepository prestigeRepository, SettingsPreferences settings, boolean isDailyPuzzle, Tracker tracker,
      MeasureJokers measureJokers, boolean isShareJokerEnabled, String crossPlatformShop) {
    this.solutionViewModel = solutionViewModel;
    this.quiz = quiz;
    this.sound = sound;
    this.database = database;
    this.prestigeRepository = prestigeRepository;
    this.settings = settings;
    this.isDailyPuzzle = isDailyPuzzle;
    this.tracker = tracker;
    this.measureJokers = measureJokers;
    this.crossPlatformShop = crossPlatformShop;

    quiz.bindComponentToLifecycle(this);

    // Buttons take the keyboard's key size so they line up with the keys as squares of that side.
    int buttonSideLength = ((KeyboardView) quiz.findViewById(R.id.keyboardView)).getKeySize();

    ivJokerReveal = quiz.findViewById(R.id.ivJokerReveal);
    initJokerButton(ivJokerReveal, buttonSideLength);
    ivJokerReveal.setOnClickListener(new OnClickRevealListener());
    bounceReveal = createObjectAnimator(ivJokerReveal);

    ImageView ivShare = quiz.findViewById(R.id.ivShare);
    initJokerButton(ivShare, buttonSideLength);
    // The share button is only sized and shown or hidden here; no click listener is set on it in
    // this class.
    ivShare.setVisibility(isShareJokerEnabled ? View.VISIBLE : View.GONE);
  }

  private static ObjectAnimator createObjectAnimator(ImageView ivJoker) {
    // One start() hops the button from 0 to -100 pixels and back in 400 ms; with the default
    // repeat count the animation plays once per start, and the timer supplies the repetition.
    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ivJoker, "translationY", 0, -100, 0);
    objectAnimator.setInterpolator(new BounceInterpolator());
    objectAnimator.setDuration(400);
    objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
    return objectAnimator;
  }

  private static void initJokerButton(ImageView ivJoker, int buttonSideLength) {
    // Edits the existing layout params in place; the cast fails if the button's parent is not a
    // RelativeLayout.
    RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) ivJoker.getLayoutParams();
    layout.width = buttonSideLength;
    layout.height = buttonSideLength;
  }

  public void setInputBlocked(boolean isInputBlocked) {
    this.isInputBlocked = isInputBlocked;
    if (isInputBlocked) {
      stopJokerButtonTimers();
    } else if (!settings.isPremium()) {
      startJokerButtonTimers();
    }
  }

  public void onPuzzleChanged(PuzzleManager puzzleManager) {
    this.puzzleManager = puzzleManager;
    // The joker storage is tied to this puzzle, so indices saved before stay apart from other
    // puzzles.
    jokerAdapter = database.jokerAdapter(puzzleManager);
  }

  /** Locks again the letters that jokers revealed before in this puzzle. */
  public void applySavedJokers() {
    // Replays every stored index through the view model; with no saved jokers the loop does
    // nothing.
    for (int solutionIndex : jokerAdapter.getShowIndices()) {
      solutionViewModel.revealLetter(solutionIndex);
    }
  }

  @Override public void onResumeActivity(Activity activity) {
    // The timer runs only while a Quiz activity is resumed, the player is not premium and input is
    // free; every other resumed activity stops it.
    if (!(activity instanceof Quiz)) {
      stopJokerButtonTimers();
    } else if (!settings.isPremium() && !isInputBlocked) {
      startJokerButtonTimers();
    } else {
      stopJokerButtonTimers();
    }
  }

  @Override public void onPauseActivity(Activity activity) {
    stopJokerButtonTimers();
  }

  @Override public void onChooseJoker(Joker joker) {
    // Example: cost 60 with 59 coins opens the shop and spends nothing; with 100 coins a letter is
    // revealed and 40 remain.
    if (database.getCoinsCount() < joker.cost) {
      quiz.startActivity(ShopActivity.Companion.obtainIntent(quiz, true, crossPlatformShop));
      return;
    }

    LetterReveal.RevealedLetter revealedLetter = solutionViewModel.revealCorrectLetter();
    // A null result means no letter was revealed, so no coins are charged and nothing is logged.
    if (revealedLetter != null) {
      // The index is stored before coins are taken, so applySavedJokers can lock this letter again
      // on a later visit.
      jokerAdapter.addShowIndices(revealedLetter.getSolutionIndex());
      database.addCoins(-joker.cost);
      sound.joker();
      measureJokers.execute();
      if (isDailyPuzzle) {
        tracker.logDidUseRevealJokerInDaily(puzzleManager.getPuzzleId(), database.getLevel());
      } else {
        tracker.logDidUseRevealJoker(puzzleManager.getPuzzleId(), database.getLevel());
      }
    }
  }

  /**
   * Debounced, so a quick double tap does not open two confirmation fragments; the confirmed
   * choice comes back through onChooseJoker.
   */
  private class OnClickRevealListener extends DebouncingOnClickListener {
    @Override public void onDebouncedClick(View v) {
      if (isInputBlocked) {
        sound.wrongWord();
      } else {
        if (isDailyPuzzle) {
          tracker.logTryUseRevealJokerInDaily(puzzleManager.getPuzzleId(), database.getLevel());
        } else {
          tracker.logTryUseRevealJoker(puzzleManager.getPuzzleId(), database.getLevel());
        }
        JokerFragment.newInstance(Joker.REVEAL).show(quiz.getSupportFragmentManager(), null);
      }
    }
  }

  private void startJokerButtonTimers() {
    // Cancels any running timer first, so at most one bounce timer exists per controller.
    stopJokerButtonTimers();
    timerReveal = new Timer();
    // First bounce after 10 seconds, then every 10 seconds; the task runs on the timer's own
    // thread, so the animation is posted to the UI thread.
    timerReveal.scheduleAtFixedRate(new TimerTask() {
      @Override public void run() {
        quiz.runOnUiThread(new Runnable() {
          @Override public void run() {
            // Skips the bounce while the reward layer is shown or the button is disabled, without
            // stopping the timer.
            if (quiz.isShowingRewardLayer() || !ivJokerReveal.isEnabled()) {
              return;
            }
            bounceReveal.start();
          }
        });
      }
    }, 10000, 10000);
  }

  private void stopJokerButtonTimers() {
    // A cancelled Timer cannot be scheduled again, so startJokerButtonTimers always builds a new
    // one; the field keeps the old reference after cancel.
    if (timerReveal != null) {
      timerReveal.cancel();
      timerReveal.purge();
    }
  }

  public enum Joker {
    /**
     * Cost is in coins and is checked against, then subtracted from, the coin count; the string
     * resource is the confirmation text.
     */
    REVEAL(60, R.string.jokerRevealAlert);

    public final int cost;
    @StringRes public final int description;

    Joker(int cost, @StringRes int description) {
      this.cost = cost;
      this.description = description;
    }
  }
}
