package de.raltatia.whatsinthefoto.ui.controller;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.ads.DefaultActivityLifecycleListener;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.Challenge;
import de.raltatia.whatsinthefoto.entity.Event;
import de.raltatia.whatsinthefoto.entity.Puzzle;
import de.raltatia.whatsinthefoto.events.PuzzleChangedEvent;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.JokerAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.tracking.Tracker;
import de.raltatia.whatsinthefoto.ui.activity.Quiz;
import de.raltatia.whatsinthefoto.ui.activity.Shop;
import de.raltatia.whatsinthefoto.ui.fragment.JokerFragment;
import de.raltatia.whatsinthefoto.ui.widget.KeyboardView;
import de.raltatia.whatsinthefoto.ui.widget.SolutionView;
import de.raltatia.whatsinthefoto.util.DebouncingOnClickListener;
import de.raltatia.whatsinthefoto.util.Toasts;
import de.raltatia.whatsinthefoto.util.UiHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.inject.Inject;

public class JokerController extends DefaultActivityLifecycleListener implements PuzzleChangedEvent.OnPuzzleChangedListener {
  @Inject SoundAdapter sound;
  @Inject DatabaseAdapter database;
  @Inject SettingsStorage settings;
  @Inject Tracker tracker;

  private final Quiz quiz;
  private final FragmentManager fragmentManager;

  private boolean isInputBlocked = false;

  private KeyboardView keyboardView;
  private SolutionView solutionView;
  private ImageView ivJokerReveal;
  private ImageView ivJokerRemove;
  private ObjectAnimator bounceRemove;
  private ObjectAnimator bounceReveal;
  private JokerAdapter jokerAdapter;
  private Timer timerRemove;
  private Timer timerReveal;
  @Nullable private Puzzle puzzle;

  public JokerController(Quiz quiz) {
    this.quiz = quiz;
    this.fragmentManager = quiz.getSupportFragmentManager();
    bindViews(quiz);
    Components.getApplicationComponent().inject(this);

    quiz.puzzleChanged().addListener(this);

    quiz.bindComponentToLifecycle(this);

    int buttonSideLength = keyboardView.getKeySize();

    initJokerButton(ivJokerRemove, buttonSideLength, new OnClickRemoveListener());
    bounceRemove = createObjectAnimator(ivJokerRemove);
    initJokerButton(ivJokerReveal, buttonSideLength, new OnClickRevealListener());
    bounceReveal = createObjectAnimator(ivJokerReveal);
  }

  private void bindViews(Quiz quiz) {
    keyboardView = (KeyboardView) UiHelper.findById(quiz, R.id.kvKeyboard);
    solutionView = (SolutionView) UiHelper.findById(quiz, R.id.slSlotbar);
    ivJokerReveal = (ImageView) UiHelper.findById(quiz, R.id.ivJokerReveal);
    ivJokerRemove = (ImageView) UiHelper.findById(quiz, R.id.ivJokerRemove);
  }

  private static ObjectAnimator createObjectAnimator(ImageView ivJoker) {
    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ivJoker, "translationY", 0, -100, 0);
    objectAnimator.setInterpolator(new BounceInterpolator());
    objectAnimator.setDuration(400);
    objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
    return objectAnimator;
  }

  private static void initJokerButton(ImageView ivJoker, int buttonSideLength, View.OnClickListener onClickListener) {
    ivJoker.setOnClickListener(onClickListener);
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

  @Override public void onPuzzleChanged(Puzzle puzzle, @Nullable Challenge challenge, @Nullable Event event) {
    this.puzzle = puzzle;
    jokerAdapter = database.getJokerAdapter(puzzle);
  }

  @Override public void onResumeActivity(Activity activity) {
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
  
  public void tryJoker(Joker j, Puzzle p) {
    if (database.getCoinsCount() < j.cost) {
      quiz.startActivity(Shop.obtainIntent(quiz, true));
    } else {
      switch (j) {
        case REMOVE:
          doJokerRemove(p);
          break;
        case REVEAL:
          doJokerReveal(p);
        default:
      }
    }
  }

  private void doJokerRemove(Puzzle p) {
    int nRemoveJokersUsed = jokerAdapter.getRemoveJokerUsedCount();
    if (nRemoveJokersUsed < 2) {
      nRemoveJokersUsed++;
      List<String> keys = keyboardView.getKeys();
      Vector<String> wrongKeys = new Vector<>(keys);
      List<Integer> jokerIndices = jokerAdapter.getRemoveIndices();
      for (int i = jokerIndices.size() - 1; i >= 0; i--) {
        wrongKeys.remove(keys.get(jokerIndices.get(i)));
      }
      String solution = p.solution;
      for (int i = 0; i < solution.length(); i++) {
        wrongKeys.remove(String.valueOf(solution.charAt(i)));
      }
      Collections.shuffle(wrongKeys);
      int run = nRemoveJokersUsed > 1 ? wrongKeys.size() : wrongKeys.size() / 2;
      for (int i = 0; i < run; i++) {
        int index = keyboardView.getVisibleKeyIndex(wrongKeys.get(i));
        if (index > -1) {
          jokerAdapter.addRemoveIndices(index);
          keyboardView.hide(index);
        } else {
          if (solutionView.clearUnlockedSlot(wrongKeys.get(i))) {
            i--;
          }
        }
      }
      if (run > 0) {
        database.addCoins(-Joker.REMOVE.cost);
      }
      sound.joker();
    }
  }

  private void doJokerReveal(Puzzle p) {
    ArrayList<Integer> unlockedIndices = solutionView.getUnlockedSlotIndices();
    Collections.shuffle(unlockedIndices);
    int slotIndex = unlockedIndices.get(0);
    char correctCharacter = p.solution.charAt(slotIndex);
    String correctLetter = String.valueOf(p.solution.charAt(slotIndex));
    int keyIndex = keyboardView.getVisibleKeyIndex(correctLetter);
    if (keyIndex == -1) {
      solutionView.clearUnlockedSlot(correctLetter);
      keyIndex = keyboardView.getVisibleKeyIndex(correctLetter);
    }
    keyboardView.hide(keyIndex);
    jokerAdapter.addShowIndices(slotIndex);
    solutionView.lockSlot(slotIndex, correctCharacter);
    database.addCoins(-Joker.REVEAL.cost);
    sound.joker();
  }

  private class OnClickRemoveListener extends DebouncingOnClickListener {
    @Override public void onDebouncedClick(View v) {
      if (isInputBlocked) {
        sound.wrongWord();
      } else {
        int puzzleId = puzzle.id;
        int level = database.getLevel();
        if (jokerAdapter.getRemoveJokerUsedCount() >= 2) {
          Toasts.makeText(quiz, R.string.alertInfoNoFurtherLetterDeletable, Toast.LENGTH_LONG).show();
        } else {
          puzzle.getQuizActionHandler().trackRemoveJoker(tracker, puzzleId, level);
          JokerFragment.newInstance(Joker.REMOVE).show(fragmentManager, null);
        }
      }
    }
  }

  private class OnClickRevealListener extends DebouncingOnClickListener {
    @Override public void onDebouncedClick(View v) {
      if (!isInputBlocked) {
        int puzzleId = puzzle.id;
        int level = database.getLevel();
        puzzle.getQuizActionHandler().trackRevealJoker(tracker, puzzleId, level);
        JokerFragment.newInstance(Joker.REVEAL).show(fragmentManager, null);
      }
    }
  }

  private void startJokerButtonTimers() {
    stopJokerButtonTimers();
    timerReveal = new Timer();
    timerReveal.scheduleAtFixedRate(new TimerTask() {
      @Override public void run() {
        quiz.runOnUiThread(new Runnable() {
          @Override public void run() {
            if (quiz.isShowingRewardLayer() || !ivJokerReveal.isEnabled()) {
              return;
            }
            bounceReveal.start();
          }
        });
      }
    }, 10000, 10000);
    timerRemove = new Timer();
    timerRemove.scheduleAtFixedRate(new TimerTask() {
      @Override public void run() {
        quiz.runOnUiThread(new Runnable() {
          @Override public void run() {
            if (quiz.isShowingRewardLayer()) {
              return;
            }
            bounceRemove.start();
          }
        });
      }
    }, 10200, 10000);
  }

  private void stopJokerButtonTimers() {
    if (timerReveal != null) {
      timerReveal.cancel();
      timerReveal.purge();
    }
    if (timerRemove != null) {
      timerRemove.cancel();
      timerRemove.purge();
    }
  }
  
  public enum Joker {
    REMOVE(80, R.string.jokerRemoveAlert),
    REVEAL(60, R.string.jokerRevealAlert);

    public final int cost;
    @StringRes public final int description;

    Joker(int cost, @StringRes int description) {
      this.cost = cost;
      this.description = description;
    }
  }
}
