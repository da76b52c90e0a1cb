/*
 * Plays a frame-by-frame animation inside an ImageView, where each frame pairs a drawable with how
 * long it stays on screen. A PlayRunnable posted on a Handler shows the frame at frameIndex,
 * advances the index and reposts itself after that frame's duration, wrapping or ending at the
 * last frame. Calls to pause and stop only set flags that the next posted run acts on. Start,
 * pause, stop, end and loop are broadcast to SpriteStateListener subscribers through
 * SpriteStateChangedEvent. Same-size drawable swaps set a flag that makes requestLayout skip one
 * layout pass.
 */
package de.raltatia.whatsinthefoto.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import de.raltatia.whatsinthefoto.events.core.Event;

import java.util.ArrayList;
import java.util.List;

public class SpriteView extends ImageView {
    /**
     * Playback order is insertion order, and each frame's duration is the delay before the next
     * frame is shown.
     */
    private final List<Frame> frames = new ArrayList<>();
    /**
     * A Handler built with no argument binds to the constructing thread's Looper, so the view must
     * be created on a thread that has one, normally the main thread.
     */
    private final Handler frameHandler = new Handler();
    private final PlayRunnable playRunnable = new PlayRunnable();
    private final SpriteStateChangedEvent spriteStateChanged = new SpriteStateChangedEvent();

    /**
     * Set by setImageDrawable and consumed by the next requestLayout call.
     */
    private boolean isNextRequestLayoutIgnored;

    public SpriteView(Context context) {
        this(context, null);
    }

    public SpriteView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    // Skips the layout pass when the new drawable has the same size as the old one.
    @Override
    public void setImageDrawable(Drawable drawable) {
        Drawable oldDrawable = getDrawable();
        if (oldDrawable != null && drawable != null && oldDrawable != drawable) {
            int oldWidth = oldDrawable.getIntrinsicWidth();
            int oldHeight = oldDrawable.getIntrinsicHeight();
            // Swapping a 64x64 frame for another 64x64 frame sets the flag, while a swap from
            // 64x64 to 32x32 clears it so layout still runs.
            isNextRequestLayoutIgnored = oldHeight == drawable.getIntrinsicHeight() && oldWidth == drawable.getIntrinsicWidth();
        }

        super.setImageDrawable(drawable);
    }

    @Override
    public void requestLayout() {
        if (!isNextRequestLayoutIgnored) {
            super.requestLayout();
        }
        // Reset after every call, so each time the flag is set, at most one layout request is
        // dropped.
        isNextRequestLayoutIgnored = false;
    }

    public void addFrame(Drawable drawable, int milliseconds) {
        frames.add(new Frame(drawable, milliseconds));

        // Shows the first frame at once, so the view has an image before play is called.
        if (frames.size() == 1) {
            setImageDrawable(drawable);
        }
    }

    public void addFrame(int drawableRid, int milliseconds) {
        addFrame(getResources().getDrawable(drawableRid), milliseconds);
    }

    public SpriteStateChangedEvent spriteStateChanged() {
        return spriteStateChanged;
    }

    public void play() {
        playRunnable.start();
    }

    public void stop() {
        playRunnable.stop();
    }

    public void pause() {
        playRunnable.pause();
    }

    public void setLooping(boolean isLooping) {
        playRunnable.setLooping(isLooping);
    }

    /** Stops playing and removes all frames, so new ones can be added. */
    public void clearFrames() {
        // Cancels any queued run first, so a pending post cannot fire against the emptied list.
        frameHandler.removeCallbacks(playRunnable);
        frames.clear();
        playRunnable.reset();
        setImageDrawable(null);
    }

    private static class Frame {
        private final Drawable drawable;
        private final int duration;

        public Frame(Drawable drawable, int milliseconds) {
            this.drawable = drawable;
            this.duration = milliseconds;
        }
    }

    private class PlayRunnable implements Runnable {
        private boolean isStopping;
        private boolean isLooping;
        private boolean isPausing;
        private int frameIndex;

        @Override
        public void run() {
            // Pause and stop act only here, on the next posted run after the current frame's
            // delay, and do not repost, which ends the chain. A pause keeps frameIndex, so a later
            // play resumes from the following frame.
            if (isPausing) {
                isPausing = false;
                spriteStateChanged.notifyPause();
            } else if (isStopping) {
                reset();
                spriteStateChanged.notifyStop();
            } else {
                // With frames A (100 ms) and B (200 ms), not looping, start shows A and posts
                // after 100 ms, and that run shows B and then signals the end at once.
                Frame currentFrame = getCurrentFrame();
                if (currentFrame != null) {
                    setImageDrawable(currentFrame.drawable);
                    proceedToNextFrame(currentFrame.duration);
                }
            }
        }

        public void start() {
            // Dropping queued posts keeps a second start from running two chains, and clearing the
            // flags discards an earlier pause or stop request.
            frameHandler.removeCallbacks(this);
            isStopping = false;
            isPausing = false;
            run();
            // The first frame is already drawn when onStart is raised, so with one non-looping
            // frame, onEnd is raised before onStart.
            spriteStateChanged.notifyStart();
        }

        public void stop() {
            isStopping = true;
        }

        public void pause() {
            isPausing = true;
        }

        public void setLooping(boolean isLooping) {
            this.isLooping = isLooping;
        }

        private void reset() {
            isStopping = false;
            isPausing = false;
            frameIndex = 0;

            // With no frames, the current image is left as it is.
            if (frames.size() > 0) {
                setImageDrawable(frames.get(0).drawable);
            }
        }

        private void proceedToNextFrame(int milliseconds) {
            frameIndex++;

            // Past the last index, a non-looping sprite stops without reposting, while a looping
            // sprite posts a run that shows frame 0 after the last frame's duration.
            if (frameIndex >= frames.size()) {
                frameIndex = 0;
                if (!isLooping) {
                    spriteStateChanged.notifyEnd();
                    return;
                } else {
                    spriteStateChanged.notifyLoop();
                }
            }

            frameHandler.postDelayed(this, milliseconds);
        }

        @Nullable
        private Frame getCurrentFrame() {
            // Returns null when the list is empty (index 0, size 0), so run then does nothing.
            return (frameIndex >= frames.size()) ? null : frames.get(frameIndex);
        }
    }

    /**
     * The methods are empty, so a subscriber overrides only the callbacks it needs.
     */
    public static class SpriteStateListener {
        public void onStart() {}

        public void onPause() {}

        public void onStop() {}

        public void onEnd() {}

        public void onLoop() {}
    }

    public static class SpriteStateChangedEvent extends Event<SpriteStateListener> {
        /**
         * Each notify method wraps one callback in a ListenerCaller and hands it to raise, and
         * PlayRunnable can call these private methods because both are nested in SpriteView.
         */
        private void notifyStart() {
            raise(new ListenerCaller<SpriteStateListener>() {
                @Override
                public void callListener(SpriteStateListener listener) {
                    listener.onStart();
                }
            });
        }

        private void notifyStop() {
            raise(new ListenerCaller<SpriteStateListener>() {
                @Override
                public void callListener(SpriteStateListener listener) {
                    listener.onStop();
                }
            });
        }

        private void notifyPause() {
            raise(new ListenerCaller<SpriteStateListener>() {
                @Override
                public void callListener(SpriteStateListener listener) {
                    listener.onPause();
                }
            });
        }

        private void notifyEnd() {
            raise(new ListenerCaller<SpriteStateListener>() {
                @Override
                public void callListener(SpriteStateListener listener) {
                    listener.onEnd();
                }
            });
        }

        private void notifyLoop() {
            raise(new ListenerCaller<SpriteStateListener>() {
                @Override
                public void callListener(SpriteStateListener listener) {
                    listener.onLoop();
                }
            });
        }
    }
}
