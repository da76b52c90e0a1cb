/*
 * Shows the bonus-puzzle tutorial on the main screen's content view. It adds a hidden hand sprite
 * and a bottom hint box. After the first layout pass it grows the box upward with a sound and aims
 * the hand's tap at the daily puzzle button. It also offers two listeners: one that plays a block
 * animation and error sound on any view clicked, and one that plays a click and opens the quiz.
 * The button with id dpeButton must already be in contentView when layout runs. hide removes both
 * added views.
 */
package de.raltatia.whatsinthefoto.ui.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.ui.activity.Main;
import de.raltatia.whatsinthefoto.ui.activity.Quiz;
import de.raltatia.whatsinthefoto.ui.viewmodel.EventButtonModel;
import de.raltatia.whatsinthefoto.ui.widget.EventButton;
import de.raltatia.whatsinthefoto.ui.widget.HandSprite;
import de.raltatia.whatsinthefoto.ui.widget.TutorialHintView;
import de.raltatia.whatsinthefoto.util.AnimationHelper;
import de.raltatia.whatsinthefoto.util.UiHelper;

public class BonusPuzzleTutorialHomeController {

    /**
     * Built in initHintBox and started only from the layout listener, once the box has a measured
     * height.
     */
    private ObjectAnimator hintBoxAnimator;

    private TutorialHintView hintBox;

    private HandSprite handSprite;

    private final BlockingClickListener blockingClickListener;
    private final OnClickBonusListener onClickBonusListener;


    public BonusPuzzleTutorialHomeController(Main activity, final FrameLayout contentView)
    {
        // Both listeners are created once and handed out by the getters, so every caller shares
        // the same instances.
        this.blockingClickListener = new BlockingClickListener(activity.getResources().getDisplayMetrics(), activity.getSound());
        this.onClickBonusListener = new OnClickBonusListener(activity);

        //hand sprite
        this.handSprite = new HandSprite(activity);
        this.handSprite.setVisibility(View.INVISIBLE);
        contentView.addView(handSprite);

        //wanna play - must be last
        initHintBox(activity, contentView);

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // With the pivot at the bottom edge, scaleY going from 0 to 1 grows the box
                // upward. The pivot needs the measured height, which is only known after layout.
                hintBox.setPivotY(hintBox.getMeasuredHeight());
                hintBoxAnimator.start();

                View dpeButton = contentView.findViewById(R.id.dpeButton);
                Point dpeBtnPosition = UiHelper.getLocationOnScreen(dpeButton);

                // The tap point sits 75% across and 70% down the button. Example: a button at
                // (100,500) sized 200x80 gives (250,556).
                dpeBtnPosition.x += Math.round(dpeButton.getMeasuredWidth() * 0.75f);
                dpeBtnPosition.y += Math.round(dpeButton.getMeasuredHeight() * 0.7f);
                handSprite.setCenterOfTapAnimation(dpeBtnPosition);

                // The listener is removed after its first run, so the setup happens once.
                // removeOnGlobalLayoutListener exists from API 16; older versions use the
                // deprecated name.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                else {
                    contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }});
    }


    public BlockingClickListener getBlockingClickListener()
    {
        return this.blockingClickListener;
    }

    public BonusPuzzleTutorialHomeController.OnClickBonusListener getOnClickBonusListener() {
        return this.onClickBonusListener;
    }

    public void showHandSprite()
    {
        // Avoids restarting the show animation when the hand is already visible.
        if (handSprite.getVisibility() != View.VISIBLE) {
            handSprite.show();
        }
    }


    /**
     * Both views are removed from the hint box's parent, which is contentView for both. Call this
     * once: after removal, getParent returns null.
     */
    public void hide()
    {
        hintBox.setVisibility(View.GONE);
        handSprite.hide();
        ViewGroup parent = (ViewGroup) hintBox.getParent();
        parent.removeView(hintBox);
        parent.removeView(handSprite);
    }

    private void initHintBox(final Main activity, final FrameLayout contentView) {
        final SoundAdapter sound = activity.getSound();

        int wannaPlayTextResId = R.string.tutorialPlayDailyPuzzleNow;

        hintBox = new TutorialHintView(activity);
        // Full width, height wrapping the content, and pinned to the bottom of contentView.
        FrameLayout.LayoutParams layoutHintBox = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutHintBox.gravity = Gravity.BOTTOM;
        hintBox.setLayoutParams(layoutHintBox);
        hintBox.setArrowVisibility(View.GONE);
        hintBox.setVisibility(View.INVISIBLE);
        hintBox.setHint(wannaPlayTextResId);
        contentView.addView(hintBox);

        // WANNA PLAY ANIMATION
        hintBoxAnimator = ObjectAnimator.ofFloat(hintBox, "scaleY", 0f, 1f);
        // Waits 250 ms, then grows over 500 ms.
        hintBoxAnimator.setStartDelay(250);
        hintBoxAnimator.setDuration(500);
        hintBoxAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The box starts INVISIBLE, so it only appears together with the sound as the
                // growth begins.
                hintBox.setVisibility(View.VISIBLE);
                sound.challengeToast();
            }
        });
    }

    public static class OnClickBonusListener implements EventButton.OnClickListener {
        private Main activity;

        public OnClickBonusListener(Main baseActivity){
            this.activity = baseActivity;
        }

        @Override
        public void onDailyPuzzleEventButtonClicked(EventButtonModel.BonusPuzzleState state) {
            activity.getSound().click();
            activity.startActivity(Quiz.obtainIntent(activity, true, true));
        }
    }

    public static class BlockingClickListener implements View.OnClickListener{

        private SoundAdapter sound;
        private ObjectAnimator blockInputAnimator;

        public BlockingClickListener(DisplayMetrics displayMetrics, SoundAdapter sound) {
            // One animator serves every click and is pointed at the clicked view each time.
            this.blockInputAnimator = AnimationHelper.createBlockInputAnimation(displayMetrics);
            this.sound = sound;
        }

        public void onClick(View v) {
            // Retargeting and restarting lets a new click interrupt an animation still running on
            // another view.
            this.blockInputAnimator.setTarget(v);
            this.blockInputAnimator.start();
            sound.wrongWord();
        }
    }

};
