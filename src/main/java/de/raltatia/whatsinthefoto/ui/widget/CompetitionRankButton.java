/*
 * Competition variant of ButtonRankView whose button is a ViewSwitcher with two faces. Child 0 is
 * an IconButton with the competition badge. Child 1 is a white ShadowTextView with the same label,
 * typeface and pixel text size. setEnabled flips between the faces and passes the state on to the
 * rank arch, and click listeners are attached to both faces.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ViewSwitcher;

import de.raltatia.whatsinthefoto.R;

public class CompetitionRankButton extends ButtonRankView<ViewSwitcher> {
    /**
     * Assigned inside createButton, which runs during the superclass constructor; it has no
     * initializer, so the value survives when this class's own field setup runs afterwards.
     */
    private float textSize;

    public CompetitionRankButton(Context context) {
        this(context, null);
    }

    public CompetitionRankButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    ViewSwitcher createButton(Context context) {
        textSize = getResources().getDimensionPixelSize(R.dimen.textSizeFrom72pt);

        setClipChildren(false);
        setClipToPadding(false);

        ViewSwitcher viewSwitcher = new ViewSwitcher(context);
        viewSwitcher.setClipChildren(false);
        viewSwitcher.setClipToPadding(false);

        IconButton icon = new IconButton(context);
        icon.setText(R.string.duelCompetition);
        icon.setTextSizePx(textSize);
        icon.setIcon(R.drawable.lobby_badge_competition);
        viewSwitcher.addView(icon);

        ShadowTextView text = new ShadowTextView(context);
        text.setText(R.string.duelCompetition);
        text.setTypeface(icon.getTypeface());
        text.setGravity(Gravity.CENTER);
        Resources resources = getResources();
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        text.setShadowWidth(resources.getDimensionPixelSize(R.dimen.shadowSmall));
        text.setShadowColor(Color.WHITE);
        text.setShadowStyle(1);
        text.setBackgroundDrawable(resources.getDrawable(R.drawable.sel_btn_white));
        text.setTextColor(resources.getColor(R.color.whiteButtonTextColor));
        viewSwitcher.addView(text);

        return viewSwitcher;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabled shows the icon face (child 0), disabled shows the plain white face (child 1).
        button.setDisplayedChild(enabled ? 0 : 1);
        rankView.setEnabled(enabled);
    }

    public float getTextSize() {
        return textSize;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // The listener goes on each face rather than on this frame, so a click lands on whichever
        // child the switcher currently shows.
        for(int i = 0; i < button.getChildCount(); i++){
            button.getChildAt(i).setOnClickListener(l);
        }
    }
}
