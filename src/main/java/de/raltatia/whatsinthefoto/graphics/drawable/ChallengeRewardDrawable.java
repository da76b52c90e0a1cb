/*
 * Draws a challenge badge: a fixed background drawable, with an optional foreground looked up by
 * challenge id and drawn over it on the same bounds. Intrinsic size, opacity, alpha and colour
 * filter are all taken from or passed to the background only. A Tracker is injected in the
 * constructor. When no icon resolves for an id, it logs a not-found exception and keeps whatever
 * foreground was there before.
 */
package de.raltatia.whatsinthefoto.graphics.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import de.raltatia.photon.core.system.Identifier;
import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Inject;

public class ChallengeRewardDrawable extends Drawable {

    private final Context context;
    private final Drawable bg;

    @Nullable
    private Drawable fg;

    @Inject Tracker tracker;

    public ChallengeRewardDrawable(Context context, int challengeId) {
        this(context);
        setChallengeId(challengeId);
    }

    public ChallengeRewardDrawable(Context context) {
        this.context = context;
        // Injection has to come first, because the other constructor then calls setChallengeId,
        // which needs the tracker.
        Components.getApplicationComponent().inject(this);
        bg = context.getResources().getDrawable(R.drawable.ic_challenge_badge_win);
    }

    public void setChallengeId(int id) {
        // The name is built from the id, so 7 looks up ic_challenge_7; a result of 0 is treated as
        // a missing resource.
        int drawableId = Identifier.forDrawable(context, "ic_challenge_" + id);
        if (drawableId == 0) {
            Exception e = new Resources.NotFoundException("ic_challenge_" + id + " missing");
            tracker.logException(e);
        } else {
            fg = context.getResources().getDrawable(drawableId);
            invalidateSelf();
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return bg.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bg.getIntrinsicHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        bg.setBounds(getBounds());
        bg.draw(canvas);
        // The foreground is drawn only after some id has resolved; until then only the background
        // shows.
        if (fg != null) {
            fg.setBounds(getBounds());
            fg.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int i) {
        bg.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        bg.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return bg.getOpacity();
    }
}
