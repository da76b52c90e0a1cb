/*
 * Builds an InAppUpdateTracker around a Tracker taken from its provider; newInstance does the same
 * construction for callers that already hold a Tracker.
 */
package de.raltatia.whatsinthefoto.inappupdate;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

public final class InAppUpdateTracker_Factory implements Factory<InAppUpdateTracker> {
    private final Provider<Tracker> trackerProvider;

    public InAppUpdateTracker_Factory(Provider<Tracker> trackerProvider) {
        this.trackerProvider = trackerProvider;
    }

    @Override
    public InAppUpdateTracker get() {
        // No instance is cached here, so each get() creates a new tracker.
        return newInstance(trackerProvider.get());
    }

    public static InAppUpdateTracker_Factory create(Provider<Tracker> trackerProvider) {
        return new InAppUpdateTracker_Factory(trackerProvider);
    }

    public static InAppUpdateTracker newInstance(Tracker tracker) {
        return new InAppUpdateTracker(tracker);
    }
}
