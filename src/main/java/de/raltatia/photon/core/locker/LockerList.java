/*
 * Composite locker: a list of lockers that is itself a Locker and passes each lock or unlock call
 * on to every element in list order.
 */
package de.raltatia.photon.core.locker;

import java.util.ArrayList;
import java.util.Arrays;

public class LockerList extends ArrayList<Locker> implements Locker
{
    private boolean locked = false;

    public LockerList(Locker ... lockers)
    {
        super(Arrays.asList(lockers));
    }

    @Override
    public void lock()
    {
        // The flag is set before the elements are locked, so isLocked reports this list's own last
        // call and never asks the elements.
        locked = true;
        for (Locker l : this)
        {
            l.lock();
        }
    }

    @Override
    public void unlock()
    {
        locked = false;
        for (Locker l : this)
        {
            l.unlock();
        }
    }

    @Override
    public boolean isLocked()
    {
        return locked;
    }
}
