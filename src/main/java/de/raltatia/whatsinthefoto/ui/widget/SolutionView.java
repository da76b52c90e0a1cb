/*
 * Shows a guessed word as a row of letter slots, each backed by a glow image, and reports input
 * progress to listeners. The glow images are added first as children, then the letter slots, so a
 * slot index maps to two child positions. Letters enter through fillNextSlot, fillUnfilledSlot,
 * lockSlot or updateSolutionFields. Each of these except updateSolutionFields then checks whether
 * every slot is filled and reports a correct or wrong solution. A static array mirrors the entered
 * letters and is shared by every instance; setSolution or updateSolutionFields must run before
 * fillUnfilledSlot writes to it.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.solving.SolutionMachine;

import java.util.ArrayList;
import java.util.List;

public class SolutionView extends RelativeLayout {
    private static final float GLOW_MARGIN_DP = 25;
    /**
     * Shared by all instances and replaced whenever a solution or field list is set, so it always
     * reflects the view that was configured last.
     */
    private static char[] CURRENTLY_ENTERED_LETTERS;

    private String solution;

    private final ClickLetterSlotListener slotClickListener = new ClickLetterSlotListener();
    private final LayoutInflater inflater;
    private final int slotMargin;
    private final int screenWidth;

    private SolutionInputListener listener;
    private OnFieldClickListener fieldClickListener;
    private boolean isInputBlocked;
    private int countSlots = 0;

    private final int slotSize;
    private final int solutionColor;

    public SolutionView(Context context) {
        this(context, null);
    }

    public SolutionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the slot count and sizes from styleable indices 0 to 2, defaulting to 4 slots, each
     * 10.2% of the screen width with 0.5% gaps. It then builds the slots at once.
     */
    public SolutionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.SolutionView, 0, 0);

        final int nSlots = attributes.getInteger(0, 4);
        final float slotWidthPercent = attributes.getFloat(1, 10.2f) / 100;
        final float slotMarginPercent = attributes.getFloat(2, 0.5f) / 100;

        inflater = LayoutInflater.from(context);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        slotSize = Math.round(screenWidth * slotWidthPercent);
        slotMargin = Math.round(screenWidth * slotMarginPercent);
        solutionColor = getResources().getColor(R.color.solution);

        setCountSlots(nSlots);
    }

    /**
     * Null until setSolution or updateSolutionFields has run on any instance.
     */
    @Nullable
    public static char[] getCurrentlyEnteredLetters() {
        return CURRENTLY_ENTERED_LETTERS;
    }

    public boolean isLockedSlot(int iSlot) {
        return getLetterSlotAt(iSlot).isLocked();
    }

    // The glow images occupy the first countSlots children, the letter slots follow them.
    private LetterSlotView getLetterSlotAt(int iSlot) {
        return (LetterSlotView) getChildAt(countSlots + iSlot);
    }

    private ImageView getGlowImageAt(int iSlot) {
        return (ImageView) getChildAt(iSlot);
    }

    /**
     * Glow image i is placed at leftMargin (slotSize + slotMargin) * i, with its size enlarged by
     * the glow margin in pixels. Its height is also reduced by 7% of the slot size.
     */
    private void setGlowImages(final int nSlots) {
        Drawable glowDrawable = getResources().getDrawable(R.drawable.bg_filled_letter_slot_glow);
        for (int iSlot = 0; iSlot < nSlots; iSlot++) {
            ImageView ivGlow = new ImageView(getContext());
            ivGlow.setAdjustViewBounds(true);
            ivGlow.setScaleType(ImageView.ScaleType.FIT_XY);
            ivGlow.setImageDrawable(glowDrawable);

            final float glowImagePadding = GLOW_MARGIN_DP * getResources().getDisplayMetrics().density;
            RelativeLayout.LayoutParams layout = new LayoutParams(
                    Math.round(slotSize + glowImagePadding),
                    Math.round(slotSize + glowImagePadding - 0.07f * slotSize));
            layout.leftMargin = (slotSize + slotMargin) * iSlot;
            ivGlow.setLayoutParams(layout);

            addView(ivGlow);
        }
    }

    public void performSlotClick(int iSlot) {
        getLetterSlotAt(iSlot).performClick();
    }

    public int getSlotSize() {
        return slotSize;
    }

    public Point getSlotPosition(int iSlot) {
        final int[] location = new int[2];
        getLetterSlotAt(iSlot).getLocationOnScreen(location);
        return new Point(location[0], location[1]);
    }

    public Point getSlotCenter(int iSlot) {
        Point result = new Point();
        final int[] location = new int[2];
        getLetterSlotAt(iSlot).getLocationOnScreen(location);
        result.x = Math.round(location[0] + slotSize / 2f);
        result.y = Math.round(location[1] + slotSize / 2f);
        return result;
    }

    /**
     * Rebuilds from scratch: the glows go in first so getLetterSlotAt's offset holds, and
     * countSlots restarts at zero because addSlot uses it as the running index. The row is centred
     * within the glow bounds, clipped to the screen width. Example: slotSize 110, margin 5, 4
     * slots, density 3 gives slotBoundsX 455 and glowBoundsX 530. That yields maxWidth 530 and
     * leftMargin round(37.5) = 38.
     */
    private void setCountSlots(int nSlots) {
        removeAllViews();
        setGlowImages(nSlots);
        countSlots = 0;

        int slotBoundsX = (slotSize + slotMargin) * nSlots - slotMargin;
        int glowBoundsX = Math.round(slotBoundsX + GLOW_MARGIN_DP * getResources().getDisplayMetrics().density);
        int maxWidth = Math.min(screenWidth, glowBoundsX);
        int leftMargin = Math.round((maxWidth - slotBoundsX) / 2f);

        for (int i = 0; i < nSlots; i++) {
            addSlot(leftMargin);
        }
    }

    /**
     * Slot n gets id 1000 + n and tag n. Every slot after the first is laid out RIGHT_OF the
     * previous slot's id, countSlots + 999; for slot 2 that is 1001. Only the first slot uses the
     * centring margin.
     */
    private void addSlot(int leftMargin) {
        final float spriteTextSizeFilling = 0.76f;
        final LetterSlotView letterSlotView = (LetterSlotView) inflater.inflate(
                R.layout.view_letterslot, this, false);

        final LayoutParams layoutParams = new LayoutParams(slotSize, slotSize);
        layoutParams.topMargin = Math.round(GLOW_MARGIN_DP * getResources().getDisplayMetrics().density / 2);
        letterSlotView.setFitToBox(false);
        // Text is sized in pixels to 76% of the slot size.
        letterSlotView.setTextSize(TypedValue.COMPLEX_UNIT_PX, spriteTextSizeFilling * slotSize);

        if (countSlots > 0) {
            layoutParams.addRule(RelativeLayout.RIGHT_OF, countSlots + 999);
            layoutParams.leftMargin = slotMargin;
        } else {
            layoutParams.leftMargin = leftMargin;
        }

        letterSlotView.setId(1000 + countSlots);
        letterSlotView.setTag(countSlots);
        letterSlotView.setLayoutParams(layoutParams);
        letterSlotView.setOnClickListener(slotClickListener);
        letterSlotView.clear();

        // Layout previews show a sample letter so the slots are visible.
        if (isInEditMode()) {
            letterSlotView.setLetter('A');
        }

        addView(letterSlotView);
        countSlots++;
    }

    private boolean areAllSlotsFilled() {
        for (int iSlot = 0; iSlot < countSlots; iSlot++) {
            final LetterSlotView sv = getLetterSlotAt(iSlot);
            if (!sv.isFilled()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Called after every fill or lock, so a full row is judged immediately.
     */
    private void checkIfSlotsAreFilled() {
        if (areAllSlotsFilled()) {
            onAllSlotsFilled();
        }
    }

    public void clearSlot(int iSlot) {
        final LetterSlotView sv = getLetterSlotAt(iSlot);

        listener.onSlotCleared(sv.clear(), iSlot);
    }

    /**
     * Clicks the first filled, unlocked slot holding the letter, which routes through
     * ClickLetterSlotListener. It returns true once such a slot is clicked, even if blocked input
     * keeps the field click listener from acting.
     */
    public boolean clearUnlockedSlot(String letter) {
        for (int iSlot = 0; iSlot < countSlots; iSlot++) {
            LetterSlotView sv = getLetterSlotAt(iSlot);

            if (sv.isFilled() && sv.getLetter().equals(letter) && !sv.isLocked()) {
                sv.performClick();
                return true;
            }
        }

        return false;
    }

    public int getSlotCount() {
        return countSlots;
    }

    /**
     * Tries slots from left to right, so the letter lands in the leftmost empty, unlocked slot.
     */
    public boolean fillNextSlot(char letter) {
        for (int iSlot = 0; iSlot < countSlots; iSlot++) {
            if (fillUnfilledSlot(iSlot, letter)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An index past the last child makes getChildAt return null, which gives false here. The
     * wrong-letter callback fires before the full-row check, so a wrong final letter reports both
     * onWrongLetter and onWrongSolution.
     */
    public boolean fillUnfilledSlot(int iSlot, char letter) {
        boolean result = false;
        final LetterSlotView sv = getLetterSlotAt(iSlot);
        if (sv != null && !sv.isFilled() && !sv.isLocked()) {
            sv.setLetter(letter);
            CURRENTLY_ENTERED_LETTERS[iSlot] = letter;

            if (letter != solution.charAt(iSlot) && listener != null) {
                // Reports the slot's screen centre so feedback can be drawn at the letter.
                listener.onWrongLetter(getSlotCenter(iSlot));
            }

            checkIfSlotsAreFilled();
            result = true;
        }
        return result;
    }

    public ArrayList<Integer> getUnlockedSlotIndices() {
        ArrayList<Integer> unlockedSlotIndices = new ArrayList<>();
        for (int i = 0; i < countSlots; i++) {
            LetterSlotView sv = getLetterSlotAt(i);
            if (!sv.isLocked()) {
                unlockedSlotIndices.add(i);
            }
        }
        return unlockedSlotIndices;
    }

    public boolean isFilledCorrect() {
        for (int i = 0; i < countSlots; i++) {
            final LetterSlotView vl = getLetterSlotAt(i);
            // The slot stores its letter as a String, so the solution char is converted before
            // comparing.
            if (!vl.isFilled() || !String.valueOf(solution.charAt(i)).equals(vl.getLetter())) {
                return false;
            }
        }
        return true;
    }

    /**
     * A filled slot is clicked first so the field click listener can take back its current letter
     * before the locked letter replaces it. Locked slots lose their glow.
     */
    public void lockSlot(int iSlot, char letter) {
        LetterSlotView sv = getLetterSlotAt(iSlot);
        if (sv != null) {
            if (sv.isFilled()) {
                sv.performClick();
            }
            sv.setLetter(letter, true);
            getGlowImageAt(iSlot).setVisibility(GONE);
            checkIfSlotsAreFilled();
        }
    }

    /**
     * Undoes the red set by showIncorrectAnimation.
     */
    private void resetTextColors() {
        for (int i = 0; i < countSlots; i++) {
            final LetterSlotView lsv = getLetterSlotAt(i);
            lsv.resetTextColor();
        }
    }

    private void onAllSlotsFilled() {
        if (!isFilledCorrect()) {
            showIncorrectAnimation();

            if (listener != null) {
                listener.onWrongSolution();
            }
        } else {
            if (listener != null) {
                listener.onCorrectSolution();
            }
        }
    }

    public void setSolutionInputListener(SolutionInputListener listener) {
        this.listener = listener;
    }

    public void setFieldClickListener(OnFieldClickListener fieldClickListener) {
        this.fieldClickListener = fieldClickListener;
    }

    public void setInputBlocked(boolean isInputBlocked) {
        this.isInputBlocked = isInputBlocked;
    }

    /**
     * Shows the letters of the solution fields; a new count of fields rebuilds the slots.
     */
    public void updateSolutionFields(List<SolutionMachine.SolutionField> solutionFields) {
        CURRENTLY_ENTERED_LETTERS = new char[solutionFields.size()];
        if (solutionFields.size() != countSlots) {
            setCountSlots(solutionFields.size());
        }
        for (int i = 0; i < countSlots; i++) {
            SolutionMachine.SolutionField field = solutionFields.get(i);
            LetterSlotView sv = getLetterSlotAt(i);
            if (field.isEmpty()) {
                sv.clear();
            } else {
                sv.setLetter(field.getLetter(), field.getLocked());
            }
            CURRENTLY_ENTERED_LETTERS[i] = field.getLetter();
            getGlowImageAt(i).setVisibility(field.getLocked() ? GONE : VISIBLE);
        }
    }

    /**
     * Lets the glow of a slot pulse until an auto joker reveals its letter after {@code durationMillis}.
     */
    public void animateAutoJoker(int iSlot, int durationMillis, final AutoJokerAnimationListener listener) {
        final ObjectAnimator pulse = ObjectAnimator.ofFloat(getGlowImageAt(iSlot), "alpha", 1f, 0.2f, 1f);
        pulse.setDuration(Math.max(durationMillis, 0));
        pulse.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationFinished();
            }
        });
        pulse.start();
    }

    /**
     * Rebuilding the slots clears any entered letters, and the shared array is sized to the new
     * word.
     */
    public void setSolution(String solution) {
        this.solution = solution;
        CURRENTLY_ENTERED_LETTERS = new char[solution.length()];
        setCountSlots(solution.length());
    }

    /**
     * Takes over the other view's word, not its entered letters.
     */
    public void setSolution(SolutionView solutionView) {
        setSolution(solutionView.solution);
    }

    /**
     * Writes the answer into every slot, locked or not, in the solution colour. It does not update
     * the shared letter array or trigger the solution check.
     */
    public void showSolution() {
        for (int i = 0; i < countSlots; i++) {
            final LetterSlotView slv = getLetterSlotAt(i);
            slv.setLetter(solution.charAt(i));
            slv.setTextColor(solutionColor);
        }
    }

    /**
     * Only unlocked slots flash. The set's 200 ms duration applies to each colour animator, and 6
     * restarts give 7 passes of about 1.4 s in total. ArgbEvaluator blends each colour channel
     * instead of the packed int. With no unlocked slots the set is empty.
     */
    public void showIncorrectAnimation() {
        final ArrayList<Animator> animators = new ArrayList<>();
        for (int i = 0; i < countSlots; i++) {
            final LetterSlotView slv = getLetterSlotAt(i);
            if (!slv.isLocked()) {
                final ValueAnimator colorAnim = ObjectAnimator.ofInt(slv,
                        "textColor",
                        solutionColor, Color.RED);

                colorAnim.setEvaluator(new ArgbEvaluator());
                colorAnim.setRepeatCount(6);
                colorAnim.setRepeatMode(ValueAnimator.RESTART);
                animators.add(colorAnim);
            }
        }

        final AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(200);
        // Colours stay red while the row remains full; they are reset only if a slot was emptied
        // during the flashing.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!areAllSlotsFilled()) {
                    resetTextColors();
                }
            }
        });
        set.start();
    }

    /**
     * The tag set in addSlot gives the slot index. Only filled, unlocked slots react, and only
     * while input is not blocked and a field click listener is set.
     */
    private class ClickLetterSlotListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            LetterSlotView sv = (LetterSlotView) v;
            final int iSlot = (Integer) sv.getTag();

            if (!isInputBlocked && fieldClickListener != null && sv.isFilled() && !sv.isLocked()) {
                fieldClickListener.onFieldClick(iSlot);
                // Clears the red of a wrong solution once the player starts correcting.
                resetTextColors();
            }
        }

    }

    public interface OnFieldClickListener {
        void onFieldClick(int adapterPosition);
    }

    public interface AutoJokerAnimationListener {
        void onAnimationFinished();
    }

    /**
     * Callbacks raised by fills, clears and the full-row check. clearSlot calls onSlotCleared with
     * the letter the slot returns from clear.
     */
    public static interface SolutionInputListener {
        void onSlotCleared(String clearedLetter, int iSlot);

        void onWrongLetter(Point locationOnScreen);

        void onWrongSolution();

        void onCorrectSolution();
    }

    /**
     * No-op implementation, so callers can override only the callbacks they need.
     */
    public static class SolutionInputListenerImpl implements SolutionInputListener {
        @Override
        public void onSlotCleared(String clearedLetter, int iSlot) {
        }

        @Override
        public void onWrongLetter(Point locationOnScreen) {
        }

        @Override
        public void onWrongSolution() {
        }

        @Override
        public void onCorrectSolution() {
        }
    }

}
