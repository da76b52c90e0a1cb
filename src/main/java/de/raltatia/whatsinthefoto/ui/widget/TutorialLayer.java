/*
 * Overlay that walks the player through puzzle input over a darkened quiz screen. The constructor
 * finds the quiz's keyboard and solution views and adds invisible copies of them, plus a hint box
 * and a hand sprite. It then waits for the first global layout, where the copies take the
 * originals' bounds and the hint box is placed and animated in. Both copies show the quiz's fields
 * through the shared solution view model, so a tap on a copy changes the real puzzle. Tapping a
 * key in the keyboard copy moves the hint to the first solution slot; tapping the solution copy
 * then removes the letter, ends tutorial input, shows a last hint and removes the layer after a
 * fade.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.core.QuizSingle;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.solving.SolutionMachine;
import de.raltatia.whatsinthefoto.ui.viewmodel.SolutionViewModel;
import de.raltatia.whatsinthefoto.util.UiHelper;

import java.util.List;

public class TutorialLayer extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Tag set on the tutorial's solution copy so it can be found by tag.
     */
    public static final String TAG_TUTORIAL_SOLUTION_VIEW = "tutorialSolutionView";

    private final SoundAdapter sound;
    private final SolutionViewModel solutionViewModel;

    private KeyboardView quizKeyboardView;
    private SolutionView quizSolutionView;

    private FrameLayout flRoot;
    private TutorialHintView hintBox;
    /**
     * One animator, built on first layout and restarted for each new hint; each restart runs its
     * start and end listeners again.
     */
    private ObjectAnimator hintBoxAnimator;
    private final HandSprite handSprite;

    private KeyboardView tutorialKeyboardView;
    private SolutionView tutorialSolutionView;

    private QuizSingle quiz;
    /**
     * Set by the first key tap; stops the hand from being shown over the keyboard when the hint
     * animates again.
     */
    private boolean isFirstLetterClicked;

    /**
     * Shows the first puzzle's input tutorial over the quiz, whose solution view model it plays on.
     */
    public TutorialLayer(QuizSingle quiz, SoundAdapter sound, SolutionViewModel solutionViewModel) {
        // QuizSingle serves as the Context here and as the lifecycle owner of the field observers.
        super(quiz);
        this.sound = sound;
        this.solutionViewModel = solutionViewModel;

        setBackgroundResource(R.drawable.tut_darker);

        this.quiz = quiz;
        // Must run before the layout listener is registered, as flRoot is null until bound.
        bindViews(quiz);

        flRoot.getViewTreeObserver().addOnGlobalLayoutListener(this);

        // Created before initTutorialViews, which hides it and adds it last so it draws above the
        // other children.
        handSprite = new HandSprite(quiz);

        initTutorialViews(quiz);
        observeFields();

        FrameLayout.LayoutParams layout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout.gravity = Gravity.TOP | Gravity.LEFT;
        setLayoutParams(layout);
    }

    private void bindViews(QuizSingle quiz) {
        quizKeyboardView = (KeyboardView) UiHelper.findById(quiz, R.id.keyboardView);
        quizSolutionView = (SolutionView) UiHelper.findById(quiz, R.id.solutionView);
        flRoot = (FrameLayout) UiHelper.findById(quiz, R.id.flRoot);
    }

    // The tutorial's copies of the keyboard and the solution show the quiz's fields.
    private void observeFields() {
        solutionViewModel.keyboardFields().observe(quiz, new Observer<List<SolutionMachine.InputField>>() {
            @Override
            public void onChanged(List<SolutionMachine.InputField> fields) {
                // Observed with the quiz as lifecycle owner, so LiveData only delivers changes
                // while the quiz is at least started.
                tutorialKeyboardView.updateInputFields(fields);
            }
        });
        solutionViewModel.solutionFields().observe(quiz, new Observer<List<SolutionMachine.SolutionField>>() {
            @Override
            public void onChanged(List<SolutionMachine.SolutionField> fields) {
                tutorialSolutionView.updateSolutionFields(fields);
            }
        });
    }

    @Override
    public void onGlobalLayout() {
        // The copies take the exact bounds of the originals so they cover them and taps land on
        // the copies.
        UiHelper.setBoundsInMarginLayout(tutorialKeyboardView, quizKeyboardView);
        UiHelper.setBoundsInMarginLayout(tutorialSolutionView, quizSolutionView);

        Point position = UiHelper.getLocationOnScreen(quizSolutionView);
        // Pivot on the bottom edge so the scale animation unfolds the box upward from the solution
        // view.
        hintBox.setPivotY(hintBox.getMeasuredHeight());
        // The box's bottom edge is placed at the solution view's top, taken in screen coordinates.
        UiHelper.setPositionInMarginLayout(hintBox, 0, position.y - hintBox.getMeasuredHeight());
        position = quizSolutionView.getSlotPosition(0);
        // Centres the arrow over slot 0: for slot x 40, slot size 100 and arrow width 30 the
        // margin is 40 + (100 − 30)/2 = 75.
        hintBox.setArrowMarginLeft(position.x + ((float) quizSolutionView.getSlotSize() - hintBox.getMeasuredArrowWidth())/2);
        this.hintBoxAnimator = (ObjectAnimator) ObjectAnimator.ofFloat(hintBox, "scaleY", 0.f, 1.f);
        hintBoxAnimator.setStartDelay(250);
        hintBoxAnimator.setDuration(500);
        hintBoxAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                // The box stays invisible through the 250 ms delay and appears with the toast
                // sound when scaling begins.
                hintBox.setVisibility(View.VISIBLE);
                sound.challengeToast();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only before the first key tap does the hand point at key 0; later runs of the
                // same animator skip this.
                if (!isFirstLetterClicked) {
                    Point position = quizKeyboardView.getKeyLocationOnScreen(0);
                    // Adds half a key in both axes so the hand points at the key's centre; a key
                    // size of 81 gives round(40.5) = 41.
                    int halfKeySize = Math.round(quizKeyboardView.getKeySize()/2f);
                    position.y += halfKeySize;
                    position.x += halfKeySize;
                    handSprite.show(position);
                }
            }


        });
        hintBoxAnimator.start();
        tutorialKeyboardView.setVisibility(View.VISIBLE);
        tutorialSolutionView.setVisibility(View.VISIBLE);

        // Unregistering makes this setup run once; later layouts would otherwise rebuild and
        // restart the animator.
        flRoot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    private void initTutorialViews(Context context) {
        tutorialKeyboardView = new KeyboardView(context);
        initTutorialView(tutorialKeyboardView);

        tutorialSolutionView = new SolutionView(context);
        tutorialSolutionView.setTag(TAG_TUTORIAL_SOLUTION_VIEW);
        initTutorialView(tutorialSolutionView);

        hintBox = new TutorialHintView(context);
        initTutorialView(hintBox);

        hintBox.setHint(R.string.tutorialFirstLetter);
        hintBox.setArrowVisibility(INVISIBLE);

        handSprite.setVisibility(INVISIBLE);
        addView(handSprite);

        wireEvents();
    }

    private void wireEvents() {
        tutorialKeyboardView.setFieldClickListener(createTutorialKeyListener());
        tutorialSolutionView.setFieldClickListener(createTutorialSolutionInputListener());
    }

    private SolutionView.OnFieldClickListener createTutorialSolutionInputListener() {
        return new SolutionView.OnFieldClickListener() {
            @Override
            public void onFieldClick(final int index) {
                sound.removeKey();
                // Second step. Removing the letter, dropping the listener so further taps are
                // ignored, and ending tutorial input hand the puzzle back to the quiz.
                solutionViewModel.removeSolutionLetter(index);
                tutorialSolutionView.setFieldClickListener(null);
                quiz.endTutorialInput();
                showSolveWordHint();
                animateSolutionKeysToGreen();

                // Built now but started four seconds later; the end listener added below is
                // attached well before that.
                final ObjectAnimator fadeOutHint = ObjectAnimator.ofFloat(hintBox, "alpha", 1,0);
                fadeOutHint.setDuration(1000);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fadeOutHint.start();

                    }
                }, 4000);
                fadeOutHint.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // When the fade ends the whole layer hides and detaches itself, if its
                        // parent is a ViewGroup.
                        setVisibility(View.GONE);

                        if (getParent() instanceof ViewGroup)
                            ((ViewGroup) getParent()).removeView(TutorialLayer.this);
                    }
                });
            }
        };
    }

    private void showSolveWordHint() {
        // Drops the darkening so the quiz shows through for the last hint.
        setBackgroundColor(Color.TRANSPARENT);
        tutorialSolutionView.setVisibility(View.GONE);
        hintBox.setArrowVisibility(View.GONE);
        // Hidden so the restarted animator's start listener reveals it after the delay.
        hintBox.setVisibility(INVISIBLE);
        handSprite.hide();
        hintBox.setHint(R.string.tutorialFirstWord);
        hintBoxAnimator.start();
    }

    private KeyboardView.OnFieldClickListener createTutorialKeyListener() {
        return new KeyboardView.OnFieldClickListener() {

            @Override
            public void onFieldClick(int index) {
                // First step: uses the tapped letter through the view model, then drops the
                // listener and hides the keyboard copy so later taps reach the quiz keyboard. The
                // hint then switches to the solution slot with its arrow.
                sound.chooseKey();
                solutionViewModel.useInputLetter(index);
                tutorialKeyboardView.setFieldClickListener(null);
                tutorialKeyboardView.setVisibility(View.GONE);
                hintBox.setArrowVisibility(VISIBLE);
                hintBox.setHint(R.string.tutorialRemoveLetter);
                // Moves the hand's tap animation to the centre of solution slot 0.
                handSprite.setCenterOfTapAnimation(quizSolutionView.getSlotCenter(0));
                hintBox.setVisibility(View.INVISIBLE);
                hintBoxAnimator.start();
                // Set right after the restart; the animator's end listener reads it only when this
                // run finishes, so the hand is not moved back.
                isFirstLetterClicked = true;
            }
        };
    }

    private void animateSolutionKeysToGreen() {
        int solutionLength = quizSolutionView.getSlotCount();

        ObjectAnimator[] keyAnimators = new ObjectAnimator[solutionLength];
        // ArgbEvaluator blends each colour channel separately, where ofInt's default integer
        // interpolation would mix the channels.
        TypeEvaluator evaluator = new ArgbEvaluator();
        for (int iKey = 0; iKey < solutionLength ;++iKey) {
            // One animator per solution slot, on the quiz keyboard key with the same index, from
            // opaque black to the target colour.
            keyAnimators[iKey] = ObjectAnimator.ofInt(quizKeyboardView.getKeyView(iKey), "textColor", 0xff000000, 0xff367613);
            keyAnimators[iKey].setEvaluator(evaluator);
        }

        AnimatorSet solutionAnimation = new AnimatorSet();
        solutionAnimation.playTogether(keyAnimators);
        solutionAnimation.setDuration(1000);
        solutionAnimation.start();
    }

    private void initTutorialView(View view) {
        // Full width, content height; each view starts invisible and is added to this layer.
        view.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        view.setVisibility(View.INVISIBLE);
        addView(view);
    }

}
