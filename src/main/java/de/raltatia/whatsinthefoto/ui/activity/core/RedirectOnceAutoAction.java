/*
 * Starts a stored Intent at most once per instance, and keeps the done flag when parcelled so that
 * an unparcelled copy does not start it again.
 */
package de.raltatia.whatsinthefoto.ui.activity.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;

public class RedirectOnceAutoAction implements AutoAction {

    private final Intent intent;
    /**
     * Starts false. It is set only after startActivity returns, so an exception there leaves it
     * false and a later execute retries.
     */
    private boolean done;

    public RedirectOnceAutoAction(Intent intent) {
        this.intent = intent;
    }

    @Override
    public void execute(Activity activity) {
        if (!done) {
            activity.startActivity(intent);
            this.done = true;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(intent, flags);
        // Written after the intent, and createFromParcel reads in this same order. A written 1
        // means the redirect already happened.
        dest.writeInt(done ? 1 : 0);
    }

    public static final Creator<RedirectOnceAutoAction> CREATOR = new Creator<RedirectOnceAutoAction>() {
        @Override
        public RedirectOnceAutoAction createFromParcel(Parcel source) {
            // Uses Intent's own class loader to unparcel the stored Intent.
            Intent intent = source.readParcelable(Intent.class.getClassLoader());
            RedirectOnceAutoAction action = new RedirectOnceAutoAction(intent);
            action.done = source.readInt() == 1;
            return action;
        }

        @Override
        public RedirectOnceAutoAction[] newArray(int size) {
            return new RedirectOnceAutoAction[size];
        }
    };
}
