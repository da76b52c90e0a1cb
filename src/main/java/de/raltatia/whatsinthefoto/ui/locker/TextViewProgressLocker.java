/*
 * Locks a TextView by disabling it, setting its drawable padding to 4 dp and putting a running
 * progress drawable in its right compound-drawable slot. On unlock it re-enables the view,
 * restores the saved drawables and padding, and stops the animation. Calls must alternate lock
 * then unlock, because unlock reads what the last lock saved.
 */
package de.raltatia.whatsinthefoto.ui.locker;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.ui.drawable.ProgressDrawable;

public class TextViewProgressLocker extends ViewLocker<TextView> {

    public static final int PADDING_DP = 4;

    private final ProgressDrawable progressDrawable;
    private final int padding;

    private Drawable[] origCompoundDrawables;
    private int origPadding;

    public TextViewProgressLocker(TextView view, int color) {
        super(view);
        this.progressDrawable = new ProgressDrawable(view.getContext(), color);
        // Converts dp to pixels and truncates the result. For example, density 2.625 gives 10.5,
        // which is stored as 10.
        this.padding = (int) (PADDING_DP * getView().getResources().getDisplayMetrics().density);
    }

    public TextViewProgressLocker(TextView view) {
        this(view, Color.GRAY);
    }

    @Override
    public void lock() {
        super.lock();
        // Saved before they are replaced, so that unlock can put them back.
        origCompoundDrawables = getView().getCompoundDrawables();
        origPadding = getView().getCompoundDrawablePadding();
        getView().setCompoundDrawablePadding(padding);
        // The slot order is left, top, right, bottom, so only the right slot changes.
        getView().setCompoundDrawablesWithIntrinsicBounds(origCompoundDrawables[0], origCompoundDrawables[1], progressDrawable, origCompoundDrawables[3]);
        progressDrawable.start();
    }

    @Override
    public void unlock() {
        super.unlock();
        getView().setCompoundDrawablePadding(origPadding);
        getView().setCompoundDrawables(origCompoundDrawables[0], origCompoundDrawables[1], origCompoundDrawables[2], origCompoundDrawables[3]);
        progressDrawable.stop();
    }

}
