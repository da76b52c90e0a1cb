package de.raltatia.whatsinthefoto.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.BonusPuzzle;
import de.raltatia.whatsinthefoto.entity.Challenge;
import de.raltatia.whatsinthefoto.entity.Event;
import de.raltatia.whatsinthefoto.entity.Puzzle;
import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.graphics.drawable.ChallengeRewardDrawable;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.ui.activity.BonusPuzzleTeaser;
import de.raltatia.whatsinthefoto.ui.animator.EventProgressAnimationFactory;
import de.raltatia.whatsinthefoto.ui.widget.ChallengeProgressView;
import de.raltatia.whatsinthefoto.ui.widget.EventOverviewCellCurrent;
import de.raltatia.whatsinthefoto.ui.widget.FittingTextView;
import de.raltatia.whatsinthefoto.ui.widget.PuzzleRewardView;
import de.raltatia.whatsinthefoto.ui.widget.ShadowTextView;
import de.raltatia.whatsinthefoto.ui.widget.SolutionView;
import de.raltatia.whatsinthefoto.util.UiHelper;

import javax.inject.Inject;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

public class SuccessDialog extends DialogFragment {

    private static final float WIDTH_REWARD_PERCENT = 0.1f;
    private static final int MAX_ANIMATED_COINS = 10;
    private static final String ARG_PUZZLE_ID = "puzzleId";
    private static final String ARG_CHALLENGE_ID = "challengeId";
    private static final String ARG_PUZZLE_TABLE = "puzzleTable";
    private static final String ARG_EVENT_ID = "eventId";
    private static final String ARG_COUNT_EVENT_GOALS_REACHED = "nEventGoalsReached";
    private static final String ARG_IS_CHALLENGE_PROGRESS = "isChallengeProgress";
    private static final String ARG_IS_BONUS_PUZZLE_TUTORIAL_SUCCESS = "isBonusPuzzleTutorialSuccess";

    @Inject DatabaseAdapter db;
    @Inject SoundAdapter sound;
    @Inject EventAdapter eventAdapter;
    @Inject EventAssetLoader eventAssetLoader;
    @Inject FlavorConfig flavorConfig;

    private int successTitleColor;
    private ImageView ivStarLeft, ivStarRight;
    private TextView tvTitle;
    private TextView tvWonSticker;
    private ImageView ivChallengeRewardIcon;
    private RelativeLayout rlSuccessText;
    private ShadowTextView btnNext;
    private PuzzleRewardView prvCoins;
    private PuzzleRewardView prvArtifact;
    private SolutionView solutionView;
    private ChallengeProgressView challengeProgressView;
    private EventOverviewCellCurrent eventProgress;
    private ViewGroup rootView;
    private OnSuccessDialogFinishedListener listener;
    private Puzzle puzzle;
    private Event event;
    private ImageView ivHalo;
    private AnimatorSet proceedAnimation;
    private AnimatorSet eventCompletionAnimation;
    private AnimatorSet eventRewardAnimation;

    public static SuccessDialog newInstance(Puzzle puzzle, boolean isChallengeProgress, @Nullable Event event, @Nullable Challenge challenge, boolean isBonusPuzzleTutorialSuccess) {
        Bundle args = new Bundle();
        args.putInt(ARG_PUZZLE_ID, puzzle.id);
        args.putInt(ARG_CHALLENGE_ID, challenge != null ? challenge.getId() : 0);
        args.putString(ARG_PUZZLE_TABLE, puzzle.getMetadata().getTableName());
        args.putString(ARG_EVENT_ID, event != null ? event.getId() : "");
        args.putInt(ARG_COUNT_EVENT_GOALS_REACHED, event != null ? event.getReachedGoals() : 0);
        args.putBoolean(ARG_IS_CHALLENGE_PROGRESS, isChallengeProgress);
        args.putBoolean(ARG_IS_BONUS_PUZZLE_TUTORIAL_SUCCESS, isBonusPuzzleTutorialSuccess);
        SuccessDialog dlg = new SuccessDialog();
        dlg.puzzle = puzzle;
        dlg.setArguments(args);
        return dlg;
    }

    private static Animator createInfiniteRotationAnimator(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        return animator;
    }

    public SuccessDialog() {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.App_Theme_Translucent);
        setCancelable(false);
        Components.getApplicationComponent().inject(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Make sure that container activity implement the callback interface
        try {
            listener = (OnSuccessDialogFinishedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnSuccessDialogFinishedListener.");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        successTitleColor = getResources().getColor(R.color.successTitle);

        Bundle args = getArguments();
        int puzzleId = args.getInt(ARG_PUZZLE_ID);
        String puzzleTable = args.getString(ARG_PUZZLE_TABLE);
        String eventId = args.getString(ARG_EVENT_ID, "");

        if (!eventId.isEmpty()) {
            event = eventAdapter.loadEvent(eventId);
        }

        if (puzzle == null) {
            puzzle = db.getPuzzle(puzzleId, puzzleTable);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.dialog_success, container, false);

        bindViews(rootView);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sound.click();
                proceedAnimation.start();
            }
        });

        init(getArguments().getBoolean(ARG_IS_CHALLENGE_PROGRESS));

        return rootView;
    }

    private void bindViews(ViewGroup rootView) {
        ivStarLeft = (ImageView) UiHelper.findById(rootView, R.id.ivStarLeft);
        ivStarRight = (ImageView) UiHelper.findById(rootView, R.id.ivStarRight);
        tvTitle = (TextView) UiHelper.findById(rootView, R.id.tvTitle);
        rlSuccessText = (RelativeLayout) UiHelper.findById(rootView, R.id.rlSuccessText);
        btnNext = (ShadowTextView) UiHelper.findById(rootView, R.id.btnNext);
        challengeProgressView = (ChallengeProgressView) UiHelper.findById(rootView, R.id.challengeProgressView);
        solutionView = (SolutionView) UiHelper.findById(rootView, R.id.solutionView);
        prvCoins = (PuzzleRewardView) UiHelper.findById(rootView, R.id.prvCoins);
        prvArtifact = (PuzzleRewardView) UiHelper.findById(rootView, R.id.prvArtifact);
        ivChallengeRewardIcon = (ImageView) UiHelper.findById(rootView, R.id.ivChallengeRewardIcon);
        eventProgress = (EventOverviewCellCurrent) UiHelper.findById(rootView, R.id.eventProgress);
        tvWonSticker = (TextView) UiHelper.findById(rootView, R.id.tvWonSticker);
        ivHalo = (ImageView) UiHelper.findById(rootView, R.id.ivHalo);
    }

    private void init(boolean isChallengeProgress) {
        int buttonNextDelaySeconds = 1;

        int challengeId = getArguments().getInt(ARG_CHALLENGE_ID);

        solutionView.setSolution(puzzle.solution);
        solutionView.showSolution();

        eventCompletionAnimation = new AnimatorSet();
        eventRewardAnimation = new AnimatorSet();

        // animations setup
        if (puzzle instanceof BonusPuzzle) {
            if (event != null) {
                prvArtifact.setRewardToEventArtifact(event);

                fillEventAnimation();
                fillEventRewardAnimation();
            }
        } else if (isChallengeProgress) {
            Challenge playedChallenge = null;
            if (challengeId != 0) {
                playedChallenge = db.getChallenge(challengeId);
            }

            if (playedChallenge != null) {
                // display reward icon
                ivChallengeRewardIcon.setImageDrawable(new ChallengeRewardDrawable(getContext(), playedChallenge.getId()));

                // swap normal progress view with an animated one
                Challenge challengeWithPreviousProgress = playedChallenge.cloneWithPreviousProgress();
                challengeProgressView.setChallenge(challengeWithPreviousProgress);
                challengeProgressView.setProgressAnimationTo(playedChallenge);

                // display button after finish of progress animation
                if (playedChallenge.isFinished()) {
                    buttonNextDelaySeconds = 4;
                } else {
                    buttonNextDelaySeconds = 2;
                }
            }
        }

        // disable artifact reward
        if (event == null) {
            disableArtifactReward();
        }

        // init rewards
        int coinsReward = puzzle.getMetadata().getCoinsReward();
        Animator coinsAnimation = createCoinViewsAndFlightAnimation(coinsReward);

        // init proceed animation
        proceedAnimation = new AnimatorSet();
        proceedAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (event == null || getArguments().getInt(ARG_COUNT_EVENT_GOALS_REACHED) == event.getReachedGoals()) {
                    if (hasUnlockedBonusPuzzle()) {
                        Activity activity = getActivity();
                        Intent bonusPuzzleTutorialIntent = new Intent(activity, BonusPuzzleTeaser.class);
                        bonusPuzzleTutorialIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(bonusPuzzleTutorialIntent);
                    } else {
                        dismiss();
                        raiseOnSuccessDialogFinished();
                    }
                } else {
                    btnNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sound.click();
                            eventRewardAnimation.start();
                        }
                    });
                }
            }
        });
        proceedAnimation.playSequentially(coinsAnimation, eventCompletionAnimation);

        // animations have been setup, wait for display of the next button
        btnNext.setVisibility(View.INVISIBLE);
        if (puzzle instanceof BonusPuzzle) {
            initMoreCoinsForBonusAnimation(1000);
        } else {
            btnNext.postDelayed(new Runnable() {
                @Override
                public void run() {
                    btnNext.setVisibility(View.VISIBLE);
                }
            }, buttonNextDelaySeconds * 1000);
        }
    }

    private void initMoreCoinsForBonusAnimation(int startDelay) {
        final int additionalCoins = 12;

        // inc coin reward view by 12
        CoinRewardIncrementer coinRewardIncrementer = new CoinRewardIncrementer(4);

        //noinspection ConstantConditions
        for (int i = 1; i <= additionalCoins; i++) {
            prvCoins.postDelayed(coinRewardIncrementer, startDelay + 100 * i);
        }

        // show "more coins in bonus puzzles" tooltip
        if (getArguments().getBoolean(ARG_IS_BONUS_PUZZLE_TUTORIAL_SUCCESS, false)) {
            final FittingTextView moreCoinsHint = new FittingTextView(getContext());
            PercentRelativeLayout.LayoutParams layout = new PercentRelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            moreCoinsHint.setLayoutParams(layout);
            moreCoinsHint.setGravity(Gravity.CENTER);
            moreCoinsHint.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                private Point lastCoinsPos = new Point();

                @Override
                public void onGlobalLayout() {
                    Point coinsPos = UiHelper.getLocationInView(prvCoins, rootView);
                    UiHelper.setPositionInMarginLayout(moreCoinsHint, coinsPos.x + Math.round((prvCoins.getMeasuredWidth() - moreCoinsHint.getMeasuredWidth()) / 2f), coinsPos.y + prvCoins.getMeasuredHeight() - Math.round(moreCoinsHint.getMeasuredHeight() / 3f));

                    // stop listening once the position is stable
                    if (coinsPos.equals(lastCoinsPos)) {
                        moreCoinsHint.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    lastCoinsPos = coinsPos;
                }
            });
            CalligraphyUtils.applyFontToTextView(getContext(), moreCoinsHint, "Geomanist-Bold.otf");
            TypedValue textSizeValue = new TypedValue();
            getResources().getValue(R.dimen.relTextSizeFrom48pt, textSizeValue, true);
            moreCoinsHint.setTextSizePercent(textSizeValue.getFloat());
            moreCoinsHint.setTextColor(0xffffffff);
            moreCoinsHint.setShadowColor(getResources().getColor(R.color.tutCoinsHintBoxShadow));
            moreCoinsHint.setShadowSizePercent(20);
            moreCoinsHint.setBackgroundResource(R.drawable.tut_box_gold);
            int additionalPadding = getResources().getDimensionPixelSize(R.dimen.gapSmall);
            moreCoinsHint.setPadding(
                    moreCoinsHint.getPaddingLeft() + additionalPadding,
                    moreCoinsHint.getPaddingTop() + additionalPadding,
                    moreCoinsHint.getPaddingRight() + additionalPadding,
                    moreCoinsHint.getPaddingBottom() + additionalPadding);
            moreCoinsHint.setText(R.string.extraCoinsInDailyPuzzle);
            moreCoinsHint.setVisibility(View.INVISIBLE);
            rootView.addView(moreCoinsHint);

            final AnimatorSet moreCoinsHintAnimation = new AnimatorSet();
            moreCoinsHintAnimation.playTogether(
                    ObjectAnimator.ofFloat(moreCoinsHint, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(moreCoinsHint, "scaleX", 0f, 1f),
                    ObjectAnimator.ofFloat(moreCoinsHint, "scaleY", 0f, 1f));
            moreCoinsHintAnimation.setInterpolator(new OvershootInterpolator());
            moreCoinsHintAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    moreCoinsHint.setVisibility(View.VISIBLE);
                }
            });
            moreCoinsHintAnimation.setDuration(500);

            moreCoinsHint.postDelayed(new Runnable() {
                @Override
                public void run() {
                    moreCoinsHintAnimation.start();
                }
            }, startDelay);
        }

        AnimatorSet rewardOutAnimation = new AnimatorSet();
        rewardOutAnimation.playTogether(
                ObjectAnimator.ofFloat(prvCoins, "scaleX", 1f, 0.5f),
                ObjectAnimator.ofFloat(prvCoins, "scaleY", 1f, 0.5f));
        rewardOutAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                prvCoins.setRewardToBonusCoins();
            }
        });
        AnimatorSet rewardInAnimation = new AnimatorSet();
        rewardInAnimation.playTogether(
                ObjectAnimator.ofFloat(prvCoins, "scaleX", 0.5f, 1f),
                ObjectAnimator.ofFloat(prvCoins, "scaleY", 0.5f, 1f));
        rewardInAnimation.setInterpolator(new OvershootInterpolator(3));
        rewardInAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                sound.unlockDailyPuzzle();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                btnNext.setVisibility(View.VISIBLE);
            }
        });

        AnimatorSet rewardAnimation = new AnimatorSet();
        rewardAnimation.setStartDelay(startDelay + additionalCoins * 100);
        rewardAnimation.playSequentially(rewardOutAnimation, rewardInAnimation);
        rewardAnimation.setDuration(500);
        rewardAnimation.start();
    }

    private boolean hasUnlockedBonusPuzzle() {
        return flavorConfig.isDailyChallengeEnabled()
                && db.getLevel() == 10
                && event == null
                && isTutorialBonusPuzzleAvailable();
    }

    private boolean isTutorialBonusPuzzleAvailable() {
        BonusPuzzle bp = db.getTutorialBonusPuzzle();
        return bp != null &&
                !bp.solved &&
                bp.getMetadata().getPuzzleImageInfo().hasLocalPictures(getContext()) &&
                eventAdapter.loadCurrentEvent() != null;
    }

    private class CoinRewardIncrementer implements Runnable {
        private int currentRewardValue;

        public CoinRewardIncrementer(int startRewardValue) {
            this.currentRewardValue = startRewardValue;
        }

        @Override
        public void run() {
            prvCoins.setRewardValue(++currentRewardValue);
            sound.moreDailyCoins();
        }
    }

    private void fillEventRewardAnimation() {
        final int nEventGoalsReached = getArguments().getInt(ARG_COUNT_EVENT_GOALS_REACHED);

        if (nEventGoalsReached != 4) {
            // collect rewards if event goal was not reached
            Animator coinsAnimation = createCoinViewsAndFlightAnimation(event.getReward(nEventGoalsReached).getReward());

            eventRewardAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    eventProgress.getGoldCurrencyView().setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    dismiss();
                    raiseOnSuccessDialogFinished();
                }
            });

            eventRewardAnimation.playTogether(coinsAnimation);
        }
    }

    private void fillEventAnimation() {

        float screenWidth = getResources().getDisplayMetrics().widthPixels;
        float screenHeight = getResources().getDisplayMetrics().heightPixels;
        final float translateX = -screenWidth / 2;
        final float translateY = -screenHeight / 2;

        final ImageView ivArtefact = new ImageView(getContext());
        PercentRelativeLayout.LayoutParams layoutParams = new PercentRelativeLayout.LayoutParams(Math.round(WIDTH_REWARD_PERCENT * screenWidth), Math.round(WIDTH_REWARD_PERCENT * screenWidth));
        layoutParams.getPercentLayoutInfo().rightMarginPercent = 0;
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        ivArtefact.setLayoutParams(layoutParams);
        ivArtefact.setVisibility(View.GONE);
        rootView.addView(ivArtefact);

        eventAssetLoader.loadInto(getContext(), event.getId(), EventAssetLoader.AssetType.CURRENCY, ivArtefact);

        final boolean showEventGoal = getArguments().getInt(ARG_COUNT_EVENT_GOALS_REACHED) < event.getReachedGoals();

        eventCompletionAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                prvArtifact.setVisibility(View.INVISIBLE);
                ivArtefact.setVisibility(View.VISIBLE);

                if (showEventGoal) {
                    ivHalo.setVisibility(View.INVISIBLE);
                    rlSuccessText.setVisibility(View.INVISIBLE);
                    solutionView.setVisibility(View.INVISIBLE);
                    eventProgress.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ivArtefact.setVisibility(View.GONE);
                if (showEventGoal) {
                    eventProgress.getStickerView().setVisibility(View.VISIBLE);
                    sound.successSticker();
                }
            }
        });

        if (!showEventGoal) {
            // flight and transform the artifact if no progress goal is reached
            eventCompletionAnimation.playTogether(
                    ObjectAnimator.ofFloat(ivArtefact, "translationX", 0f, translateX),
                    ObjectAnimator.ofFloat(ivArtefact, "translationY", 0f, translateY),
                    ObjectAnimator.ofFloat(ivArtefact, "scaleX", 1f, 1 / 4f),
                    ObjectAnimator.ofFloat(ivArtefact, "scaleY", 1f, 1 / 4f));
            eventCompletionAnimation.setDuration(400);
        } else {
            // collect another sticker

            // 1) morph artifact towards bottom left
            AnimatorSet morphArtifact = new AnimatorSet();
            morphArtifact.playTogether(
                    ObjectAnimator.ofFloat(ivArtefact, "translationX", 0f, -200f),
                    ObjectAnimator.ofFloat(ivArtefact, "translationY", 0f, 200f),
                    ObjectAnimator.ofFloat(ivArtefact, "alpha", 1f, 0f)
            );
            morphArtifact.setDuration(500);

            // 2) display "sticker won" title
            AnimatorSet titleAnimation = new AnimatorSet();
            titleAnimation.playTogether(
                    ObjectAnimator.ofFloat(tvWonSticker, "scaleX", 0, 1),
                    ObjectAnimator.ofFloat(tvWonSticker, "scaleY", 0, 1)
            );
            titleAnimation.setInterpolator(new OvershootInterpolator());
            titleAnimation.setStartDelay(250);
            titleAnimation.setDuration(500);
            titleAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    tvWonSticker.setVisibility(View.VISIBLE);
                }
            });

            // 3) animate event progress
            AnimatorSet eventProgressAnimation = EventProgressAnimationFactory.getInstance().createEventProgressAnimation(
                    event,
                    getArguments().getInt(ARG_COUNT_EVENT_GOALS_REACHED) + 1, // show progress "at the same time" we'll display the sticker label
                    null,
                    eventProgress,
                    false
            );
            eventProgressAnimation.setStartDelay(250);

            eventCompletionAnimation.playTogether(
                    morphArtifact,
                    eventProgressAnimation,
                    titleAnimation
            );
        }
    }

    private void disableArtifactReward() {
        prvArtifact.setVisibility(View.INVISIBLE);

        PercentRelativeLayout.LayoutParams layoutCoins = (PercentRelativeLayout.LayoutParams) prvCoins.getLayoutParams();
        layoutCoins.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        layoutCoins.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutCoins.getPercentLayoutInfo().rightMarginPercent = 0;
    }

    @Override
    public void onResume() {
        super.onResume();

        startAnimation();
    }

    private Animator createCoinViewsAndFlightAnimation(int reward) {
        final int nCoins = Math.min(MAX_ANIMATED_COINS, reward);

        Animator[] coinAnimators = new Animator[nCoins];

        float screenWidth = getResources().getDisplayMetrics().widthPixels;
        float screenHeight = getResources().getDisplayMetrics().heightPixels;
        float translateX = screenWidth / 2;
        float translateY = -screenHeight / 2;

        // animate coins
        for (int i = 0; i < nCoins; i++) {
            ImageView ivCoin = new ImageView(getContext());
            ivCoin.setVisibility(View.GONE);
            ivCoin.setImageResource(R.drawable.ic_coins_success_1);
            ivCoin.setAdjustViewBounds(true);
            PercentRelativeLayout.LayoutParams layoutParams = new PercentRelativeLayout.LayoutParams(Math.round(WIDTH_REWARD_PERCENT * screenWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            ivCoin.setLayoutParams(layoutParams);
            rootView.addView(ivCoin);
            AnimatorSet coinAnimation = new AnimatorSet();
            coinAnimation.playTogether(
                    ObjectAnimator.ofFloat(ivCoin, "translationX", 0f, translateX),
                    ObjectAnimator.ofFloat(ivCoin, "translationY", 0f, translateY),
                    ObjectAnimator.ofFloat(ivCoin, "scaleX", 1f, 1 / 4f),
                    ObjectAnimator.ofFloat(ivCoin, "scaleY", 1f, 1 / 4f)
            );
            coinAnimation.setStartDelay(i * 50);
            coinAnimation.setDuration(200);
            coinAnimation.addListener(new CoinAnimationListener(ivCoin, i % 4 == 0, i * 50));

            coinAnimators[i] = coinAnimation;
        }

        AnimatorSet coinsAnimation = new AnimatorSet();
        coinsAnimation.playTogether(coinAnimators);
        coinsAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                prvCoins.setVisibility(View.INVISIBLE);
            }
        });

        return coinsAnimation;
    }

    private void startAnimation() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        ObjectAnimator slideInSuccessTextAnimation = ObjectAnimator.ofFloat(rlSuccessText, "x", -screenWidth, 0);
        slideInSuccessTextAnimation.setInterpolator(new OvershootInterpolator());
        slideInSuccessTextAnimation.setDuration(500);
        slideInSuccessTextAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                tvTitle.setTextColor(0xff000000);
                ivStarLeft.setVisibility(View.INVISIBLE);
                ivStarRight.setVisibility(View.INVISIBLE);

                if (puzzle instanceof BonusPuzzle) {
                    sound.successLevelEvent();
                } else {
                    sound.successLevel();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                tvTitle.setTextColor(successTitleColor);
                ivStarLeft.setVisibility(View.VISIBLE);
                ivStarRight.setVisibility(View.VISIBLE);
                createInfiniteRotationAnimator(ivStarLeft).start();
                createInfiniteRotationAnimator(ivStarRight).start();
            }
        });

        Animator progressAnimation = challengeProgressView.createAnimation();

        AnimatorSet animation = new AnimatorSet();
        animation.playSequentially(slideInSuccessTextAnimation, progressAnimation);
        animation.start();
    }

    private void raiseOnSuccessDialogFinished() {
        if (listener != null) {
            listener.onSuccessDialogFinished();
        }
    }

    public interface OnSuccessDialogFinishedListener {
        void onSuccessDialogFinished();
    }

    private class CoinAnimationListener extends AnimatorListenerAdapter {

        private StartRunnable startRunnable;
        private ImageView ivCoin;
        private boolean isWithSound;
        private int startDelay;

        private class StartRunnable implements Runnable {
            @Override
            public void run() {
                ivCoin.setVisibility(View.VISIBLE);
                if (isWithSound) {
                    sound.collectCoins();
                }
            }
        }

        public CoinAnimationListener(ImageView ivCoin, boolean isWithSound, int startDelay) {
            this.ivCoin = ivCoin;
            this.startDelay = startDelay;
            this.isWithSound = isWithSound;
            startRunnable = new StartRunnable();
        }

        @Override
        public void onAnimationStart(Animator animation) {
            ivCoin.postDelayed(startRunnable, startDelay);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            ivCoin.setVisibility(View.GONE);
        }
    }
}
