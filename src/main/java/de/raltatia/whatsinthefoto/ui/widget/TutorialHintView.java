/*
 * Wraps an inflated hint layout, a text view plus an arrow image. Callers can set the text, show
 * or hide the arrow and shift it sideways, and the arrow's measured width lets them centre it over
 * a target once it has been measured.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.util.UiHelper;

/**
 * Displays a hint with text and an arrow.
 */
public class TutorialHintView extends RelativeLayout {

    private TextView tvHint;
    private ImageView ivHintBoxArrow;


    public TutorialHintView(Context context) {
        this(context, null);
    }

    public TutorialHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates into this view itself, so bindViews finds the text and arrow as descendants; it
        // must run before any setter is used.
        inflate(context, R.layout.view_tutorial_hint, this);
        bindViews();
        // Full width, with the height fitted to the hint's content.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void bindViews() {
        tvHint = (TextView) UiHelper.findById(this, R.id.tvHint);
        ivHintBoxArrow = (ImageView) UiHelper.findById(this, R.id.ivHintBoxArrow);
    }

    public void setHint(CharSequence hint) {
        tvHint.setText(hint);
    }

    public void setHint(int resIdHint) {
        tvHint.setText(resIdHint);
    }

    public void setArrowVisibility(int visibility) {
        ivHintBoxArrow.setVisibility(visibility);
    }

    public void setArrowMarginLeft(float marginLeft) {
        // Margins are whole pixels, so the float offset is rounded.
        UiHelper.setMarginLeft(ivHintBoxArrow, Math.round(marginLeft));
    }

    /**
     * Zero until the arrow has been measured.
     */
    public int getMeasuredArrowWidth() {
        return ivHintBoxArrow.getMeasuredWidth();
    }

}
