/*
 * Draws a ranking badge: either an arch of star sockets around a league number, or a legend badge
 * showing a rank position. It also builds the animators that move the badge from one ranking to
 * another. Most children are sized and placed as fractions of a 614 × 295 reference through
 * percent layout params, while onLayout places stars and sockets on a circular arc using the same
 * angle function that sets their rotation. setRanking sets the still state, and
 * reachedNewRankingAnimation resets to the old ranking before returning an unstarted animator
 * built by an inner factory. The five star and socket views are created once and reused, but the
 * burst views are rebuilt each time the stars are refreshed.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.percentlayout.widget.PercentLayoutHelper;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.entity.Duel;
import de.raltatia.whatsinthefoto.entity.Ranking;
import de.raltatia.whatsinthefoto.ui.animation.AnimationSounds;
import de.raltatia.whatsinthefoto.ui.animation.Animations;
import de.raltatia.whatsinthefoto.ui.animation.AnimatorOp;
import de.raltatia.whatsinthefoto.util.StringsKt;

import java.util.ArrayList;
import java.util.List;

public class RankArchView extends PercentFrameLayout {

    /**
     * Effects drawn outside this view that the caller supplies to the transition animators.
     * backgroundGlowAnim is asked for with durations of 233, 300 and 700 ms, and only the 300 ms
     * one is started directly by this class instead of being nested in a set.
     */
    public interface AnimationSupplement {
        Animator showOverGlowAnim();
        Animator hideOverGlowAnim();
        Animator backgroundGlowAnim(long duration);
    }

    /**
     * Reference design size; every percent below is a pixel value divided by one of these two,
     * e.g. a 224 px star width becomes 224 / 614 ≈ 0.365 of the view width.
     */
    static final float REF_WIDTH = 614;
    static final float REF_HEIGHT = 295;

    private static final int STAR_WIDTH = 224;
    private static final int STAR_HEIGHT = 225;
    private static final int LEAGUE_NUMBER_WIDTH = 150;
    private static final int LEAGUE_NUMBER_HEIGHT = 110;

    private static final int POSITION_WIDTH = 265;
    private static final int POSITION_HEIGHT = 102;

    private static final int LEGEND_WIDTH = 289;
    private static final int LEGEND_HEIGHT = 88;

    private static final int LEAGUE_WIDTH = 280;
    private static final int LEAGUE_HEIGHT = 72;

    /**
     * Stars are spaced 2 × 15 = 30 degrees apart on the arch, see rotationForStar.
     */
    private static final int HALF_OF_DEGREE_BETWEEN_STARS = 15;

    private static final int BG_MARGIN_TOP = 32;
    /**
     * The top of the league number box as a reference pixel offset; 118 / 295 = 0.4, which is the
     * 0.4f factor used when stars fly into that box.
     */
    private static final int LEAGUE_NUMBER_TOP = 118;

    private final TextView tvLegend;
    private final TextView tvLeague;
    private final TextView tvLeagueNumber;
    private final TextView tvPosition;
    /**
     * One burst view per star currently on the arch, rebuilt in updateStarAndSocketAndPowViews;
     * the list is indexed like starViews.
     */
    private final List<View> powViews = new ArrayList<>(5);
    /**
     * Exactly five views are created, so any ranking with getMaxStars() above five makes
     * starViews.get(i) throw.
     */
    private final List<View> starViews;
    private final List<View> socketViews;
    /**
     * A single drawable instance is set as the background of every burst view.
     */
    private final Drawable powDrawable;
    private final Drawable glowStar;
    private final Drawable fullStarDrawable;
    private final View leagueUpRays;
    private final View legendUpRays;
    private final View topBackground;

    /**
     * Last ranking passed to setRanking; addStarAnim checks its bounds against this, not against
     * the ranking being animated to.
     */
    private Ranking ranking;
    /**
     * Number of stars currently on the arch, written only by updateStarAndSocketAndPowViews and
     * read by onLayout; it stays 0 until the first non-legend ranking, so onLayout positions no
     * stars before then.
     */
    private int maxStars;

    public RankArchView(Context context) {
        this(context, null);
    }

    public RankArchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Stars sit partly above the top edge (see onLayout) and the rays scale past their bounds,
        // so children must not be clipped.
        setClipToPadding(false);
        setClipChildren(false);

        Resources resources = context.getResources();

        glowStar = resources.getDrawable(R.drawable.duel_star_glow);
        fullStarDrawable = resources.getDrawable(R.drawable.duel_star_full);

        powDrawable = resources.getDrawable(R.drawable.currency_target_star);
        //noinspection ResourceType
        powDrawable.setColorFilter(new LightingColorFilter(resources.getColor(R.color.duelCurrencyTargetStarColor), 0));

        // Children are added in the order below, which is also their drawing order: background
        // first, position text last.
        topBackground = new View(context);
        initBackgroundView();

        tvLegend = legendView();
        initLegendView();

        tvLeague = leagueView();
        initLeagueView();

        starViews = new ArrayList<>(5);
        socketViews = new ArrayList<>(5);
        initStarAndSocketViews(context);

        leagueUpRays = new View(context);
        leagueUpRays.setBackgroundResource(R.drawable.duel_glowwithrays_win);
        leagueUpRays.setAlpha(0);
        // Ray views start fully transparent and are only faded in by the league-up and legend-up
        // animations.
        addView(leagueUpRays, percentLayoutParams(264/REF_WIDTH, 264/REF_HEIGHT, 56/REF_HEIGHT));

        legendUpRays = new View(context);
        legendUpRays.setBackgroundResource(R.drawable.duel_glowwithrays_win);
        legendUpRays.setAlpha(0);
        addView(legendUpRays, percentLayoutParams(264/REF_WIDTH, 264/REF_HEIGHT, 90/REF_HEIGHT));

        tvLeagueNumber = leagueNumberView();
        initLeagueNumberView();

        tvPosition = positionView();
        initPositionView();

        // Gives the layout editor a sample non-legend ranking to render.
        if (isInEditMode()) {
            setRanking(Ranking.createNonLegendRanking(10, 5));
        }
    }

    /* tvLegend */

    private TextView legendView() {
        // Text size equals the box height in reference pixels and is scaled with the view by
        // PercentTextView.
        PercentTextView tvLegend = textView();
        tvLegend.setRefSize(LEGEND_WIDTH, LEGEND_HEIGHT);
        tvLegend.setRefTextSizePx((int) (LEGEND_HEIGHT));
        tvLegend.setShadowColor(getResources().getColor(R.color.duelBrownOutline));
        tvLegend.setShadowSizePercent(25.0f);
        tvLegend.setText(StringsKt.getUpperCaseString(getContext(), R.string.duelHighestLeague));
        tvLegend.setTextColor(Color.WHITE);
        return tvLegend;
    }

    private void initLegendView() {
        // 289 × 88 reference box, centered horizontally, 48 px from the top.
        PercentFrameLayout.LayoutParams lp = percentLayoutParams(289/REF_WIDTH, 88/REF_HEIGHT, 48/REF_HEIGHT);
        addView(tvLegend, lp);
    }

    /* tvPosition */

    private TextView positionView() {
        PercentTextView tvTitle = textView();
        tvTitle.setRefSize(POSITION_WIDTH, POSITION_HEIGHT);
        tvTitle.setRefTextSizePx((int) (82));
        tvTitle.setShadowColor(getResources().getColor(R.color.duelBlueOutline));
        tvTitle.setShadowSizePercent(6.0f);
        return tvTitle;
    }

    private void initPositionView() {
        // 265 × 102 reference box centered horizontally, 172 px from the top.
        PercentFrameLayout.LayoutParams lp = percentLayoutParams(265/REF_WIDTH, 102/REF_HEIGHT, 172/REF_HEIGHT);
        addView(tvPosition, lp);
    }

    /* tvLeagueNumber */

    private TextView leagueNumberView() {
        PercentTextView tvLeagueNumber = textView();
        tvLeagueNumber.setRefSize(LEAGUE_NUMBER_WIDTH, LEAGUE_NUMBER_HEIGHT);
        tvLeagueNumber.setRefTextSizePx((int) (LEAGUE_NUMBER_HEIGHT-20));
        tvLeagueNumber.setShadowColor(getResources().getColor(R.color.duelBlueOutline));
        tvLeagueNumber.setShadowSizePercent(12.0f);
        return tvLeagueNumber;
    }

    private void initLeagueNumberView() {
        PercentFrameLayout.LayoutParams lp = percentLayoutParams(150/REF_WIDTH, 110/REF_HEIGHT, LEAGUE_NUMBER_TOP/REF_HEIGHT);
        addView(tvLeagueNumber, lp);
        // Hidden until setRanking chooses the non-legend layout.
        tvLeagueNumber.setVisibility(INVISIBLE);
    }

    /* starViews */

    private void initStarAndSocketViews(Context context) {
        // Each socket is added before its star, so a star draws over the socket at the same index.
        for (int i=0; i<5; i++) {
            View socketView = new View(context);
            socketView.setBackgroundResource(R.drawable.duel_star_socket);
            // Both views get no layout params here; updateStarAndSocketAndPowViews gives them the
            // star size, and onLayout places them.
            socketView.setVisibility(INVISIBLE);
            socketViews.add(i, socketView);
            addView(socketView);

            View star = new View(context);
            star.setVisibility(INVISIBLE);
            starViews.add(i, star);
            addView(star);
        }
    }

    /* tvLeague */

    private TextView leagueView() {
        PercentTextView tvLeague = textView();
        tvLeague.setRefSize(LEAGUE_WIDTH, LEAGUE_HEIGHT);
        tvLeague.setRefTextSizePx(56);
        tvLeague.setShadowColor(getResources().getColor(R.color.duelBlueOutline));
        tvLeague.setShadowSizePercent(12.0f);
        tvLeague.setText(StringsKt.getUpperCaseString(getContext(), R.string.duelLeagueLabel));
        return tvLeague;
    }

    private void initLeagueView() {
        // 280 × 72 reference box centered horizontally, 212 px from the top.
        PercentFrameLayout.LayoutParams lp = percentLayoutParams(280/REF_WIDTH, 72/REF_HEIGHT, 212/REF_HEIGHT);
        addView(tvLeague, lp);
        tvLeague.setVisibility(INVISIBLE);
    }

    /* textView (all) */

    private PercentTextView textView() {
        Context context = getContext();
        PercentTextView tv = new PercentTextView(context);
        tv.setShadowStyle(0);
        tv.setTypeface(ResourcesCompat.getFont(context, R.font.museo_900));
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /**
     * Shorthand that centers the child horizontally; all text, ray and background views use it.
     */
    private static PercentFrameLayout.LayoutParams percentLayoutParams(float widthPercent, float heightPercent, float topMarginPercent) {
        return percentLayoutParams(widthPercent, heightPercent, topMarginPercent, Gravity.CENTER_HORIZONTAL);
    }

    private static PercentFrameLayout.LayoutParams percentLayoutParams(
        float widthPercent,
        float heightPercent,
        float topMarginPercent,
        int gravity
    ) {
        // The 0 × 0 size is replaced at measure time by the percent values set on the layout info.
        PercentFrameLayout.LayoutParams lp =
                new PercentFrameLayout.LayoutParams(0, 0);

        PercentLayoutHelper.PercentLayoutInfo percentLayoutInfo = lp.getPercentLayoutInfo();
        percentLayoutInfo.widthPercent = widthPercent;
        percentLayoutInfo.heightPercent = heightPercent;
        percentLayoutInfo.topMarginPercent = topMarginPercent;

        lp.gravity = gravity;

        return lp;
    }

    /**
     * Size only, with no margin or gravity, because onLayout lays stars and sockets out by hand.
     * Each call returns a new object.
     */
    private static PercentFrameLayout.LayoutParams starLayout() {
        PercentFrameLayout.LayoutParams starlp = new PercentFrameLayout.LayoutParams(0, 0);
        PercentLayoutHelper.PercentLayoutInfo percentLayoutInfo = starlp.getPercentLayoutInfo();
        percentLayoutInfo.widthPercent = STAR_WIDTH / REF_WIDTH;
        percentLayoutInfo.heightPercent = STAR_HEIGHT / REF_HEIGHT;
        return starlp;
    }

    private void initBackgroundView() {
        // Full width, 263 px tall, 32 px from the top of the 295 px reference.
        PercentFrameLayout.LayoutParams lp = percentLayoutParams(1.0f, 263 / REF_HEIGHT, BG_MARGIN_TOP / REF_HEIGHT);
        addView(topBackground, lp);
        topBackground.setBackgroundResource(R.drawable.duel_badge_rankstars);
    }

    /**
     * Sets the badge without animation: all stars and sockets are hidden first, then the legend or
     * the star layout is shown. The legend branch does not touch maxStars or the burst views, so
     * both keep their values from the last non-legend ranking.
     */
    public void setRanking(Ranking ranking) {
        this.ranking = ranking;

        for (View starView : starViews) {
            starView.setVisibility(INVISIBLE);
        }

        for (View socketView : socketViews) {
            socketView.setVisibility(INVISIBLE);
        }

        if (ranking.isLegendLeague()) {
            topBackground.setBackgroundResource(R.drawable.duel_badge_ranklegend);

            tvPosition.setVisibility(VISIBLE);
            tvLegend.setVisibility(VISIBLE);
            tvPosition.setText(getContext().getString(R.string.duelRankShort, ranking.getPosition()));

            tvLeague.setVisibility(INVISIBLE);
            tvLeagueNumber.setVisibility(INVISIBLE);
        } else {
            topBackground.setBackgroundResource(R.drawable.duel_badge_rankstars);

            tvPosition.setVisibility(INVISIBLE);
            tvLegend.setVisibility(INVISIBLE);

            tvLeague.setVisibility(VISIBLE);
            tvLeagueNumber.setVisibility(VISIBLE);
            tvLeagueNumber.setText(ranking.getShortDisplayName(getContext()));

            // Passing true makes the sockets and the filled stars visible at once.
            updateStarAndSocketAndPowViews(ranking, true);
            // Stars are positioned in onLayout from maxStars, so a new layout pass is needed after
            // the count changes.
            requestLayout();
        }
    }

    /**
     * Rebuilds the arch for a ranking. Stars below the position get the full image and are shown
     * only when animated is true and the view is enabled. Sockets are shown only when animated is
     * true. Each star and socket also gets its rotation and star-size params, and a new invisible
     * burst view is added for every star. Stars at or above the position keep their current image
     * and visibility.
     */
    private void updateStarAndSocketAndPowViews(Ranking ranking, boolean animated) {
        // Burst views from the previous call are removed from the layout before the list is
        // cleared, so repeated calls do not pile up views.
        for (View powView: powViews) {
            removeView(powView);
        }
        powViews.clear();

        int position = ranking.getPosition();
        maxStars = ranking.getMaxStars();
        for (int i=0; i<maxStars; i++) {
            View starView = starViews.get(i);
            if (i < position) {
                starView.setBackgroundResource(R.drawable.duel_star_full);
                if (animated && isEnabled()) {
                    starView.setVisibility(VISIBLE);
                    starView.setAlpha(1);
                } else {
                    starView.setVisibility(INVISIBLE);
                }
            }
            // For 5 stars the angles are −60, −30, 0, 30 and 60 degrees; for 3 stars they are −30,
            // 0 and 30.
            float degrees = rotationForStar(i, maxStars);
            starView.setRotation(degrees);
            PercentFrameLayout.LayoutParams starLayout = starLayout();
            // The star and the socket at the same index share one params instance.
            starView.setLayoutParams(starLayout);

            View socketView = socketViews.get(i);
            if (animated) {
                socketView.setVisibility(VISIBLE);
                socketView.setAlpha(1);
            } else {
                socketView.setVisibility(INVISIBLE);
            }
            socketView.setRotation(degrees);
            socketView.setLayoutParams(starLayout);

            View powView = new View(getContext());
            // Bursts start invisible and only appear through the alpha animation in the league-up
            // sequence.
            powView.setAlpha(0);
            powView.setBackgroundDrawable(powDrawable);
            powViews.add(powView);
            // A 348 × 353 reference box, larger than the view's 295 px height, centered
            // horizontally at the top; it is visible outside the bounds only because clipping is
            // off.
            addView(powView, percentLayoutParams(348 / REF_WIDTH, 353 / REF_HEIGHT, 0));
        }
    }

    public void animatePositionViewHighlight() {
        // Pulses the rank text to 130 % and back over 300 ms; it starts immediately instead of
        // being returned.
        AnimatorOp.parallel(
            ObjectAnimator.ofFloat(tvPosition, "scaleX", 1.0f, 1.3f, 1.0f),
            ObjectAnimator.ofFloat(tvPosition, "scaleY", 1.0f, 1.3f, 1.0f)
        ).setDuration(300).start();
    }

    /**
     * The badge is reset to rankingOld before the animator is built, so the animation always
     * starts from the old state. The caller must start the returned animator.
     */
    public Animator reachedNewRankingAnimation(final Ranking rankingOld, final Ranking rankingNew, Duel.Result.Outcome outcome, @NonNull AnimationSupplement supplement, @NonNull AnimationSounds sound) {
        setRanking(rankingOld);
        return new RankArchAnimationFactory(sound).reachedNewRankingAnim(rankingOld, rankingNew, outcome, supplement);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // When disabled, the view switches to a hardware layer, and dispatchDraw darkens the drawn
        // content.
        setWillNotDraw(enabled);

        if (!enabled) {
            setLayerType(LAYER_TYPE_HARDWARE, null);
        } else {
            setLayerType(LAYER_TYPE_NONE, null);
        }
    }

    /**
     * Runs after the percent layout, then overrides the frames of stars and sockets to place them
     * on a circle around a center below the view.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;

        // Integer star size in pixels from the reference proportions; at 614 × 295 this is 224 ×
        // 225.
        int starWidth = (int) ((STAR_WIDTH / REF_WIDTH) * width);
        int starHeight = (int) ((STAR_HEIGHT / REF_HEIGHT) * height);

        // Arc radius in pixels; at a width of 614 this is 286. The vertical radius is the same
        // value, so the arc is circular.
        final float horizontalStarTranslation = (286 / REF_WIDTH) * width;
        //noinspection UnnecessaryLocalVariable
        final float verticalStarTranslation = horizontalStarTranslation;
        // a is the left edge of a star centered horizontally, and b is the top edge of a star
        // whose center lies 0.16 × height below the bottom. At 614 × 295, a = 307 − 112 = 195 and
        // b = 295 − 112 + 47.2 = 230.2, because the int division gives 225 / 2 = 112.
        final float a = width * 0.5f - starWidth / 2 - 0.0f;
        final float b = height - starHeight / 2 + 0.16f * height;

        for (int i=0; i<maxStars; i++) {
            double degree = rotationForStar(i, maxStars);
            // Moving by the radius along the star's angle keeps each star upright relative to the
            // arch. At 614 × 295, the 0° star lands at x = 195, y = (int)(230.2 − 286) = −55,
            // partly above the view; the 30° star lands at x = 338, y = −17.
            int x = (int) (a + horizontalStarTranslation * Math.sin(Math.toRadians(degree)));
            int y = (int) (b - verticalStarTranslation * Math.cos(Math.toRadians(degree)));
            View star = starViews.get(i);
            star.layout(x, y, x + starWidth, y + starHeight);
            View socket = socketViews.get(i);
            socket.layout(x, y, x + starWidth, y + starHeight);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // SRC_ATOP with 136 / 255 alpha black darkens only pixels the children have already drawn,
        // so transparent areas stay transparent.
        if (!isEnabled()) {
            canvas.drawColor(Color.argb(136, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Builds the transition animators. It is an inner class, so every animation works directly on
     * the outer view's children and fields. Sounds go through the AnimationSounds given to it,
     * either as start sounds or played from listeners.
     */
    private class RankArchAnimationFactory {

        private final AnimationSounds sound;

        private RankArchAnimationFactory(AnimationSounds sound) {
            this.sound = sound;
        }

        /**
         * Chooses the transition. With equal rankings only the outcome matters: a loss pops the
         * last star, a draw plays a sound only, and a legend plays a legend draw sound. Otherwise
         * a change of league wins. Within the same league, a legend ranking treats a larger
         * position as a rank down, while other rankings treat the position as a star count.
         */
        private Animator reachedNewRankingAnim(final Ranking rankingOld, final Ranking rankingNew, Duel.Result.Outcome outcome, AnimationSupplement supplement) {
            if (rankingOld.equals(rankingNew)) {
                if (rankingNew.isLegendLeague()) {
                    return sound.withStartSound(Animations.nothing(), R.raw.mp_legend_rank_draw);
                } else {
                    switch (outcome) {
                    case LOST:
                        return starSafeAnimation(rankingNew);
                    case DRAWN:
                        return sound.withStartSound(Animations.nothing(), R.raw.mp_star_draw);
                    default:
                        return Animations.nothing();
                    }
                }
            }

            // A greater league value uses the league-up sequence and a smaller one the league-down
            // sequence.
            if (rankingOld.getLeague() < rankingNew.getLeague()) {
                return reachedHigherLeagueAnim(rankingOld, rankingNew, supplement);
            } else if (rankingOld.getLeague() > rankingNew.getLeague()) {
                return reachedLowerLeagueAnim(rankingOld, rankingNew);
            } else {
                if (rankingNew.isLegendLeague() && rankingOld.getPosition() < rankingNew.getPosition()) {
                    return legendRankDownAnim(rankingNew);
                } else if (rankingNew.isLegendLeague() && rankingOld.getPosition() > rankingNew.getPosition()) {
                    return legendRankUpAnim(rankingNew);
                } else if (rankingOld.getPosition() < rankingNew.getPosition()) {
                    return winningStarsAnim(rankingNew, rankingOld, supplement, false);
                } else if (rankingOld.getPosition() > rankingNew.getPosition()) {
                    return losingStarAnim(rankingOld);
                } else {
                    return Animations.nothing();
                }
            }
        }

        /**
         * Shows that a loss kept the last earned star: it pops, dims to 35 % over 160 ms and
         * returns to full over 750 ms, with a start sound.
         */
        private Animator starSafeAnimation(Ranking ranking) {
            int number = ranking.getPosition();
            // With no stars there is nothing to protect, and indexing position − 1 would be out of
            // range.
            if (number == 0) {
                return Animations.nothing();
            }
            View star = starViews.get(number-1);
            Animator pop = starPopAnim(star);

            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(star, "alpha", 1f, 0.35f).setDuration(160);
            ObjectAnimator fadeInAgain = ObjectAnimator.ofFloat(star, "alpha", 0.35f, 1f).setDuration(750);

            return sound.withStartSound(AnimatorOp.sequence(
                pop,
                fadeOut,
                fadeInAgain
            ), R.raw.mp_star_safe);
        }

        /**
         * Reaching a new League: move and fade stars into back ground then update the league label.
         * @param rankingOld old ranking
         * @param rankingNew new ranking
         * @return the animation
         */
        private Animator reachedHigherLeagueAnim(
            final Ranking rankingOld,
            final Ranking rankingNew,
            AnimationSupplement supplement
        ) {
            // The sequence has three stages played in order: fill the arch, gather the stars into
            // the league number, then switch to the new league.
            Animator winningStarsAnim;
            // If the old arch is not full, its missing stars are first added by animating from the
            // old ranking to a full one of the same league. winningStarsAnim adds at most two, so
            // the one or two missing stars are what this stage covers.
            if (rankingOld.getPosition() < rankingOld.getMaxStars()) {
                // still empty stars on the arch
                winningStarsAnim = winningStarsAnim(
                    Ranking.createNonLegendRanking(
                        rankingOld.getLeague(), rankingOld.getMaxStars()
                    ),
                    rankingOld,
                    supplement,
                    false
                );
            } else {
                // An empty set keeps the three-stage sequence the same shape when the arch is
                // already full.
                winningStarsAnim = new AnimatorSet();
            }

            // fade and move stars into interior of the arrangement
            List<Animator> andhe = new ArrayList<>(5);
            // The target is the top-left point that centers a half-scale star on the league number
            // box. At 614 × 295: finalX = 307 − 112 = 195, finalY = (int)(118 + 55 − 112.5) = 60,
            // so the star center at 60 + 112.5 matches the box center at 118 + 55.
            int finalX = (int) (getWidth()/2 - getWidth() * (STAR_WIDTH / REF_WIDTH) / 2);
            int finalY = (int) (0.4f*getHeight() + getHeight() * (LEAGUE_NUMBER_HEIGHT / REF_HEIGHT)/2 - getHeight() * (STAR_HEIGHT / REF_HEIGHT)/2);

            for (int i = 0; i < rankingOld.getMaxStars(); i++) {
                final View star = starViews.get(i);

                AnimatorSet flyOut = new AnimatorSet();
                // The "x" and "y" properties move the view through its translation, which is why
                // the end listener resets translation to 0.
                flyOut.play(   ObjectAnimator.ofFloat(star, "x", finalX))
                      .with(   ObjectAnimator.ofFloat(star, "y", finalY))
                      .with(   ObjectAnimator.ofFloat(star, "scaleX", 0.5f))
                      .with(   ObjectAnimator.ofFloat(star, "scaleY", 0.5f))
                      .with(   ObjectAnimator.ofFloat(star, "alpha", 0.5f));
                flyOut.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Switches to the glow image while flying, and plays one move sound per
                        // star.
                        star.setBackgroundResource(R.drawable.duel_star_glow);
                        sound.play(R.raw.mp_star_move);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Resets every animated property and hides the star, so later setRanking
                        // or fade-in calls find it in its normal state.
                        star.setVisibility(INVISIBLE);
                        star.setAlpha(1);
                        star.setTranslationX(0);
                        star.setTranslationY(0);
                        star.setScaleX(1);
                        star.setScaleY(1);
                    }
                });
                flyOut.setInterpolator(new LinearInterpolator());
                // Stars leave 233 ms apart: star i starts at i × 233 ms.
                andhe.add(Animations.delay(flyOut, i * 233));

                // blupp effekt
                View powView = powViews.get(i);
                final AnimatorSet blupp = new AnimatorSet();
                blupp
                    .play(ObjectAnimator.ofFloat(powView, "scaleX", 0.27f, 0.93f).setDuration(400))
                    .with(ObjectAnimator.ofFloat(powView, "scaleY", 0.27f, 0.93f).setDuration(400))
                    .with(ObjectAnimator.ofFloat(tvLeagueNumber, "scaleX", 0.55f, 1f).setDuration(233))
                    .with(ObjectAnimator.ofFloat(tvLeagueNumber, "scaleY", 0.55f, 1f).setDuration(233))
                    .with(ObjectAnimator.ofFloat(powView, "alpha", 0.6f, 0).setDuration(400))
                    .with(supplement.backgroundGlowAnim(233));

                // Each burst starts one step after its star, (i + 1) × 233 ms, e.g. 233 ms for the
                // first star. The league number is squeezed from 55 % back to full at the same
                // moment, as if the star landed in it.
                blupp.setStartDelay((i + 1) * 233);
                blupp.setInterpolator(new LinearInterpolator());
                andhe.add(blupp);
            }

            AnimatorSet setThem = new AnimatorSet();
            setThem.playTogether(andhe);

            List<Animator> playThem = new ArrayList<>(3);
            // Entering the legend league only swaps the whole badge. The sockets fade, and the
            // cover glow hides the switch to the legend layout, made in its end listener, before
            // the glow is hidden again.
            if (rankingNew.isLegendLeague()) {
                playThem.add(fadeOutSocketsAnim());
                Animator glow = supplement.showOverGlowAnim();
                glow.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        setRanking(rankingNew);
                        sound.play(R.raw.mp_legend_league_jingle);
                    }
                });
                playThem.add(glow);
                playThem.add(supplement.hideOverGlowAnim());
            } else {

                // A ranking in the new league with zero stars. It sets the socket count and label
                // while new stars are awarded from an empty arch.
                Ranking intermediateRanking = Ranking.createNonLegendRanking(rankingNew.getLeague(), 0);

                AnimatorSet numberJump = new AnimatorSet();
                numberJump.play(    ObjectAnimator.ofFloat(leagueUpRays, "alpha", 0, 0.2f, 0.25f)
                                                  .setDuration(700))
                          .with(    ObjectAnimator.ofFloat(leagueUpRays, "scaleX", 0, 2.6f, 1.2f)
                                                  .setDuration(700))
                          .with(    ObjectAnimator.ofFloat(leagueUpRays, "scaleY", 0, 2.6f, 1.2f)
                                                  .setDuration(700))
                          .with(    ObjectAnimator.ofFloat(tvLeagueNumber, "scaleX", 1, 2, 1)
                                                  .setDuration(800))
                          .with(    ObjectAnimator.ofFloat(tvLeagueNumber, "scaleY", 1, 2, 1)
                                                  .setDuration(800))
                          .with(    supplement.backgroundGlowAnim(700));

                numberJump.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        sound.play(R.raw.mp_league_up_number);
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The rays keep turning with a 10 s period and an infinite repeat once the
                        // jump ends.
                        ObjectAnimator rotation = ObjectAnimator.ofFloat(leagueUpRays, "rotation", 0, 360);
                        rotation.setInterpolator(new LinearInterpolator());
                        rotation.setDuration(10000);
                        rotation.setRepeatCount(ValueAnimator.INFINITE);
                        rotation.start();
                    }
                });

                // Sockets are replaced only when the new league has a different number of stars.
                if (intermediateRanking.getMaxStars() != rankingOld.getMaxStars()) {
                    playThem.add(fadeOutSocketsAnim());
                    if (!intermediateRanking.isLegendLeague()) {
                        playThem.add(fadeInSocketsAnim(intermediateRanking));
                    }
                }

                playThem.add(fadeInLeagueAnim(intermediateRanking));
                playThem.add(numberJump);

                // Awards the new league's stars from zero; skipSound is true because the jingle
                // below stands in for the single-star sound.
                Animator winStars = winningStarsAnim(rankingNew, intermediateRanking, supplement,true);
                winStars.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The jingle plays only when the old ranking compares lower than the new
                        // one.
                        if (rankingOld.compareTo(rankingNew) < 0) {
                            sound.play(R.raw.mp_league_up_jingle);
                        }
                    }
                });

                playThem.add(winStars);
            }

            AnimatorSet reachNewLeague = new AnimatorSet();
            // Played one after another: socket swap if any, league label fade-in, number jump,
            // then the new stars.
            reachNewLeague.playSequentially(playThem);

            return AnimatorOp.sequence(
                winningStarsAnim,
                setThem,
                reachNewLeague
            );
        }

        /**
         * Dropping a league: the league number fades out with a sound, then the label fades in
         * with the new name and the stars fade in with a jingle. Sockets are swapped first only
         * when the new league has fewer stars than the old.
         */
        private Animator reachedLowerLeagueAnim(final Ranking rankingOld, final Ranking rankingNew) {

            Animator fadeOutAnim = sound.withStartSound(
                ObjectAnimator.ofFloat(tvLeagueNumber, "alpha", 1f, 0f).setDuration(400),
                R.raw.mp_league_down_number
            );
            Animator fadeInLeagueAnim = fadeInLeagueAnim(rankingNew);
            Animator fadeInStarsWithJingleAnim = sound.withStartSound(
                fadeInStarsAnim(rankingNew),
                R.raw.mp_league_down_jingle
            );

            if (rankingOld.getMaxStars() > rankingNew.getMaxStars()) {
                return AnimatorOp.sequence(
                    fadeOutAnim,
                    fadeOutSocketsAnim(),
                    fadeInSocketsAnim(rankingNew),
                    fadeInLeagueAnim,
                    fadeInStarsWithJingleAnim
                );
            } else {
                return AnimatorOp.sequence(
                    fadeOutAnim,
                    fadeInLeagueAnim,
                    fadeInStarsWithJingleAnim
                );
            }
        }

        /**
         * Fades in the sockets for rankingNew over 200 ms. On start, the arch is rebuilt for that
         * ranking with animated false, which hides stars and sockets, and only after that are the
         * first getMaxStars() sockets made visible. Reversing these two steps would leave the
         * sockets hidden.
         */
        private Animator fadeInSocketsAnim(final Ranking rankingNew) {
            AnimatorSet fadeInSockets = new AnimatorSet();
            List<Animator> animators = new ArrayList<>(5);
            for (int i=0; i<rankingNew.getMaxStars(); i++) {
                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(socketViews.get(i), "alpha", 0, 1).setDuration(200);
                animators.add(fadeIn);
            }
            fadeInSockets.playTogether(animators);
            fadeInSockets.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    updateStarAndSocketAndPowViews(rankingNew, false);
                    for (int i=0; i < rankingNew.getMaxStars(); i++) {
                        socketViews.get(i).setVisibility(VISIBLE);
                    }
                }
            });
            return fadeInSockets;
        }

        /**
         * Fades out all five sockets, not just the current count, over 200 ms; their visibility is
         * not changed, so a hidden socket stays hidden.
         */
        private Animator fadeOutSocketsAnim() {
            AnimatorSet fadeOutSockets = new AnimatorSet();
            List<Animator> animators = new ArrayList<>(5);
            for (View socketView: socketViews) {
                ObjectAnimator fadeOut = ObjectAnimator.ofFloat(socketView, "alpha", 1, 0).setDuration(200);
                animators.add(fadeOut);
            }
            fadeOutSockets.playTogether(animators);
            return fadeOutSockets;
        }

        /**
         * The text is replaced when the fade starts, so the old name is never seen fading back in.
         */
        private Animator fadeInLeagueAnim(final Ranking rankingNew) {
            Animator tvLeagueFadeIn = ObjectAnimator.ofFloat(tvLeagueNumber, "alpha", 0f, 1f).setDuration(500);
            tvLeagueFadeIn.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    CharSequence displayName = rankingNew.getShortDisplayName(getContext());
                    tvLeagueNumber.setText(displayName);
                }
            });
            return tvLeagueFadeIn;
        }

        /**
         * All star fades run together over 1500 ms; the start listener first makes the first
         * getPosition() stars visible with the full image.
         */
        private Animator fadeInStarsAnim(final Ranking rankingNew) {
            AnimatorSet fadeInStars = new AnimatorSet();
            List<Animator> animators = new ArrayList<>(5);
            for (int i = 0; i <= rankingNew.getPosition(); i++) {
                ObjectAnimator fadeIn = ObjectAnimator.ofFloat(starViews.get(i), "alpha", 0, 1).setDuration(1500);
                animators.add(fadeIn);
            }
            fadeInStars.playTogether(animators);

            fadeInStars.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    for (int i = 0; i < rankingNew.getPosition(); i++) {
                        starViews.get(i).setVisibility(VISIBLE);
                        starViews.get(i).setBackgroundResource(R.drawable.duel_star_full);
                    }
                }
            });

            return fadeInStars;
        }

        /**
         * Legend rank up, with three parts played in parallel. The rank text scales out over 400
         * ms. The rays appear after 300 ms and start an endless 10 s rotation. The rank text
         * scales back in after 300 ms, with the new rank and a sound set at its start.
         */
        private Animator legendRankUpAnim(final Ranking rankingNew) {
            Animator tvFadeOut = Animations.scaleOut(tvPosition, 400);

            AnimatorSet numberJump = new AnimatorSet();
            numberJump.play(ObjectAnimator.ofFloat(legendUpRays, "alpha", 0, 0.2f, 0.25f)
                                         .setDuration(700))
                      .with(ObjectAnimator.ofFloat(legendUpRays, "scaleX", 0, 2.6f, 1.2f)
                                          .setDuration(700))
                      .with(ObjectAnimator.ofFloat(legendUpRays, "scaleY", 0, 2.6f, 1.2f)
                                          .setDuration(700));
            numberJump.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    ObjectAnimator rotation = ObjectAnimator.ofFloat(legendUpRays, "rotation", 0, 360);
                    rotation.setInterpolator(new LinearInterpolator());
                    rotation.setDuration(10000);
                    rotation.setRepeatCount(ValueAnimator.INFINITE);
                    rotation.start();
                }
            });
            Animator raysFadeIn = Animations.delay(numberJump, 300);

            final Animator tvFadeIn = Animations.scaleIn(tvPosition, 400);
            tvFadeIn.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {

                    sound.play(R.raw.mp_legend_rank_up);
                    tvPosition.setText(getContext().getString(R.string.duelRankShort, rankingNew.getPosition()));
                }
            });
            Animator tvFadeInDelayed = Animations.delay(tvFadeIn, 300);
            return AnimatorOp.parallel(tvFadeOut, raysFadeIn, tvFadeInDelayed);
        }

        /**
         * Legend rank down: the rank fades out over 200 ms, then fades back in with the new value
         * and a sound.
         */
        private Animator legendRankDownAnim(final Ranking rankingNew) {
            ObjectAnimator tvFadeOut = ObjectAnimator.ofFloat(tvPosition, "alpha", 1f, 0f).setDuration(200);
            ObjectAnimator tvFadeIn = ObjectAnimator.ofFloat(tvPosition, "alpha", 0f, 1f).setDuration(200);
            tvFadeIn.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    tvPosition.setText(getContext().getString(R.string.duelRankShort, rankingNew.getPosition()));

                    sound.play(R.raw.mp_legend_rank_down);
                }
            });
            return AnimatorOp.sequence(tvFadeOut, tvFadeIn);
        }

        /***
         * The known league is filled with new stars.
         * @param rankingNew     The ranking which we have reached
         * @param intermediateRanking the intermediate ranking before
         */
        private Animator winningStarsAnim(final Ranking rankingNew, final Ranking intermediateRanking, final AnimationSupplement supplement, boolean skipSound) {
            // Adds the star at the intermediate position, and a second one 400 ms later when
            // getStarsDelta reports more than one. For example, intermediate position 3 with delta
            // 2 animates stars 3 and 4; a larger delta still adds only two.
            List<Animator> animators = new ArrayList<>(2);
            AnimatorSet compoundStars = new AnimatorSet();

            int diff = intermediateRanking.getStarsDelta(rankingNew);

            animators.add(addStarAnim(intermediateRanking.getPosition(), supplement, skipSound));
            if (diff > 1) {
                animators.add(Animations.delay(addStarAnim(intermediateRanking.getPosition()+1, supplement, skipSound), 400));
            }
            compoundStars.playTogether(animators);
            return compoundStars;
        }

        /**
         * Scales a star in over 400 ms. When it ends, the supplement's 300 ms background glow
         * starts and the star cross-fades from glow to full image.
         */
        private Animator addStarAnim(int number, AnimationSupplement supplement, boolean skipSound) {
            // The bound is the ranking last given to setRanking, read when the animator is built;
            // for league-up this is the old ranking, since reachedNewRankingAnimation resets to it
            // first.
            if (number >= ranking.getMaxStars()) {
                throw new IndexOutOfBoundsException("number = " + number + ", maxStars = " + ranking.getMaxStars());
            }

            final View star = starViews.get(number);

            Animator a = Animations.scaleIn(star, 400);
            a.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    supplement.backgroundGlowAnim(300).start();
                    highlightToFullStar(star);
                }
            });
            if (!skipSound) {
                sound.withStartSound(a, R.raw.mp_star_up);
            }
            // This target-less 700 ms animator runs after the scale-in, so the set lasts until the
            // 700 ms cross-fade from highlightToFullStar has finished.
            ValueAnimator v = ValueAnimator.ofFloat(0f, 1f).setDuration(700);

            AnimatorSet star_shine = new AnimatorSet();
            star_shine
                .play(a)
                .before(v);
            return star_shine;
        }

        private void highlightToFullStar(View starView) {
            // The glow and full drawables are single instances kept in fields, and each call wraps
            // them in a new TransitionDrawable.
            TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{glowStar, fullStarDrawable});
            transitionDrawable.setCrossFadeEnabled(true);
            starView.setBackgroundDrawable(transitionDrawable);
            transitionDrawable.startTransition(700);
        }

        /**
         * Takes away the last filled star (index position − 1). It pops for 130 ms while its alpha
         * fades to 0 over 800 ms after a 130 ms delay, with a start sound.
         */
        private Animator losingStarAnim(Ranking ranking) {
            int number = ranking.getPosition();

            // Losing a star requires at least one star; position 0 throws instead of returning an
            // empty animation.
            if (number == 0) {
                throw new IndexOutOfBoundsException("ranking position: " + number);
            }

            View star = starViews.get(number-1);

            Animator pop = starPopAnim(star);
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(star, "alpha", 1, 0).setDuration(800);
            Animator fadeOutSmooth = Animations.delay(fadeOut, 130);

            return sound.withStartSound(AnimatorOp.parallel(
                pop,
                fadeOutSmooth
            ), R.raw.mp_star_down);
        }

        /**
         * A quick 130 ms pulse to 110 % and back, shared by the star-safe and star-lost
         * animations.
         */
        private Animator starPopAnim(View star) {
            Animator scaleXAnim = ObjectAnimator.ofFloat(star, "scaleX", 1f, 1.1f, 1f);
            Animator scaleYAnim = ObjectAnimator.ofFloat(star, "scaleY", 1f, 1.1f, 1f);

            AnimatorSet pop = AnimatorOp.parallel(scaleXAnim, scaleYAnim);
            pop.setDuration(130);

            return pop;
        }
    }

    /**
     * Angles are spread evenly around 0 in steps of 30 degrees: −(maxStars − 1) × 15 + index × 30.
     * For maxStars 4 this gives −45, −15, 15, 45; for a single star it gives 0.
     */
    private static float rotationForStar(int index, int maxStars) {
        return (float) (-(maxStars - 1) * HALF_OF_DEGREE_BETWEEN_STARS
            + index * 2 * HALF_OF_DEGREE_BETWEEN_STARS);
    }
}
