/*
 * Shows the reward sequence after a puzzle is solved: the title slides in, coins fly out, and for
 * bonus puzzles tied to an event an artefact flies or an event goal is revealed. The dialog
 * restores the puzzle and event from its arguments, then init builds three animator sets that
 * share coin and artefact views added to rootView at runtime. onResume plays the title and
 * challenge-progress intro. Each tap on the continue button starts proceedAnimation, and its end
 * handler either dismisses the dialog or rebinds the button to eventRewardAnimation. The host
 * activity must implement OnSuccessDialogFinishedListener and is told once the last animation has
 * finished.
 */
package de.raltatia.whatsinthefoto.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.entity.BonusPuzzle;
import de.raltatia.whatsinthefoto.entity.Challenge;
import de.raltatia.whatsinthefoto.entity.Event;
import de.raltatia.whatsinthefoto.entity.Puzzle;
import de.raltatia.whatsinthefoto.graphics.drawable.ChallengeRewardDrawable;
import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.remote.EventAssetLoader;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.database.EventAdapter;
import de.raltatia.whatsinthefoto.ui.animator.EventProgressAnimationFactory;
import de.raltatia.whatsinthefoto.ui.widget.ChallengeProgressView;
import de.raltatia.whatsinthefoto.ui.widget.DPEOverviewCellCurrent;
import de.raltatia.whatsinthefoto.ui.widget.FittingTextView;
import de.raltatia.whatsinthefoto.ui.widget.PuzzleRewardView;
import de.raltatia.whatsinthefoto.ui.widget.ShadowTextView;
import de.raltatia.whatsinthefoto.ui.widget.SolutionView;

import javax.inject.Inject;

/**
 * The success dialog which pops up after solving a puzzle. Performs a
 * sequence of animations (success title in, coin appearance and flight,
 * event reward etc.) and finally provides the continue button to close the
 * dialog.
 */
public class SuccessDialog extends DialogFragment {

    /**
     * Fraction of the screen width used for the coin and artefact sizes; on a 1080 px wide screen
     * this gives round(0.1 * 1080) = 108 px.
     */
    private static final float WIDTH_REWARD_PERCENT = 0.1f;
    /**
     * Caps how many coin views are created, however large the reward is.
     */
    private static final int MAX_ANIMATED_COINS = 10;

    private static final String ARG_PUZZLE_ID = "puzzleId";
    private static final String ARG_CHALLENGE_ID = "challengeId";
    private static final String ARG_PUZZLE_TABLE = "puzzleTable";
    private static final String ARG_EVENT_ID = "eventId";
    /**
     * Reached-goal count of the event at the moment the dialog was created. It is later compared
     * with the count of the freshly loaded event to tell whether this puzzle completed a goal.
     */
    private static final String ARG_COUNT_EVENT_GOALS_REACHED = "nEventGoalsReached";
    private static final String ARG_IS_CHALLENGE_PROGRESS = "isChallengeProgress";

    @Inject
    DatabaseAdapter db;

    @Inject
    EventAdapter eventAdapter;

    @Inject
    EventAssetLoader eventAssetLoader;

    @Inject
    SoundAdapter sound;

    @Bind(R.id.ivStarLeft)
    protected ImageView ivStarLeft;

    @Bind(R.id.ivStarRight)
    protected ImageView ivStarRight;

    @Bind(R.id.tvTitle)
    protected TextView tvTitle;

    @Bind(R.id.rlSuccessText)
    protected RelativeLayout rlSuccessText;

    @Bind(R.id.btnNext)
    protected ShadowTextView btnNext;

    @Bind(R.id.challengeProgressView)
    protected ChallengeProgressView challengeProgressView;

    @Bind(R.id.solutionView)
    protected SolutionView solutionView;

    @Bind(R.id.prvCoins)
    protected PuzzleRewardView prvCoins;

    @Bind(R.id.prvArtifact)
    protected PuzzleRewardView prvArtifact;

    @Bind(R.id.ivChallengeRewardIcon)
    protected ImageView ivChallengeRewardIcon;

    @Bind(R.id.eventProgress)
    protected DPEOverviewCellCurrent eventProgress;

    @Bind(R.id.tvWonSticker)
    protected TextView tvWonSticker;

    @Bind(R.id.ivHalo)
    protected ImageView ivHalo;

    /**
     * Set directly by newInstance; after the fragment is recreated it is null again and onCreate
     * reloads it from the database.
     */
    private Puzzle puzzle;
    private Event event;
    private int successTitleColor;

    private ViewGroup rootView;

    private OnSuccessDialogFinishedListener listener;

    /**
     * Plays the flight of the event goal's coin reward; it stays empty when no event applies or
     * when the stored goal count is 4.
     */
    private AnimatorSet eventRewardAnimation;
    private AnimatorSet eventCompletionAnimation;
    /**
     * Played by the continue button: the coin flight followed by eventCompletionAnimation, which
     * may be an empty set.
     */
    private AnimatorSet proceedAnimation;

    /**
     * Endless star spins started at the end of the title slide-in; kept so they can be cancelled
     * before being replaced or when the view is destroyed.
     */
    private Animator starLeftAnimator;
    private Animator starRightAnimator;

    public static interface OnSuccessDialogFinishedListener {
        void onSuccessDialogFinished();
    }

    public SuccessDialog() {
        // The dialog has no frame and a translucent theme, so it draws over the screen. Because it
        // is not cancelable, the back button cannot close it; only the animation chain can.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.App_Theme_Translucent);
        setCancelable(false);
        // Injection runs in the constructor, so db, eventAdapter and the other injected fields are
        // ready before onCreate uses them.
        Components.getApplicationComponent().inject(this);
    }

    /**
     * Returns a new dialog instance with the given arguments.
     */
    public static SuccessDialog newInstance(Puzzle puzzle, boolean isChallengeProgress, @Nullable Event event, @Nullable final Challenge challenge) {
        Bundle args = new Bundle();
        args.putInt(ARG_PUZZLE_ID, puzzle.id);
        // A missing challenge is stored as id 0 and a missing event as an empty id with 0 goals.
        // init and onCreate skip loading for these values.
        args.putInt(ARG_CHALLENGE_ID, challenge != null ? challenge.getId() : 0);
        args.putString(ARG_PUZZLE_TABLE, puzzle.getMetadata().getTableName());
        args.putString(ARG_EVENT_ID, event != null ? event.getId() : "");
        args.putInt(ARG_COUNT_EVENT_GOALS_REACHED, event != null ? event.getReachedGoals() : 0);
        args.putBoolean(ARG_IS_CHALLENGE_PROGRESS, isChallengeProgress);

        SuccessDialog dlg = new SuccessDialog();
        // The puzzle object is not put in the bundle, so only its id and table name survive
        // recreation.
        dlg.puzzle = puzzle;
        dlg.setArguments(args);
        return dlg;
    }

    private static Animator createInfiniteRotationAnimator(View view) {
        // One full turn every 2 s; the linear interpolator keeps the speed constant, so there is
        // no visible pause where each repeat begins.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, 0, 360f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(2_000);
        animator.setRepeatCount(Animation.INFINITE);
        return animator;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails at attach time for any host that does not implement the listener, and
            // the rethrown exception names the activity.
            listener = (OnSuccessDialogFinishedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnSuccessDialogFinishedListener.");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        successTitleColor = getResources().getColor(R.color.successTitle);

        Bundle args = getArguments();
        final int puzzleId = args.getInt(ARG_PUZZLE_ID);
        final String puzzleTable = args.getString(ARG_PUZZLE_TABLE);

        // The event is loaded only for a non-empty id; otherwise event stays null, and init then
        // hides the artefact reward.
        String eventId = args.getString(ARG_EVENT_ID, "");
        if (!eventId.isEmpty()) {
            event = eventAdapter.loadEvent(eventId);
        }

        // Falls back to the database only when newInstance did not supply the puzzle, as happens
        // after the fragment is recreated.
        if (puzzle == null) {
            puzzle = db.getPuzzle(puzzleId, puzzleTable);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.dialog_success, container, false);
        ButterKnife.bind(this, rootView);

        // The first tap plays the coin and event-completion chain. The end listener in init may
        // replace this listener so that a second tap plays the event reward.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sound.click();
                proceedAnimation.start();
            }
        });

        // init runs after ButterKnife.bind because it configures the bound views and appends new
        // views to rootView.
        init(getArguments().getBoolean(ARG_IS_CHALLENGE_PROGRESS));

        return rootView;
    }

    @SuppressWarnings("deprecation")
    private void init(boolean isChallengeProgress) {
        // Seconds before the continue button shows: 1 by default, 2 for an unfinished challenge
        // and 4 for a finished one, which gives the progress animation time to play first.
        int buttonNextDelaySeconds = 1;
        int challengeId = getArguments().getInt(ARG_CHALLENGE_ID);

        solutionView.setSolution(puzzle.solution);
        solutionView.showSolution();

        eventCompletionAnimation = new AnimatorSet();
        eventRewardAnimation = new AnimatorSet();

        if (puzzle instanceof BonusPuzzle) {
            prvCoins.setRewardToBonusCoins(puzzle.getMetadata().getCoinsReward());

            if (event != null) {
                prvArtifact.setRewardToEventArtifact(event);
                // Copies the coin label's fitted text size to the artefact label, so the two
                // reward labels look the same size.
                prvCoins.setOnRewarTextFitToBoxListener(new FittingTextView.OnFitToBoxListener() {
                    @Override
                    public void onFitToBox(int pxTextSize) {
                        prvArtifact.setRewardTextSize(pxTextSize);
                    }
                });

                // Both event animations are built only for bonus puzzles that have an event; for
                // other puzzles they remain empty AnimatorSets.
                fillEventAnimation();
                fillEventRewardAnimation();
            }

        } else if (isChallengeProgress) {
            Challenge playedChallenge = null;
            if (challengeId != 0) {
                playedChallenge = db.getChallenge(challengeId);
            }

            if (null != playedChallenge) {
                ivChallengeRewardIcon.setImageDrawable(new ChallengeRewardDrawable(getContext(), playedChallenge.getId()));
                // The progress view starts from the challenge's previous progress and animates to
                // the current one; onResume later starts that animation after the title slides in.
                Challenge challengeWithPreviousProgress = playedChallenge.cloneWithPreviousProgress();
                challengeProgressView.setChallenge(challengeWithPreviousProgress);
                challengeProgressView.setProgressAnimationTo(playedChallenge);

                if (playedChallenge.isFinished()) {
                    buttonNextDelaySeconds = 4;
                } else {
                    buttonNextDelaySeconds = 2;
                }
            }
        }

        // Without an event, the artefact slot is hidden and the coin reward is centred instead.
        if (event == null) {
            disableArtefactReward();
        }

        // Coin views are added to rootView now, hidden with GONE, and shown only while their own
        // flight runs.
        Animator coinsAnimation = createCoinViewsAndFlightAnimation(puzzle.getMetadata().getCoinsReward());

        proceedAnimation = new AnimatorSet();
        proceedAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A changed goal count means this puzzle reached a new event goal. The button then
                // gets a listener that plays the goal's coin reward, and that animation's own end
                // listener dismisses the dialog. Otherwise the dialog closes right away.
                if (event != null && getArguments().getInt(ARG_COUNT_EVENT_GOALS_REACHED) != event.getReachedGoals()) {
                    btnNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sound.click();
                            eventRewardAnimation.start();
                        }
                    });
                } else {
                    dismiss();
                    raiseOnSuccessDialogFinished();
                }
            }
        });
        // The coins fly first; the artefact or event-goal animation starts only after the last
        // coin has finished.
        proceedAnimation.playSequentially(coinsAnimation, eventCompletionAnimation);

        btnNext.setVisibility(View.INVISIBLE);

        // Hiding and then delaying the button keeps proceedAnimation from being started before the
        // intro has had time to play.
        btnNext.postDelayed(new Runnable() {
            @Override
            public void run() {
                btnNext.setVisibility(View.VISIBLE);
            }
        }, buttonNextDelaySeconds * 1_000);
    }

    private void fillEventRewardAnimation() {
        int goalsReached = getArguments().getInt(ARG_COUNT_EVENT_GOALS_REACHED);
        // With the stored count at 4, fetching a reward by that index is skipped and
        // eventRewardAnimation remains empty.
        if (goalsReached == 4) {
            return;
        }

        // The reward tied to the goal index the event had before this puzzle sets how many coins
        // fly.
        Animator coinsAnimation = createCoinViewsAndFlightAnimation(event.getReward(goalsReached).getReward());
        eventRewardAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Hides the event overview's gold counter while the reward coins fly.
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

    private void fillEventAnimation() {
        final float screenWidth = getResources()
            .getDisplayMetrics()
            .widthPixels;
        final float screenHeight = getResources()
            .getDisplayMetrics()
            .heightPixels;
        // The artefact flies from the centre to the top-left corner; for example, a 1080x1920
        // screen gives a target of (-540, -960).
        final float translateX = -screenWidth / 2F;
        final float translateY = -screenHeight / 2F;

        final ImageView ivArtefact = new ImageView(getContext());
        final PercentRelativeLayout.LayoutParams layoutParams = new PercentRelativeLayout.LayoutParams(
            Math.round(WIDTH_REWARD_PERCENT * screenWidth),
            Math.round(WIDTH_REWARD_PERCENT * screenWidth)
        );

        // The right margin percentage is set to 0, so the artefact stays exactly centred.
        layoutParams
            .getPercentLayoutInfo().rightMarginPercent = 0f;
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        ivArtefact.setLayoutParams(layoutParams);
        // The artefact is kept GONE until eventCompletionAnimation starts, because it only stands
        // in for prvArtifact during the flight.
        ivArtefact.setVisibility(View.GONE);

        rootView.addView(ivArtefact);

        eventAssetLoader.loadInto(getContext(), event.getId(), EventAssetLoader.AssetType.CURRENCY, ivArtefact);

        final boolean isEventGoal;
        // True only when the freshly loaded event has more reached goals than the count stored at
        // creation, i.e. this puzzle completed a goal.
        if (getArguments().getInt(ARG_COUNT_EVENT_GOALS_REACHED) < event.getReachedGoals()) {
            isEventGoal = true;
        } else {
            isEventGoal = false;
        }

        eventCompletionAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                prvArtifact.setVisibility(View.INVISIBLE);
                ivArtefact.setVisibility(View.VISIBLE);

                // On a goal, the success content is hidden and the event progress cell takes its
                // place before the sticker is revealed.
                if (isEventGoal) {
                    ivHalo.setVisibility(View.INVISIBLE);
                    rlSuccessText.setVisibility(View.INVISIBLE);
                    solutionView.setVisibility(View.INVISIBLE);
                    eventProgress.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ivArtefact.setVisibility(View.GONE);

                if (isEventGoal) {
                    eventProgress.getStickerView().setVisibility(View.VISIBLE);
                    sound.successSticker();
                }
            }
        });

        // Without a goal, the artefact makes the same 400 ms shrink-and-fly move as the coins, but
        // towards the top-left corner.
        if (!isEventGoal) {
            eventCompletionAnimation.playTogether(
                ObjectAnimator.ofFloat(ivArtefact, "translationX", 0F, translateX),
                ObjectAnimator.ofFloat(ivArtefact, "translationY", 0F, translateY),
                ObjectAnimator.ofFloat(ivArtefact, "scaleX", 1F, 0.25F),
                ObjectAnimator.ofFloat(ivArtefact, "scaleY", 1F, 0.25F)
            );

            eventCompletionAnimation.setDuration(400);
        } else {
            // On a goal, the artefact drifts 200 px left and down while fading out over 500 ms,
            // alongside the progress fill and the pop-in title.
            AnimatorSet morphArtifact = new AnimatorSet();
            morphArtifact.playTogether(
                ObjectAnimator.ofFloat(ivArtefact, "translationX", 0F, -200),
                ObjectAnimator.ofFloat(ivArtefact, "translationY", 0F, 200),
                ObjectAnimator.ofFloat(ivArtefact, "alpha", 1F, 0F)
            );

            morphArtifact.setDuration(500L);

            AnimatorSet titleAnimation = new AnimatorSet();
            titleAnimation.playTogether(
                ObjectAnimator.ofFloat(tvWonSticker, "scaleX", 0, 1f),
                ObjectAnimator.ofFloat(tvWonSticker, "scaleY", 0, 1f)
            );

            // The overshoot interpolator makes the sticker title scale past full size before
            // settling, which gives a pop effect; the 250 ms delay lines it up with the progress
            // animation.
            titleAnimation.setInterpolator(new OvershootInterpolator());
            titleAnimation.setStartDelay(250L);
            titleAnimation.setDuration(500L);

            titleAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    tvWonSticker.setVisibility(View.VISIBLE);
                }
            });

            // The factory is given the goal count plus one, so the progress animates to the goal
            // that was just reached; for example, a stored count of 1 animates to goal 2.
            AnimatorSet eventProgressAnimation = EventProgressAnimationFactory.getInstance().createEventProgressAnimation(
                event,
                getArguments().getInt(ARG_COUNT_EVENT_GOALS_REACHED) + 1,
                eventProgress,
                false
            );

            eventProgressAnimation.setStartDelay(250L);

            eventCompletionAnimation.playTogether(
                morphArtifact,
                eventProgressAnimation,
                titleAnimation
            );
        }
    }

    private void disableArtefactReward() {
        prvArtifact.setVisibility(View.INVISIBLE);

        PercentRelativeLayout.LayoutParams layoutCoins;
        layoutCoins = (PercentRelativeLayout.LayoutParams) prvCoins.getLayoutParams();
        // A rule value of 0 removes ALIGN_PARENT_RIGHT from the coin reward, so CENTER_HORIZONTAL
        // can take effect; the right margin percentage is also set to 0 so the view is not pushed
        // off centre.
        layoutCoins.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        layoutCoins.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        layoutCoins.getPercentLayoutInfo().rightMarginPercent = 0f;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The intro is rebuilt and played on every resume, so returning to the dialog plays it
        // again.
        startAnimation();
    }

    @Override
    public void onDestroyView() {
        // The star animators repeat forever, so they are cancelled before the views they rotate
        // are released.
        cancelStarAnimators();
        super.onDestroyView();
    }

    private void cancelStarAnimators() {
        if (starLeftAnimator != null) {
            starLeftAnimator.cancel();
            starLeftAnimator = null;
        }
        if (starRightAnimator != null) {
            starRightAnimator.cancel();
            starRightAnimator = null;
        }
    }

    private Animator createCoinViewsAndFlightAnimation(int reward) {
        // The number of coin views is min(10, reward): a reward of 25 creates 10 coins, a reward
        // of 3 creates 3, and a reward of 0 gives an empty set.
        int nCoins = Math.min(MAX_ANIMATED_COINS, reward);

        Animator[] coinAnimators = new Animator[nCoins];

        final float screenWidth = getResources().getDisplayMetrics().widthPixels;
        final float screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Coins fly from the centre to the top-right corner, i.e. (+width/2, -height/2), and
        // shrink to a quarter of their size.
        final float translateX = screenWidth / 2f;
        final float translateY = -screenHeight / 2f;

        for (int i = 0; i < nCoins; ++i) {
            final ImageView ivCoin = new ImageView(getContext());
            ivCoin.setVisibility(View.GONE);
            ivCoin.setImageResource(R.drawable.ic_coins_success_1);
            ivCoin.setAdjustViewBounds(true);

            final PercentRelativeLayout.LayoutParams layoutParams = new PercentRelativeLayout.LayoutParams(
                    Math.round(WIDTH_REWARD_PERCENT * screenWidth), RelativeLayout.LayoutParams.WRAP_CONTENT
            );

            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

            ivCoin.setLayoutParams(layoutParams);

            rootView.addView(ivCoin);

            AnimatorSet coinAnimation = new AnimatorSet();
            coinAnimation.playTogether(
                ObjectAnimator.ofFloat(ivCoin, "translationX", 0F, translateX),
                ObjectAnimator.ofFloat(ivCoin, "translationY", 0F, translateY),
                ObjectAnimator.ofFloat(ivCoin, "scaleX", 1F, 0.25F),
                ObjectAnimator.ofFloat(ivCoin, "scaleY", 1F, 0.25F)
            );

            final int finalI = i;

            // Start delays are spread over 50 ms: with 10 coins, coin i starts at 5*i ms, so the
            // last starts at 45 ms; with 3 coins the delays are 0, 17 and 33 ms.
            coinAnimation.setStartDelay((long) Math.round(50F * i / nCoins));
            coinAnimation.setDuration(200);

            coinAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    ivCoin.setVisibility(View.VISIBLE);

                    // The sound plays only for coins 0, 4, 8 and so on, which limits the overlap;
                    // 10 coins give three collect sounds.
                    if (finalI % 4 == 0) {
                        sound.collectCoins();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    ivCoin.setVisibility(View.GONE);
                }
            });

            coinAnimators[i] = coinAnimation;
        }

        AnimatorSet coinsAnimation = new AnimatorSet();
        coinsAnimation.playTogether(coinAnimators);
        coinsAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The static coin reward view is hidden when the flight starts, so only the flying
                // copies can be seen.
                prvCoins.setVisibility(View.INVISIBLE);
            }
        });

        return coinsAnimation;
    }

    private void startAnimation() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        // The title block slides in from one screen width to the left, overshoots and settles at x
        // = 0 in 500 ms.
        ObjectAnimator slideInSuccessTextAnimation = ObjectAnimator.ofFloat(rlSuccessText, View.X, -screenWidth, 0);
        slideInSuccessTextAnimation.setInterpolator(new OvershootInterpolator());
        slideInSuccessTextAnimation.setDuration(500);

        slideInSuccessTextAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // While the title moves it is drawn in black with the stars hidden; the success
                // colour and the spinning stars only appear once it has settled.
                tvTitle.setTextColor(Color.BLACK);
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

                // Existing spinners are cancelled first, because resuming the dialog runs this
                // again and would otherwise stack several endless animators on each star.
                cancelStarAnimators();
                starLeftAnimator = createInfiniteRotationAnimator(ivStarLeft);
                starRightAnimator = createInfiniteRotationAnimator(ivStarRight);
                starLeftAnimator.start();
                starRightAnimator.start();
            }
        });

        Animator progressAnimation = challengeProgressView.createAnimation();

        AnimatorSet animation = new AnimatorSet();
        // The challenge progress animation begins only after the title has settled.
        animation.playSequentially(slideInSuccessTextAnimation, progressAnimation);

        animation.start();
    }

    private void raiseOnSuccessDialogFinished() {
        // listener is set in onAttach; this check skips the callback when no listener has been
        // stored.
        if (listener != null) {
            listener.onSuccessDialogFinished();
        }
    }

}
