package de.raltatia.photon.core.lifecycle;

import android.content.Intent;

public interface LifecycleComponent {

    /**
     * called when the host activity's lifecycle changes
     *
     * @param activity the host activity
     * @param state    the activity's new state
     */
    void onActivityStateChanged(LifecycleActivity activity, LifecycleState state);

    /**
     * triggered when an activity result was returned from the host activity
     *
     * @param requestCode the request id
     * @param resultCode  the result code for the activity result
     * @param data        the result data
     * @return true if activity result is fully handled. if false, activity will eventually handle it
     * itself
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
