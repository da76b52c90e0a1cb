/*
 * Shows a 3-2-1-GO countdown in a text view and then runs a callback. start() drives two separate
 * timers. An Rx interval sends four ticks to the main thread, and each tick passes a number to
 * setCountdown for a pop-in animation. A Handler post runs the callback at a fixed 3000 ms,
 * whatever the ticks do.
 */
package de.raltatia.whatsinthefoto.ui.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.media.SoundAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public final class StartCountdown {


    private final TextView countDownTextView;
    private final SoundAdapter sound;
    private final Handler handler;
    private final String goTitle;

    public StartCountdown(Context context, SoundAdapter sound, TextView countDownTextView) {
        this.sound = sound;
        this.countDownTextView = countDownTextView;
        // Handler() binds to the Looper of the thread that builds this object, so the callback
        // runs on that thread, and construction needs a thread with a Looper.
        handler = new Handler();
        final Resources res = context.getResources();
        final String go = res.getString(R.string.duelIntroGo);
        goTitle = go.toUpperCase();
    }

    public void start(Runnable callback) {
        // Ticks arrive at 625, 1250, 1875 and 2500 ms. take(4) ends the stream there, 500 ms
        // before the callback fires.
        final long intervalMs = 1250 / 2;
        Observable.interval(intervalMs, TimeUnit.MILLISECONDS)
                .take(4)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long value) {
                        // Tick values 0..3 map to 3, 2, 1, 0, so the countdown sound plays once,
                        // on the first tick.
                        final int actual = (int) (3 - value);
                        if (actual == 3) {
                            sound.mpMatchCountDown();
                        }

                        setCountdown(actual);
                    }
                });

        handler.postDelayed(callback, 3000L);
    }

    private void setCountdown(int countdown) {
        countDownTextView.setAlpha(1f);
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(countDownTextView, "scaleX", 0.5f, 1))
                .with(ObjectAnimator.ofFloat(countDownTextView, "scaleY", 0.5f, 1))
                .with(ObjectAnimator.ofFloat(countDownTextView, "alpha", 0.06f, 1));
        set.setDuration(500);
        set.setInterpolator(new OvershootInterpolator());
        set.start();
        // Zero shows the upper-cased go string instead of a digit.
        final String title = countdown == 0 ? goTitle : String.valueOf(countdown);
        countDownTextView.setText(title);
    }
}
