package de.raltatia.whatsinthefoto.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * {@link android.animation.Animator.AnimatorListener} that splits up onAnimationEnd and onAnimationCancel callbacks.
 * Follows a simple state machine that will allow you to identify if onAnimationEnd is triggered from animation
 * completion or by manual cancellation
 */
public abstract class CancelableAnimatorListener extends AnimatorListenerAdapter {

    private boolean canceled;

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        if (!canceled) {
            onEnd(animation);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);

        canceled = true;

        onCancel(animation);
    }

    protected void onCancel(Animator animation) {
    }

    protected abstract void onEnd(Animator animation);
}
