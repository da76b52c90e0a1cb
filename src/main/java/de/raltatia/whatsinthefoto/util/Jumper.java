/*
 * Builds and starts an Intent from one activity to a target activity class. The caller chains
 * from, with and to, then calls jump, which reads all three fields. The extras bundle is attached
 * only when one was set. Flags depend on the target: Main gets clear-top plus single-top, Quiz
 * gets clear-top, and any other class gets none.
 */
package de.raltatia.whatsinthefoto.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import de.raltatia.whatsinthefoto.activity.Main;
import de.raltatia.whatsinthefoto.activity.Quiz;

public class Jumper {
    protected final String tag = getClass().getSimpleName();

    private Activity from;
    private Bundle extras;
    private Class<?> to;

    public Jumper from(Activity from) {
        this.from = from;
        return this;
    }

    public Jumper with(Bundle extras) {
        this.extras = extras;
        return this;
    }

    public Jumper to(Class<?> to) {
        this.to = to;
        return this;
    }

    public void jump() {
        final Intent intent = new Intent(this.from, this.to);

        final int flags = this.generateFlags(this.to);
        // Zero means no flag applies to the target, so the intent keeps its default flags.
        if (flags != 0) {
            intent.setFlags(flags);
        }

        if (this.extras != null) {
            intent.putExtras(this.extras);
        }
        this.from.startActivity(intent);
    }

    private int generateFlags(Class<?> to) {
        if (Main.class.equals(to)) {
            return Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        }
        if (Quiz.class.equals(to)) {
            return Intent.FLAG_ACTIVITY_CLEAR_TOP;
        }
        return 0;
    }
}
