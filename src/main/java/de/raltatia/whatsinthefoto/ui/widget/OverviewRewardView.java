/*
 * Shows one reward entry as a title text next to an icon drawn by a ChallengeRewardDrawable. The
 * constructor inflates the item layout into this LinearLayout, looks up both child views and
 * attaches a single drawable. The setters later change the text and that same drawable in place.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.graphics.drawable.ChallengeRewardDrawable;
import de.raltatia.whatsinthefoto.util.UiHelper;

public class OverviewRewardView extends LinearLayout {

    private TextView tvRewardTitle;
    private ImageView ivChallengeRewardIcon;
    private ChallengeRewardDrawable rewardDrawable;

    public OverviewRewardView(Context context) {
        this(context, null);
    }

    public OverviewRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_alert_reward_item, this);
        // This must follow inflate, because both ids exist only in the inflated children; before
        // that, the lookups would find no views.
        bindViews();
        rewardDrawable = new ChallengeRewardDrawable(getContext());
        ivChallengeRewardIcon.setImageDrawable(rewardDrawable);
    }

    private void bindViews(){
        tvRewardTitle = (TextView) UiHelper.findById(this, R.id.tvRewardTitle);
        ivChallengeRewardIcon = (ImageView) UiHelper.findById(this, R.id.ivChallengeRewardIcon);
    }

    public void setRewardTitle(String title) {
        tvRewardTitle.setText(title);
    }

    /**
     * Updates the drawable already attached to the ImageView instead of replacing it, so the icon
     * view keeps the same drawable object.
     */
    public void setChallengeId(int id) {
        rewardDrawable.setChallengeId(id);
    }

}
