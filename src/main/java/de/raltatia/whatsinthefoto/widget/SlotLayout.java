/*
 * Row of answer slots, one per solution letter, which the player fills from the first free slot. A
 * slot counts as filled when it holds an inflated letter child, and a locked slot is one filled
 * through lockSlot. fillNextSlot never writes into a locked slot, and taps never clear one. After
 * fillNextSlot or lockSlot, once every slot is filled, the letters are compared with the solution
 * and either a correct callback fires or the letters flash while a sound plays and an incorrect
 * callback fires. Tapping a filled, unlocked slot clears it and returns the letter and index
 * through onSlotCleared.
 */
package de.raltatia.whatsinthefoto.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ArgbEvaluator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.adapter.Features;
import de.raltatia.whatsinthefoto.adapter.SoundAdapter;

import java.util.ArrayList;

public class SlotLayout extends GridLayout {
    protected final String tag = getClass().getSimpleName();

    /**
     * Chosen once per instance from a feature flag and used only to size the slots, so that this
     * many slots plus one would span the screen width.
     */
    private final int MAX_CHARACTERS;

    private static final int MAX_CHARACTERS_DEFAULT = 8;
    private static final int MAX_CHARACTERS_KAKAO = 7;

    private SlotListener listener;
    /**
     * Set by setSolution; isFilledCorrect compares it by position, so its length must match the
     * child count.
     */
    private String solution;

    /**
     * Gap in pixels between neighbouring slots, read from XML with a default of 0.
     */
    private int space;
    private int sideLengthSlot;

    public SlotLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        if (Features.getInstance().isKakaoTalkEnabled()) {
            this.MAX_CHARACTERS = MAX_CHARACTERS_KAKAO;
        } else {
            this.MAX_CHARACTERS = MAX_CHARACTERS_DEFAULT;
        }

        final TypedArray a = context.getResources().obtainAttributes(attrs,
            R.styleable.SlotLayout);
        this.space = a.getDimensionPixelSize(R.styleable.SlotLayout_space, 0);
        a.recycle();

        final Resources res = this.getResources();
        final DisplayMetrics displayMetrcs = res.getDisplayMetrics();
        // 0.5% of the screen width, rounded; 1080 px gives 5.4 + 0.5 = 5.9, cast to 5.
        final int margin = (int) ((displayMetrcs.widthPixels * 0.005d) + 0.5);
        // With a width of 1080 px, 8 characters and a space of 0, the integer division gives 1080
        // / 9 = 120, minus 0 and 10 for the margins, so 110.
        this.sideLengthSlot = (displayMetrcs.widthPixels / (this.MAX_CHARACTERS + 1)) - this.space
            - margin * 2;

        this.init(context);

    }

    public int getSideLengthSlot() {
        return this.sideLengthSlot;
    }

    private void init(final Context context) {
        this.setRowCount(1);
        if (this.isInEditMode()) {
            this.setSolution("TESTTEST");
        }
    }

    /**
     * Removing all views discards every earlier fill and lock, and one column is made per letter.
     */
    public void setSolution(final String solution) {
        this.solution = solution;
        this.removeAllViews();
        this.setColumnCount(solution.length());
        final ClickSlotViewListener slotClickListener = new ClickSlotViewListener();
        for (int i = 0; i < solution.length(); i++) {
            final SlotView sv = new SlotView(this.getContext());
            sv.setTag(i);
            sv.setOnClickListener(slotClickListener);
            final GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // Only the last slot has no right margin, so the gaps fall between slots and not after
            // the row.
            if (i < solution.length() - 1) {
                params.rightMargin = this.space;
            } else {
                params.rightMargin = 0;
            }
            params.leftMargin = 0;
            params.width = this.sideLengthSlot;
            params.height = this.sideLengthSlot;
            sv.setLayoutParams(params);
            this.addView(sv);
        }
    }

    /**
     * Any empty slot makes this false; otherwise each slot's letter must equal the solution
     * character at the same index, e.g. slots C, A, T match "CAT".
     */
    public boolean isFilledCorrect() {
        for (int i = 0; i < this.getChildCount(); i++) {
            final SlotView sv = (SlotView) this.getChildAt(i);
            if (!sv.isFilled() || !String.valueOf(this.solution.charAt(i))
                    .equals(sv.getFilledKey())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fills the first slot that is empty and unlocked and returns whether one was found. The
     * all-filled check runs even when nothing was placed, so calling this on a full row triggers
     * the result callback again.
     */
    public boolean fillNextSlot(final String key) {
        boolean filled = false;
        for (int i = 0; i < this.getChildCount(); i++) {
            final SlotView sv = (SlotView) this.getChildAt(i);
            if (!sv.isFilled() && !sv.isLocked()) {
                sv.fill(key, false);
                filled = true;
                break;
            }
        }
        this.checkIfAlSlotsFilled();
        return filled;
    }

    /**
     * Writes straight into the slot at that index without the all-filled check, so no result
     * callback follows.
     */
    public void fill(final int index, final String key) {
        ((SlotView) this.getChildAt(index)).fill(key, false);
    }

    private void checkIfAlSlotsFilled() {
        boolean allFilled = true;
        for (int i = 0; i < this.getChildCount(); i++) {
            final SlotView sv = (SlotView) this.getChildAt(i);
            if (!sv.isFilled()) {
                allFilled = false;
                break;
            }
        }

        if (allFilled) {
            this.onAllSlotsFilled();
        }
    }

    /**
     * Clears through performClick so the normal tap path runs, with its sound and onSlotCleared;
     * it returns true as soon as a matching filled, unlocked slot is found.
     */
    public boolean clearUnlockedSlot(final String string) {
        for (int i = 0; i < this.getChildCount(); i++) {
            final SlotView sv = (SlotView) this.getChildAt(i);
            if (sv.isFilled() && sv.getFilledKey().equals(string) && !sv.isLocked()) {
                sv.performClick();
                return true;
            }
        }
        return false;
    }

    /**
     * An index outside the row yields no child and nothing happens.
     */
    public void lockSlot(final int index, final String key) {
        final SlotView sv = (SlotView) this.getChildAt(index);
        if (sv != null) {
            if (sv.isFilled()) {
                // A letter already in the slot is first handed back through the tap path, so the
                // caller can restore that key.
                sv.performClick();
            }
            // Locking happens after the clear because the tap handler ignores locked slots.
            sv.fill(key, true);
            this.checkIfAlSlotsFilled();
        }
    }

    public ArrayList<Integer> getUnlockedSlotIndices() {
        final ArrayList<Integer> unlockedSlotIndices = new ArrayList<Integer>();
        for (int i = 0; i < this.getChildCount(); i++) {
            final SlotView sv = (SlotView) this.getChildAt(i);
            if (!sv.isLocked()) {
                unlockedSlotIndices.add(i);
            }
        }
        return unlockedSlotIndices;
    }

    /**
     * Empty slots are skipped, so positions are lost: slots A, empty, C give "AC".
     */
    public String getFilledLetters() {
        String filledLetters = "";
        for (int i = 0; i < this.getChildCount(); i++) {
            final SlotView sv = (SlotView) this.getChildAt(i);
            if (sv.isFilled()) {
                filledLetters += sv.getFilledKey();
            }
        }
        return filledLetters;
    }

    private void onAllSlotsFilled() {
        // The incorrect animation plays even when no listener is set.
        if (!this.isFilledCorrect()) {
            this.showIncorrectAnimation();
            if (this.listener != null) {
                this.listener.onSlotFilledIncorrect();
            }
        } else if (this.listener != null) {
            this.listener.onSlotFilledCorrect();
        }
    }

    private void showIncorrectAnimation() {
        final ArrayList<Animator> animators = new ArrayList<Animator>();
        for (int i = 0; i < this.getChildCount(); i++) {
            final SlotView slv = (SlotView) this.getChildAt(i);
            // Locked slots are skipped, so only letters the player entered flash.
            if (!slv.isLocked()) {
                final TextView tv = (TextView) slv.getChildAt(0);
                // The starting colour is read first so each run fades back to it.
                final int defaultColor = tv.getTextColors().getDefaultColor();
                final ValueAnimator colorAnim = ObjectAnimator.ofInt(tv, "textColor", defaultColor,
                    0xFFFF0000, defaultColor);
                colorAnim.setEvaluator(new ArgbEvaluator());
                // Six repeats means seven runs of 200 ms each, about 1.4 s in total.
                colorAnim.setRepeatCount(6);
                colorAnim.setRepeatMode(ValueAnimator.RESTART);
                animators.add(colorAnim);
            }
        }

        final AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(200);
        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(final Animator animator) {
                SoundAdapter.getInstance(SlotLayout.this.getContext()).wrongWord();

            }

            @Override
            public void onAnimationRepeat(final Animator animation) {

            }

            @Override
            public void onAnimationEnd(final Animator animation) {

            }

            @Override
            public void onAnimationCancel(final Animator animation) {

            }
        });
        set.start();
    }

    public void setSlotListener(final SlotListener listener) {
        this.listener = listener;
    }

    /**
     * One instance is shared by all slots; the slot's tag gives its index.
     */
    private class ClickSlotViewListener implements OnClickListener {

        @Override
        public void onClick(final View v) {
            final SlotView sv = (SlotView) v;
            final Integer index = (Integer) sv.getTag();
            // Without a listener, taps never clear a slot.
            if (SlotLayout.this.listener != null && sv.isFilled() && !sv.isLocked()) {
                SoundAdapter.getInstance(SlotLayout.this.getContext()).removeKey();
                SlotLayout.this.listener.onSlotCleared(sv.clear(), index);
            }
        }
    }

    private class SlotView extends FrameLayout {
        private boolean locked = false;

        public SlotView(final Context context) {
            super(context);
            this.setBackgroundResource(R.drawable.bg_slot);
        }

        /**
         * Inflates the letter view into the slot, which makes isFilled true, and sizes the text to
         * 65% of the slot side.
         */
        public void fill(final String key, final boolean locked) {
            inflate(this.getContext(), R.layout.view_slotletter, this);
            final TextView tv = (TextView) this.getChildAt(0);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                Math.round(SlotLayout.this.sideLengthSlot * 0.65d));
            tv.setText(key);
            this.locked = locked;
            if (locked) {
                // mutate gives this slot its own drawable state, so the tint does not spread to
                // other slots that share the same background resource.
                this.getBackground().mutate()
                    .setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_ATOP);
            }
        }

        /**
         * Only meaningful for a filled slot, since it reads child 0.
         */
        public String getFilledKey() {
            return ((TextView) this.getChildAt(0)).getText().toString();
        }

        /**
         * Removing the child is what makes the slot count as empty again; the locked flag is left
         * as it is.
         */
        public String clear() {
            final TextView tv = (TextView) this.getChildAt(0);
            this.removeAllViews();
            return tv.getText().toString();
        }

        public boolean isFilled() {
            return this.getChildCount() > 0;
        }

        public boolean isLocked() {
            return this.locked;
        }
    }

    public interface SlotListener {
        void onSlotCleared(String key, int index);

        void onSlotFilledCorrect();

        void onSlotFilledIncorrect();
    }
}
