/*
 * Shows a toast with the current challenge's description and progress near the top of the screen
 * when the puzzle screen reports a puzzle change. The first report that carries a challenge shows
 * it once per process, and after that only a switch to a challenge with a different id shows it
 * again. The sound adapter comes from the application component in the constructor and is used
 * each time a hint appears.
 */
package de.raltatia.whatsinthefoto.ui.controller;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.widget.Toast;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.Challenge;
import de.raltatia.whatsinthefoto.entity.Event;
import de.raltatia.whatsinthefoto.entity.Puzzle;
import de.raltatia.whatsinthefoto.events.PuzzleChangedEvent;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.ui.widget.CurrentChallengeView;

import javax.inject.Inject;

public class CurrentChallengeHintController implements PuzzleChangedEvent.OnPuzzleChangedListener {
  private final Context context;
  /**
   * Static, so the flag is shared by every instance in the process; a controller created later
   * sees it already set and only shows a hint when the challenge changes within its own lifetime.
   */
  private static boolean hintShownInThisSession;
  private Challenge currentChallenge;
  private int posY;
  @Inject SoundAdapter sound;

  public CurrentChallengeHintController(Context context) {
    this.context = context;
    // Injection must happen here, before any puzzle change arrives, because showChallengeHint
    // plays a sound through the injected field.
    Components.getApplicationComponent().inject(this);

    Resources res = context.getResources();
    // Vertical toast offset in pixels: the sum of the two gap dimensions, used as the y offset
    // from the top in showChallengeHint.
    posY = res.getDimensionPixelSize(R.dimen.gapVeryBig);
    posY += res.getDimensionPixelSize(R.dimen.gapSmall);
  }

  @Override public void onPuzzleChanged(Puzzle puzzle, @Nullable Challenge challenge, @Nullable Event event) {
    // Puzzles without a challenge leave both the stored challenge and the session flag unchanged.
    if (challenge == null) {
      return;
    }
    // False on the first call of an instance, as there is nothing to compare yet. Example: ids 5,
    // 5, 7 in a fresh process show a hint on the first and third call only.
    boolean challengeChanged = currentChallenge != null && challenge.getId() != currentChallenge.getId(); 
    currentChallenge = challenge;

    // Show hint at first opening and after each challenge change:
    if (!hintShownInThisSession || challengeChanged) {
      hintShownInThisSession = true;
      showChallengeHint();
    }
  }

  private void showChallengeHint() {
    // A new view and toast are built for every hint; icons are hidden so only title and progress
    // text appear.
    CurrentChallengeView currentChallengeView = new CurrentChallengeView(context);
    currentChallengeView.setShowIcons(false);
    currentChallengeView.setChallengeTitle(currentChallenge.getDescription());
    currentChallengeView.setChallengeProgress(currentChallenge.getProgressDescription());
    Toast toast = new Toast(context);
    toast.setView(currentChallengeView);
    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, posY);
    toast.setDuration(Toast.LENGTH_LONG);

    // The sound plays right before the toast is queued.
    sound.challengeToast();
    toast.show();
  }
}
