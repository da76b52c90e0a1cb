/*
 * Abstract widget that stacks a RankArchView above a button supplied by a subclass. Both children
 * are sized as fractions of this frame, so the pair scales with it. The constructor adds the arch,
 * then calls createButton and places the result overlapping the arch's lower edge. setRanking and
 * animateToNewRanking simply forward to the arch. Clipping of children and padding is off, so
 * children may draw outside the frame.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.percentlayout.widget.PercentLayoutHelper;

import de.raltatia.whatsinthefoto.entity.Duel;
import de.raltatia.whatsinthefoto.entity.Ranking;
import de.raltatia.whatsinthefoto.entity.Season;
import de.raltatia.whatsinthefoto.entity.User;
import de.raltatia.whatsinthefoto.ui.animation.AnimationSounds;

abstract class ButtonRankView<ButtonT extends View> extends PercentFrameLayout {

    static final int BUTTON_WIDTH = 755;
    static final int BUTTON_HEIGHT = 300;
    private static final float REF_WIDTH = BUTTON_WIDTH;
    /**
     * The reference frame is 755 wide by 587 (300 + 287) high, so VIEW_RATIO is 755 / 587, about
     * 1.286; parents pass it as this view's width-to-height ratio.
     */
    private static final float REF_HEIGHT = BUTTON_HEIGHT + 287;
    public static final float VIEW_RATIO = REF_WIDTH / REF_HEIGHT;

    final ButtonT button;

    final RankArchView rankView;

    public ButtonRankView(Context context) {
        this(context, null);
    }

    public ButtonRankView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setClipToPadding(false);
        setClipChildren(false);

        rankView = new RankArchView(context);
        // The arch takes 614/755, about 81% of the width, and 295/587, about 50% of the height,
        // centered horizontally at the top.
        addView(rankView, createRelative(614 / REF_WIDTH, 295 / REF_HEIGHT));

        button = createButton(context);
        LayoutParams buttonParams = createRelative(1.0f, 300 / REF_HEIGHT);
        // The button starts at 286/587 of the height and spans 300/587, so it overlaps the arch's
        // bottom 9 reference units.
        buttonParams.getPercentLayoutInfo().topMarginPercent = 286 / REF_HEIGHT;
        addView(button, buttonParams);

        if(isInEditMode()) {
            Ranking ranking = Ranking.createNonLegendRanking(10, 3);
            setRanking(new User(null, "Spieler 1 ", ranking, Season.createCurrentSeason()).getRanking());
        }
    }

    /**
     * Called from this constructor before `button` is assigned and before subclass field
     * initializers run, so implementations must not read `button` or rely on their own initialized
     * fields.
     */
    abstract ButtonT createButton(Context context);

    public void setRanking(Ranking ranking) {
        rankView.setRanking(ranking);
    }

    public Animator animateToNewRanking(Ranking currentRanking, Ranking newRanking, Duel.Result.Outcome outcome, RankArchView.AnimationSupplement supplement, AnimationSounds sounds) {
        return rankView.reachedNewRankingAnimation(currentRanking, newRanking, outcome, supplement, sounds);
    }

    private LayoutParams createRelative(float widthPercent, float heightPercent) {
        LayoutParams params = new LayoutParams(0, 0);
        PercentLayoutHelper.PercentLayoutInfo layout = params.getPercentLayoutInfo();
        layout.widthPercent = widthPercent;
        layout.heightPercent = heightPercent;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        return params;
    }

}
