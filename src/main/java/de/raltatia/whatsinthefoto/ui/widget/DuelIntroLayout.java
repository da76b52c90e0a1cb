/*
 * Lays out the screen shown before a duel and drives it through three states: rank change, finding
 * an opponent, and countdown. Each public setStateTo call runs setState, which clears the
 * countdown text, lets the state place or hide views in initViews, requests a layout and starts
 * that state's animation. The countdown state moves the user's rank view and glow upward through
 * layout, so it raises a flag and its animation starts from onLayout, after positions are
 * snapshotted and children are placed. Children use percent layout params extended with an
 * optional vertical center position.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.percentlayout.widget.PercentLayoutHelper;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.entity.Opponent;
import de.raltatia.whatsinthefoto.entity.User;
import de.raltatia.whatsinthefoto.ui.animation.Animations;
import de.raltatia.whatsinthefoto.ui.animation.AnimatorOp;
import de.raltatia.whatsinthefoto.ui.animation.LayoutAnimator;
import de.raltatia.whatsinthefoto.util.StringsKt;

public class DuelIntroLayout extends PercentFrameLayout {

    private final View opponentGlow;
    private final View userGlow;
    private final TextView tvFindOpponent;
    private final TextView tvHeadline;
    private final TextView tvVs;
    private final TextView tvGo;
    private final TextView tvRankChange;
    private final UserRankView userRankView;
    private final UserRankView opponentRankView;
    private final WaitingView waitingView;

    /**
     * Holds one reusable instance of each state; setState switches among these.
     */
    private final AvailableStates availableStates;
    /**
     * Starts as a base State whose hooks do nothing, so layout passes before the first setState
     * start no animation.
     */
    private State state;

    /**
     * Set by the countdown state's initViews and cleared by its finishPendingAnimation, so the
     * move runs once even though onLayout calls that hook on every later layout pass.
     */
    private boolean pendingLayoutAnimation;

    /**
     * Snapshots and animates only userGlow and userRankView; the opponent views are animated
     * separately.
     */
    private final LayoutAnimator animator;

    /**
     * Only a Context constructor exists, so the layout is built in code; children are added in
     * drawing order, glows first so text and rank views draw over them.
     */
    public DuelIntroLayout(Context context) {
        super(context);

        setClipChildren(false);
        setClipToPadding(false);

        availableStates = new AvailableStates();
        state = new State();

        userGlow = new View(context);
        userGlow.setBackgroundResource(R.drawable.duel_glow_rank);
        // userGlow here and userRankView below are added without percent params; they get a size
        // and place only when the finding-opponent or countdown state sets centered params.
        addView(userGlow);

        opponentGlow = new View(context);
        opponentGlow.setBackgroundResource(R.drawable.duel_glow_rank);
        // A square (ratio 1) glow, 1.2 times the layout width, centered at 65% of the height
        // behind the opponent's rank view.
        addView(opponentGlow, createCenteredLayoutParams(1.2f, 1f, 0.65f));

        tvHeadline = createHeadline();
        addView(tvHeadline, LayoutParams.createRelative(1.0f, 0.04f, 0, 0.03f));

        tvRankChange = createTextView();
        tvRankChange.setText(R.string.duelIntroRankChange);
        addView(tvRankChange, LayoutParams.createRelative(0.80f, 0.06f, 0.1f, 0.2f));

        tvFindOpponent = createTextView();
        tvFindOpponent.setText(StringsKt.getUpperCaseString(context, R.string.duelIntroFindOpponent));
        addView(tvFindOpponent, LayoutParams.createRelative(1.0f, 0.06f, 0, 0.66f));

        waitingView = new WaitingView(context);
        addView(waitingView, createCenteredLayoutParams(0.2f, 1f, 0.82f));

        tvVs = createTextView();
        tvVs.setText(StringsKt.getUpperCaseString(context, R.string.duelIntroVs));
        addView(tvVs, LayoutParams.createRelative(1.0f, 0.06f, 0, 0.44f));

        tvGo = createTextView();
        addView(tvGo, LayoutParams.createRelative(1.0f, 0.10f, 0, 0.81f));

        userRankView = createUserRankView();
        addView(userRankView);

        opponentRankView = createUserRankView();
        // Width is half the layout and height is width / VIEW_RATIO, so a 1000 px wide layout
        // gives a view 500 by about 388 px.
        addView(opponentRankView, createCenteredLayoutParams(0.5f, ButtonRankView.VIEW_RATIO, 0.65f));

        animator = new LayoutAnimator(userGlow, userRankView);
    }

    /**
     * Height comes from widthPercent / ratio, and LayoutInfo computes the top margin so the
     * child's vertical center lands at vCenterPos of the parent height.
     */
    private LayoutParams createCenteredLayoutParams(float widthPercent, float ratio, float vCenterPos) {
        LayoutParams layoutParams = new LayoutParams();
        LayoutInfo layoutInfo = layoutParams.getPercentLayoutInfo();
        layoutInfo.widthPercent = widthPercent;
        layoutInfo.aspectRatio = ratio;
        layoutInfo.vCenterPos = vCenterPos;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        return layoutParams;
    }

    public TextView getCountdownTextView() {
        return tvGo;
    }

    public void setHeadline(String monthString) {
        tvHeadline.setText(monthString);
    }

    public void setUser(User user) {
        userRankView.setPlayer(user);
    }

    /**
     * Both runnables are posted on userRankView: at 800 ms the position highlight starts and the
     * new player is shown, and the callback runs at 2000 ms, 1200 ms after that swap.
     */
    public void animateRankChange(final User newUser, Runnable callback) {
        userRankView.postDelayed(new Runnable() {
            @Override
            public void run() {
                userRankView.animatePositionViewHighlight();
                userRankView.setPlayer(newUser);
            }
        }, 800);
        userRankView.postDelayed(callback, 2000);
    }

    public void setOpponent(Opponent opponent) {
        opponentRankView.setPlayer(opponent);
    }

    /**
     * Order matters: initViews changes params and visibility before requestLayout, so the coming
     * layout pass sees the new placement, and for countdown the flag is already true when onLayout
     * calls finishPendingAnimation.
     */
    private void setState(State state) {
        this.state = state;
        tvGo.setText("");
        state.initViews();
        requestLayout();
        state.animateToState();
    }

    public void setStateToRankChange() {
        setState(availableStates.rankChange);
    }

    public void setStateToFindingOpponent() {
        setState(availableStates.findingOpponent);
    }

    public void setStateToCountdown() {
        setState(availableStates.countdown);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Must run before super.onLayout moves the children; the countdown state's
        // animateFromSnapshot runs only after the move.
        animator.snapshot();
        super.onLayout(changed, left, top, right, bottom);

        //after all children have been layouted, we have to make sure pending animations are finished properly
        state.finishPendingAnimation();
    }

    /**
     * The headline uses museo_700 in the season headline color and grows or shrinks to fit its
     * box; edit mode shows a sample month.
     */
    private TextView createHeadline() {
        Context context = getContext();

        FittingTextView textView = new FittingTextView(context);
        textView.setTypeface(ResourcesCompat.getFont(context, R.font.museo_700));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.duelSeasonHeadline));
        textView.setFittingMode(FittingTextView.FittingMode.GROW_AND_SHRINK);

        if (isInEditMode()) {
            textView.setText("September");
        }

        return textView;
    }

    /**
     * Shared style for the other labels: museo_900 in white with a duelBlueOutline shadow at 10%
     * size, fitted to its box.
     */
    private TextView createTextView() {
        Context context = getContext();
        FittingTextView textView = new FittingTextView(context);
        textView.setTypeface(ResourcesCompat.getFont(context, R.font.museo_900));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setShadowSizePercent(10);
        textView.setShadowEnabled(true);
        textView.setShadowStyle(0);
        textView.setShadowColor(getResources().getColor(R.color.duelBlueOutline));
        textView.setFittingMode(FittingTextView.FittingMode.GROW_AND_SHRINK);
        return textView;
    }

    private UserRankView createUserRankView() {
        return new UserRankView(getContext());
    }

    private class AvailableStates {
        /**
         * Touches only the rank-change text, hiding it and then starting a 300 ms scaleIn; other
         * views keep whatever state they had.
         */
        final State rankChange = new State() {
            @Override
            protected void initViews() {
                tvRankChange.setText(R.string.duelIntroRankChange);
                tvRankChange.setVisibility(INVISIBLE);
            }

            @Override
            protected void animateToState() {
                Animations.scaleIn(tvRankChange, 300).start();
            }
        };

        final State findingOpponent = new State() {
            @Override
            protected void initViews() {
                // Centers the user's glow and rank view at mid-height and hides them before the
                // scaleIn below; the headline and find-opponent text start fully transparent.
                userGlow.setLayoutParams(createCenteredLayoutParams(1.2f, 1f, 0.5f));
                userGlow.setVisibility(INVISIBLE);
                userRankView.setLayoutParams(createCenteredLayoutParams(0.5f, ButtonRankView.VIEW_RATIO, 0.5f));
                userRankView.setVisibility(INVISIBLE);
                tvFindOpponent.setVisibility(VISIBLE);
                tvFindOpponent.setAlpha(0);
                tvHeadline.setAlpha(0);
                tvVs.setVisibility(INVISIBLE);
                tvGo.setVisibility(INVISIBLE);
                opponentGlow.setVisibility(INVISIBLE);
                opponentRankView.setVisibility(INVISIBLE);
                tvRankChange.setVisibility(INVISIBLE);
                waitingView.setVisibility(VISIBLE);
            }

            @Override
            protected void animateToState() {
                // Hardware layers are held for the whole run and dropped in onAnimationEnd.
                Animations.setHardwareLayerType(tvHeadline, tvFindOpponent, userRankView, userGlow);

                // Text fades run 300 ms after a 200 ms delay inside the set, while both scale-ins
                // take 600 ms; with the 500 ms set delay everything ends about 1100 ms after the
                // state change.
                AnimatorSet fadeTextViews = AnimatorOp.parallel(
                        ObjectAnimator.ofFloat(tvHeadline, "alpha", 0f, 1f),
                        ObjectAnimator.ofFloat(tvFindOpponent, "alpha", 0f, 1f));
                fadeTextViews.setDuration(300);
                fadeTextViews.setStartDelay(200);

                AnimatorSet animation = AnimatorOp.parallel(
                        Animations.scaleIn(userRankView, 600),
                        Animations.scaleIn(userGlow, 600),
                        fadeTextViews);

                animation.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        Animations.resetLayerType(tvHeadline, tvFindOpponent, userRankView, userGlow);
                    }
                });
                animation.setStartDelay(500);
                animation.start();
            }
        };

        final State countdown = new State() {
            @Override
            protected void initViews() {
                // Raised before the params change, so the layout pass that follows runs
                // finishPendingAnimation once.
                pendingLayoutAnimation = true;
                // Moves the user's glow and rank view up to a center at 28% of the height; the
                // change shows only after the next layout pass.
                userGlow.setLayoutParams(createCenteredLayoutParams(1.2f, 1f, 0.28f));
                userRankView.setLayoutParams(createCenteredLayoutParams(0.5f, ButtonRankView.VIEW_RATIO, 0.28f));
                tvGo.setVisibility(VISIBLE);
                opponentGlow.setVisibility(INVISIBLE);
                opponentRankView.setVisibility(INVISIBLE);
                tvFindOpponent.setVisibility(INVISIBLE);
                tvRankChange.setVisibility(INVISIBLE);
                waitingView.setVisibility(INVISIBLE);
            }

            @Override
            protected void finishPendingAnimation() {
                // Called on every layout pass while this state is current; the flag limits the
                // work to the first pass after initViews.
                if (pendingLayoutAnimation) {
                    pendingLayoutAnimation = false;

                    animator.setHardwareLayerType();
                    Animations.setHardwareLayerType(opponentGlow, opponentRankView);

                    // Moves the user's views over 600 ms; when that ends, the VS label appears and
                    // the opponent's glow and rank view scale in together for another 600 ms,
                    // after which all layer types are reset.
                    Animator animator2 = animator.animateFromSnapshot();
                    animator2.setDuration(600);

                    animator2.addListener(new AnimatorListenerAdapter() {
                        public void onAnimationEnd(Animator animation) {
                            tvVs.setVisibility(VISIBLE);

                            Animator animator3 = AnimatorOp.parallel(
                                    Animations.scaleIn(opponentGlow, 600),
                                    Animations.scaleIn(opponentRankView, 600));
                            animator3.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    animator.resetLayerType();
                                    Animations.resetLayerType(opponentGlow, opponentRankView);
                                }
                            });

                            animator3.start();
                        }
                    });

                    animator2.start();
                }
            }
        };
    }

    /**
     * Base for the three states; each hook is a no-op, so a state overrides only the steps it
     * needs.
     */
    private class State {
        protected void initViews(){}
        protected void animateToState() {}
        protected void finishPendingAnimation() {}
    }

    /**
     * Percent layout info with an optional vertical center; null leaves the usual percent top
     * margin in place.
     */
    private static class LayoutInfo extends PercentLayoutHelper.PercentLayoutInfo {
        Float vCenterPos = null;

        @Override
        public void fillMarginLayoutParams(View view, ViewGroup.MarginLayoutParams params, int parentWidthSpec, int parentHeightSpec) {
            super.fillMarginLayoutParams(view, params, parentWidthSpec, parentHeightSpec);
            if (vCenterPos != null) {
                // Replaces the top margin after the base call has set size and margins: with 1000
                // passed as parentHeightSpec, vCenterPos 0.65 and height 300, topMargin =
                // round(650 - 150) = 500, centering the child at 650; params.height / 2 is integer
                // division.
                params.topMargin = Math.round(parentHeightSpec * vCenterPos - params.height / 2);
            }
        }
    }

    /**
     * Hands out a LayoutInfo instead of the plain percent info, so any child given these params
     * can use vertical centering.
     */
    static class LayoutParams extends PercentFrameLayout.LayoutParams implements PercentLayoutHelper.PercentLayoutParams {
        private LayoutInfo layoutInfo;

        public LayoutParams() {
            super(0, 0);
        }

        private static LayoutParams createRelative(float widthPercent, float heightPercent, float leftMarginPercent, float topMarginPercent) {
            LayoutParams params = new LayoutParams();
            LayoutInfo layoutInfo = params.getPercentLayoutInfo();
            layoutInfo.widthPercent = widthPercent;
            layoutInfo.heightPercent = heightPercent;
            layoutInfo.leftMarginPercent = leftMarginPercent;
            layoutInfo.topMarginPercent = topMarginPercent;
            return params;
        }

        @Override
        public LayoutInfo getPercentLayoutInfo() {
            // Created lazily and kept, so values written right after construction are the ones
            // read at layout.
            if (layoutInfo == null) {
                layoutInfo = new LayoutInfo();
            }
            return layoutInfo;
        }

        @Override
        protected void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {
            // Reads width and height through PercentLayoutHelper.fetchWidthAndHeight instead of
            // the default attribute handling.
            PercentLayoutHelper.fetchWidthAndHeight(this, a, widthAttr, heightAttr);
        }
    }

}
