/*
 * Links animations to sound effects through a shared SoundAdapter, either by playing a sound
 * directly or by playing it when an animator starts.
 */
package de.raltatia.whatsinthefoto.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import de.raltatia.whatsinthefoto.media.SoundAdapter;

public class AnimationSounds {

    private final SoundAdapter sound;

    public AnimationSounds(SoundAdapter sound) {
        this.sound = sound;
    }

    /**
     * Returns the same animator so calls can be chained, and the sound plays on every start of
     * that animator.
     */
    public Animator withStartSound(Animator animator, final int soundId) {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                sound.play(soundId);
            }
        });
        return animator;
    }

    public void play(int soundId) {
        sound.play(soundId);
    }
}
