/*
 * Runs a repeating, faint diagonal shine over a view and ties it to the activity lifecycle.
 * startShimmerAnim plays a one-second sweep and then posts shineRunnable on the view, which calls
 * startShimmerAnim again. The loop runs until onActivityStateChanged removes that callback on
 * pause. On resume, it restarts only if a sweep has already run.
 */
package de.raltatia.whatsinthefoto.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.ui.activity.lifecycle.LifecycleActivity;
import de.raltatia.whatsinthefoto.ui.activity.lifecycle.LifecycleComponent;
import de.raltatia.whatsinthefoto.ui.activity.lifecycle.LifecycleState;

public class DuelOutcomeShimmerAnim implements LifecycleComponent {

    private final View winShine;
    private final SoundAdapter sound;
    private final int screenWidth;
    private final int widgetHeight;
    /**
     * Set by the first sweep. It gates the one-time sound and decides whether resume restarts the
     * loop.
     */
    private boolean started;
    private final boolean isLegendLeague;
    private final Runnable shineRunnable = new Runnable() {
        @Override
        public void run() {
            startShimmerAnim();
        }
    };

    public DuelOutcomeShimmerAnim(SoundAdapter sound, View winShine, DisplayMetrics dm, boolean isLegendLeague) {
        this.sound = sound;
        this.winShine = winShine;

        screenWidth = dm.widthPixels;
        this.isLegendLeague = isLegendLeague;
        // For a screen 1080 px wide, this gives 1080 * 0.5 / 1.2862 ≈ 419 px, which scales the
        // vertical travel.
        widgetHeight = (int) (screenWidth * 0.5f / 1.2862010221);
    }

    public void startShimmerAnim() {
        // The glow sound plays only on the first call, and never in legend league.
        if (!started && !isLegendLeague) {
            sound.mpStarGlow();
        }

        started = true;
        Animations.setHardwareLayerType(winShine);
        AnimatorSet jevy = new AnimatorSet();
        // The sweep moves from -20% to +20% of the screen width (±216 px at 1080) while rising.
        // Alpha goes up to 0.15 and back to 0.
        AnimatorSet.Builder jevyBuilder = jevy.play(ObjectAnimator.ofFloat(winShine, "translationX", screenWidth * -0.2f, screenWidth * 0.2f));
        jevyBuilder.with(ObjectAnimator.ofFloat(winShine, "translationY", widgetHeight * 0.3f, widgetHeight * -0.2f));
        jevyBuilder.with(ObjectAnimator.ofFloat(winShine, "alpha", 0.0f, 0.15f, 0.0f));
        jevy.setDuration(1000L);
        jevy.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Animations.resetLayerType(winShine);

            }
        });

        jevy.start();

        // The next sweep comes after a random delay from 3000 ms to just under 9000 ms.
        winShine.postDelayed(shineRunnable, (long) (Math.random() * 6000 + 3000));
    }

    @Override
    public void onActivityStateChanged(LifecycleActivity lifecycleActivity, LifecycleState lifecycleState) {
        switch (lifecycleState) {
            case RESUME:
                if (started) {
                    // Removing the pending run first stops resume from starting a second chain
                    // alongside the first.
                    winShine.removeCallbacks(shineRunnable);
                    startShimmerAnim();
                }
                break;
            case PAUSE:
                winShine.removeCallbacks(shineRunnable);
                break;
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
