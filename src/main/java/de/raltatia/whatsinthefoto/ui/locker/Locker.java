/*
 * Lock, unlock and a query for the current lock state.
 */
package de.raltatia.whatsinthefoto.ui.locker;

public interface Locker {
    public void lock();
    public void unlock();
    public boolean isLocked();
}
