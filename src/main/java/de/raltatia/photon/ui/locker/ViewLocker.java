/*
 * Locks a view by disabling it. isLocked reports whatever the view's enabled state is, so a view
 * disabled elsewhere also counts as locked, and a single unlock re-enables the view after any
 * number of locks.
 */
package de.raltatia.photon.ui.locker;

import android.view.View;

import de.raltatia.photon.core.locker.Locker;

public class ViewLocker<T extends View> implements Locker {

    private T view;
    
    public ViewLocker(final T view) {
        this.view = view;
    }
    
    @Override
    public void lock() {
        view.setEnabled(false);
    }

    @Override
    public void unlock() {
        view.setEnabled(true);
    }

    @Override
    public boolean isLocked() {
        return !view.isEnabled();
    }

    public T getView() {
        return view;
    }
    
}
