/*
 * Shows the reward screen after the daily puzzle tutorial. The event id passed in the starting
 * Intent is looked up through EventAdapter, and that event's artifact is shown in a
 * PuzzleRewardView in front of a ray image that keeps rotating. The Next button plays a click and
 * moves on to Main's after-event-overview tutorial. Back presses and state restore are both
 * ignored, so Next is the screen's own way out.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.daily.event.Event;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;
import de.raltatia.whatsinthefoto.ui.widget.PuzzleRewardView;

import javax.inject.Inject;

public class DailyPuzzleTutorialCongratulation extends WhatsInTheFotoActivity {
  private static final String EXTRA_EVENT_ID = "eventId";

  @Inject EventAdapter eventAdapter;
  private View ivRayCircle;
  private PuzzleRewardView prvArtifact;

  public static void start(Activity currentActivity, String eventId) {
    final Intent tutorialCongratsIntent = new Intent(currentActivity, DailyPuzzleTutorialCongratulation.class);
    // CLEAR_TOP together with SINGLE_TOP reuses an instance already on the back stack and drops
    // the activities above it instead of stacking a second copy.
    tutorialCongratsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    tutorialCongratsIntent.putExtra(EXTRA_EVENT_ID, eventId);
    currentActivity.startActivity(tutorialCongratsIntent);
  }

  @Override
  protected void inject(ActivityComponent activityComponent) {
    activityComponent.inject(this);
  }

  @Override
  protected void bindViews() {
    ivRayCircle = findViewById(R.id.ivRayCircle);
    prvArtifact = (PuzzleRewardView) findViewById(R.id.prvArtifact);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_daily_puzzle_tutorial_congratulation);
    // A missing extra gives a null id, which is passed straight to eventAdapter.event.
    Event event = eventAdapter.event(getIntent().getStringExtra(EXTRA_EVENT_ID));
    prvArtifact.setRewardToEventArtifact(event);

    // One full turn, 0 to 360 degrees, every 10000 ms at constant speed, repeated without end.
    final ObjectAnimator animator = ObjectAnimator.ofFloat(ivRayCircle, "rotation", 0f, 360f);
    animator.setInterpolator(new LinearInterpolator());
    animator.setDuration(10000);
    animator.setRepeatCount(ObjectAnimator.INFINITE);
    animator.start();

    findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getSound().click();
        Main.Companion.startAfterEventOverviewTutorial(DailyPuzzleTutorialCongratulation.this);
      }
    });

    // Plays the reward sound each time onCreate runs.
    getSound().firstDailyReward();
  }

  /**
   * Does not call super, so the saved view state is not reapplied.
   */
  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    // no op
  }

  /**
   * Back does nothing here; the Next button is the exit this screen offers.
   */
  @Override
  public void onBackPressed() {
    // no op
  }
}
