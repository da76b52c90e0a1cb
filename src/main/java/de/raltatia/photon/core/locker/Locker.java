/*
 * Contract for something that can be switched between a locked and an unlocked state and asked
 * which one it is in.
 */
package de.raltatia.photon.core.locker;

public interface Locker
{
    public void lock();

    public void unlock();

    public boolean isLocked();
}
