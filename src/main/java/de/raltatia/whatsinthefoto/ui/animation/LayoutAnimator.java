package de.raltatia.whatsinthefoto.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.PointF;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper class to animate views that are moved within their layout.
 */
public final class LayoutAnimator {

    private final List<View> views;

    /**
     * The snapshotted view positions relative to their container.
     */
    private final Map<View, PointF> positions;

    /**
     * List for the translation animations.
     * It is cleared and refilled by {@link #animateFromSnapshot()}.
     */
    private List<Animator> animators;

    public LayoutAnimator(View... views) {
        this.views = new ArrayList<>(Arrays.asList(views));
        animators = new ArrayList<>(views.length * 2);
        positions = new HashMap<>(views.length);
        for (View view : views) {
            positions.put(view, new PointF());
        }
    }

    /**
     * Take a snapshot of all view positions before changing layout.
     */
    public void snapshot() {
        for (View view : views) {
            PointF position = positions.get(view);
            position.set(view.getX(), view.getY());
        }
    }

    public void setHardwareLayerType() {
        Animations.setHardwareLayerType(views);
    }

    public void resetLayerType() {
        Animations.resetLayerType(views);
    }

    /**
     * Animate views back to their position from before
     * {@link #snapshot()} was called, after they have been repositioned.
     *
     * @return the animator set
     */
    public Animator animateFromSnapshot() {
        animators.clear();
        for (Map.Entry<View, PointF> entry : positions.entrySet()) {
            View view = entry.getKey();
            // difference between position before and now
            float dx = view.getX() - entry.getValue().x;
            float dy = view.getY() - entry.getValue().y;

            Animator animator = ObjectAnimator.ofFloat(view, "translationX", -dx, 0f);
            animators.add(animator);

            animator = ObjectAnimator.ofFloat(view, "translationY", -dy, 0f);
            animators.add(animator);
        }

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        return set;
    }
}
