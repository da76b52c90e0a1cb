/*
 * Compound view that inflates the current-challenge layout into itself and exposes setters for its
 * title text, progress text and two icons. The constructor inflates and then binds the child
 * views, so every setter depends on both having run.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.util.UiHelper;

public class CurrentChallengeView extends LinearLayout {
    private TextView tvChallengeProgress;
    private TextView tvChallengeTitle;
    private ImageView ivChallengeDot;
    private ImageView ivChallengeBadge;

    public CurrentChallengeView(Context context) {
        this(context, null);
    }

    /**
     * Both constructors end here. Inflating with this view as root attaches the layout's children
     * directly, and bindViews then finds them by id.
     */
    public CurrentChallengeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_current_challenge, this);

        bindViews();
    }

    private void bindViews() {
        tvChallengeProgress = UiHelper.findById(this, R.id.tvChallengeProgress);
        tvChallengeTitle = UiHelper.findById(this, R.id.tvChallengeTitle);
        ivChallengeDot = UiHelper.findById(this, R.id.ivChallengeDot);
        ivChallengeBadge = UiHelper.findById(this, R.id.ivChallengeBadge);
    }

    public void setChallengeTitle(String title) {
        tvChallengeTitle.setText(title);
    }

    public void setChallengeProgress(String progress) {
        tvChallengeProgress.setText(progress);
    }

    /**
     * Badge and dot always share one visibility. GONE rather than INVISIBLE lets the row reclaim
     * the icons' space.
     */
    public void setShowIcons(boolean show) {
        int visibility = show ? VISIBLE : GONE;
        ivChallengeBadge.setVisibility(visibility);
        ivChallengeDot.setVisibility(visibility);
    }

}
