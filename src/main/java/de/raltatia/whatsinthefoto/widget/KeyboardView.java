/*
 * On-screen letter keyboard laid out as a 2 by 6 grid, where each key is a TextView whose tag
 * holds its position. setKeys reuses existing key views by position, inflating new ones only when
 * a position is empty, then recolours them, sets their letters and makes every key visible again.
 * A tap plays a sound, reports the letter and index to the listener and hides that key; callers
 * can later show or hide keys by letter. Visibility is the only record of which keys are in use,
 * and the query methods read it.
 */
package de.raltatia.whatsinthefoto.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.seltarex.graphic.diming.BackgroundDimingTouchAdapter;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.adapter.GameStateAdapter;
import de.raltatia.whatsinthefoto.adapter.SoundAdapter;

import java.util.ArrayList;

public class KeyboardView extends StretchableGridLayout implements View.OnClickListener {
    protected final String tag = getClass().getSimpleName();

    /**
     * Without a listener a tap still plays the sound but neither reports nor hides the key.
     */
    private OnKeyClickListener keyListener;

    public KeyboardView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    private void init(final Context context) {
        this.setRowCount(2);
        this.setColumnCount(6);

        final DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        // Divides the shorter screen side by columns plus one and subtracts both horizontal
        // margins; with a 720 px short side and a margin of 5, 720 / 7 = 102.86, minus 10 gives
        // 92.86, rounded to 93.
        this.sideLength = Math
            .round((Math.min(metrics.widthPixels, metrics.heightPixels) / (this.getColumnCount() + 1f)) -
                (this.marginHorizontal * 2));

        if (this.isInEditMode()) {
            this.setKeys("MAUSEJKALDHF");
        }
    }

    public void setKeys(final String keys) {
        final LayoutInflater inflater = LayoutInflater.from(this.getContext());
        final GameStateAdapter gameStateAdapter = GameStateAdapter.getInstance(this.getContext());
        int solutionLength = 0;
        // Without a photo, solutionLength stays 0, so no key gets the highlight colour.
        if (gameStateAdapter.getPhoto() != null) {
            solutionLength = gameStateAdapter.getPhoto().getSolution().length();
        }

        for (int i = 0; i < keys.length(); i++) {
            TextView tv = (TextView) this.getChildAt(i);
            if (tv == null) {
                tv = (TextView) inflater.inflate(R.layout.view_key, null);

                // Outside edit mode, the key's size is left to the inflated layout and the grid.
                if (this.isInEditMode()) {
                    tv.setWidth(this.sideLength);
                    tv.setHeight(this.sideLength);
                }

                tv.setOnTouchListener(new BackgroundDimingTouchAdapter());
                tv.setOnClickListener(this);
                // The position tag is what onClick reports and uses to hide the tapped key.
                tv.setTag(i);
                // Text fills 65% of the key side; a 93 px side gives 60.45, rounded to 60 px.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.round(this.sideLength * 0.65d));
                this.addView(tv);
            }
            // On level 1 the first solutionLength keys get a fixed highlight colour; every other
            // key is reset to black, since views are reused.
            if (gameStateAdapter.getLevel() == 1 && i < solutionLength) {
                tv.setTextColor(0xFF367613);
            } else {
                tv.setTextColor(Color.BLACK);
            }
            tv.setText(String.valueOf(keys.charAt(i)));
        }
        // Reused keys that were hidden by earlier taps reappear here.
        this.showAllKeys();
    }

    public ArrayList<String> getKeys() {
        final ArrayList<String> keys = new ArrayList<String>();
        for (int i = 0; i < this.getChildCount(); i++) {
            final TextView tv = (TextView) this.getChildAt(i);
            keys.add(tv.getText().toString());
        }
        return keys;
    }

    /**
     * Concatenates the letters of visible keys in child order, skipping hidden ones.
     */
    public String getVisibleKeys() {
        String visibleKeys = "";
        for (int i = 0; i < this.getChildCount(); i++) {
            final TextView tv = (TextView) this.getChildAt(i);
            if (tv.getVisibility() == VISIBLE) {
                visibleKeys += tv.getText();
            }
        }
        return visibleKeys;
    }

    public void hideKey(final int index) {
        final View child = this.getChildAt(index);
        if (child != null) {
            child.setVisibility(INVISIBLE);
        }
    }

    /**
     * Returns the first visible key with that letter, or -1 when none matches.
     */
    public int getVisibleKeyIndex(final String key) {
        for (int i = 0; i < this.getChildCount(); i++) {
            final TextView tv = (TextView) this.getChildAt(i);
            if (tv.getVisibility() == View.VISIBLE && tv.getText().toString().equals(key)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Ignores visibility and returns the first key with that letter, or -1.
     */
    public int getKeyIndex(final String key) {
        for (int i = 0; i < this.getChildCount(); i++) {
            final TextView tv = (TextView) this.getChildAt(i);
            if (tv.getText().toString().equals(key)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Restores only the first hidden key with that letter, so duplicate letters come back one per
     * call.
     */
    public void showKey(final String key) {
        for (int i = 0; i < this.getChildCount(); i++) {
            final TextView tv = (TextView) this.getChildAt(i);
            if (tv.getVisibility() == INVISIBLE && tv.getText().toString().equals(key)) {
                tv.setVisibility(VISIBLE);
                break;
            }
        }
    }

    public void showAllKeys() {
        for (int i = 0; i < this.getChildCount(); i++) {
            ((TextView) this.getChildAt(i)).setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(final View v) {
        SoundAdapter.getInstance(this.getContext()).chooseKey();

        final String key = ((TextView) v).getText().toString();
        final Integer index = (Integer) ((TextView) v).getTag();
        // When the keyboard is disabled the sound still plays but nothing is reported or hidden.
        if (this.isEnabled() && this.keyListener != null) {
            this.keyListener.onKeyClick(key, index);
            // The key is hidden only after the listener has been told about it.
            this.getChildAt(index).setVisibility(View.INVISIBLE);
        }
    }

    public void setOnKeyClickListener(final OnKeyClickListener listener) {
        this.keyListener = listener;
    }

    /**
     * Uses the first key with that letter even if it is already hidden, in which case nothing
     * visibly changes.
     */
    public void hideKey(final String key) {
        final int index = this.getKeyIndex(key);
        if (index >= 0) {
            this.hideKey(index);
        }
    }

    public interface OnKeyClickListener {
        void onKeyClick(String key, int index);
    }

}
