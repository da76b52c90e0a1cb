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
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.Challenge;
import de.raltatia.whatsinthefoto.entity.Event;
import de.raltatia.whatsinthefoto.entity.Puzzle;
import de.raltatia.whatsinthefoto.events.PuzzleChangedEvent;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.ui.activity.Quiz;
import de.raltatia.whatsinthefoto.util.UiHelper;

import javax.inject.Inject;

public class TutorialLayer extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    public static final String TAG_TUTORIAL_SOLUTION_VIEW = "tutorialSolutionView";

    @Inject
    SoundAdapter sound;

    private final PuzzleChangedEvent.OnPuzzleChangedListener puzzleChangedListener;

    private KeyboardView quizKeyboardView;
    private SolutionView quizSolutionView;

    private FrameLayout flRoot;
    private TutorialHintView hintBox;
    private ObjectAnimator hintBoxAnimator;
    private final HandSprite handSprite;

    private KeyboardView tutorialKeyboardView;
    private SolutionView tutorialSolutionView;

    private Quiz quiz;
    private boolean isFirstLetterClicked;

    public TutorialLayer(Context context) {
        this(context, null);
    }

    public TutorialLayer(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!(context instanceof Quiz)) {
            throw new IllegalArgumentException("TutorialController must be attached to activity Quiz.");
        }

        setBackgroundResource(R.drawable.tut_darker);

        Components.getApplicationComponent().inject(this);

        quiz = (Quiz) context;
        bindViews(quiz);

        puzzleChangedListener = createOnPuzzleChangedListener();

        flRoot.getViewTreeObserver().addOnGlobalLayoutListener(this);

        handSprite = new HandSprite(context);

        initTutorialViews(quiz);

        FrameLayout.LayoutParams layout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layout.gravity = Gravity.TOP | Gravity.LEFT;
        setLayoutParams(layout);
    }

    private void bindViews(Quiz quiz) {
        quizKeyboardView = (KeyboardView) UiHelper.findById(quiz, R.id.kvKeyboard);
        quizSolutionView = (SolutionView) UiHelper.findById(quiz, R.id.slSlotbar);
        flRoot = (FrameLayout) UiHelper.findById(quiz, R.id.flRoot);
    }

    private PuzzleChangedEvent.OnPuzzleChangedListener createOnPuzzleChangedListener() {
        return new PuzzleChangedEvent.OnPuzzleChangedListener() {
            @Override
            public void onPuzzleChanged(Puzzle puzzle, @Nullable Challenge challenge, @Nullable Event event) {
                quiz.startTutorialInput();
                tutorialKeyboardView.setKeys(quizKeyboardView);
                tutorialSolutionView.setSolution(quizSolutionView);
                quiz.puzzleChanged().removeListener(puzzleChangedListener);
            }
        };
    }

    @Override
    public void onGlobalLayout() {
        UiHelper.setBoundsInMarginLayout(tutorialKeyboardView, quizKeyboardView);
        UiHelper.setBoundsInMarginLayout(tutorialSolutionView, quizSolutionView);

        Point position = UiHelper.getLocationOnScreen(quizSolutionView);
        hintBox.setPivotY(hintBox.getMeasuredHeight());
        UiHelper.setPositionInMarginLayout(hintBox, 0, position.y - hintBox.getMeasuredHeight());
        position = quizSolutionView.getSlotPosition(0);
        hintBox.setArrowMarginLeft(position.x + ((float) quizSolutionView.getSlotSize() - hintBox.getMeasuredArrowWidth())/2);
        this.hintBoxAnimator = (ObjectAnimator) ObjectAnimator.ofFloat(hintBox, "scaleY", 0.f, 1.f);
        hintBoxAnimator.setStartDelay(250);
        hintBoxAnimator.setDuration(500);
        hintBoxAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                hintBox.setVisibility(View.VISIBLE);
                sound.challengeToast();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isFirstLetterClicked) {
                    Point position = quizKeyboardView.getKeyLocationOnScreen(0);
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
        quiz.puzzleChanged().addListener(puzzleChangedListener);
        tutorialKeyboardView.setOnKeyClickListener(createTutorialKeyListener());
        tutorialSolutionView.setSolutionInputListener(createTutorialSolutionInputListener());
    }

    private SolutionView.SolutionInputListener createTutorialSolutionInputListener() {
        return new SolutionView.SolutionInputListenerImpl() {
            @Override
            public void onSlotCleared(String letter, final int index) {
                quizSolutionView.clearSlot(index);
                quiz.endTutorialInput();
                showSolveWordHint();

                final KeyboardView.OnKeyClickListener originalKeyListener = quizKeyboardView.getKeyListener();
                quizKeyboardView.setOnKeyClickListener(new KeyboardView.OnKeyClickListener() {
                    @Override
                    public void onKeyClick(String key, int index) {
                        setVisibility(View.GONE);
                        originalKeyListener.onKeyClick(key, index);
                        tutorialKeyboardView.setOnKeyClickListener(null);
                        tutorialSolutionView.setSolutionInputListener(null);
                        quizKeyboardView.setOnKeyClickListener(originalKeyListener);
                    }
                });
                animateSolutionKeysToGreen();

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
                        setVisibility(View.GONE);

                        if (getParent() instanceof ViewGroup)
                            ((ViewGroup) getParent()).removeView(TutorialLayer.this);
                    }
                });
            }
        };
    }

    private void showSolveWordHint() {
        setBackgroundColor(Color.TRANSPARENT);
        tutorialSolutionView.setVisibility(View.GONE);
        hintBox.setArrowVisibility(View.GONE);
        hintBox.setVisibility(INVISIBLE);
        handSprite.hide();
        hintBox.setHint(R.string.tutorialFirstWord);
        hintBoxAnimator.start();
    }

    private KeyboardView.OnKeyClickListener createTutorialKeyListener() {
        return new KeyboardView.OnKeyClickListener() {

            @Override
            public void onKeyClick(String letter, int index) {
                quizSolutionView.fillNextSlot(letter.charAt(0));
                quizKeyboardView.hide(index);
                tutorialSolutionView.fillNextSlot(letter.charAt(0));
                tutorialKeyboardView.setVisibility(View.GONE);
                hintBox.setArrowVisibility(VISIBLE);
                hintBox.setHint(R.string.tutorialRemoveLetter);
                handSprite.setCenterOfTapAnimation(quizSolutionView.getSlotCenter(0));
                hintBox.setVisibility(View.INVISIBLE);
                hintBoxAnimator.start();
                isFirstLetterClicked = true;
            }
        };
    }

    private void animateSolutionKeysToGreen() {
        int solutionLength = quizSolutionView.getSlotCount();

        ObjectAnimator[] keyAnimators = new ObjectAnimator[solutionLength];
        TypeEvaluator evaluator = new ArgbEvaluator();
        for (int iKey = 0; iKey < solutionLength ;++iKey) {
            keyAnimators[iKey] = ObjectAnimator.ofInt(quizKeyboardView.getKeyView(iKey), "textColor", 0xff000000, 0xff367613);
            keyAnimators[iKey].setEvaluator(evaluator);
        }

        AnimatorSet solutionAnimation = new AnimatorSet();
        solutionAnimation.playTogether(keyAnimators);
        solutionAnimation.setDuration(1000);
        solutionAnimation.start();
    }

    private void initTutorialView(View view) {
        view.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        view.setVisibility(View.INVISIBLE);
        addView(view);
    }

}
