/*
 * Fills the three injected fields of a ShareController (sound, share channel config and tracker)
 * from providers held since construction. injectMembers asks each provider for a value on every
 * call and assigns them in a fixed order: sound, then config, then tracker. The static inject
 * methods set a single field from a provider given by the caller, for code that injects the fields
 * one by one.
 */
package de.raltatia.whatsinthefoto.sharing;

import dagger.MembersInjector;

import de.raltatia.whatsinthefoto.media.SoundAdapter;
import de.raltatia.whatsinthefoto.sharing.config.ShareChannelConfig;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Provider;

public final class ShareController_MembersInjector implements MembersInjector<ShareController> {
    private final Provider<SoundAdapter> soundProvider;
    private final Provider<ShareChannelConfig> shareChannelConfigProvider;
    private final Provider<Tracker> trackerProvider;

    public ShareController_MembersInjector(
            Provider<SoundAdapter> soundProvider,
            Provider<ShareChannelConfig> shareChannelConfigProvider,
            Provider<Tracker> trackerProvider) {
        // These asserts only run when assertions are enabled; otherwise a null provider is stored,
        // and the first later get on it throws a NullPointerException.
        assert soundProvider != null;
        this.soundProvider = soundProvider;
        assert shareChannelConfigProvider != null;
        this.shareChannelConfigProvider = shareChannelConfigProvider;
        assert trackerProvider != null;
        this.trackerProvider = trackerProvider;
    }

    /**
     * Static factory that does the same as the constructor but returns the MembersInjector
     * interface type.
     */
    public static MembersInjector<ShareController> create(
            Provider<SoundAdapter> soundProvider,
            Provider<ShareChannelConfig> shareChannelConfigProvider,
            Provider<Tracker> trackerProvider) {
        return new ShareController_MembersInjector(
                soundProvider, shareChannelConfigProvider, trackerProvider);
    }

    @Override
    public void injectMembers(ShareController instance) {
        // The explicit check replaces the plain NullPointerException the first field write would
        // throw with a descriptive message.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call asks the provider again, so injecting the same instance twice may assign
        // different objects.
        instance.sound = soundProvider.get();
        instance.shareChannelConfig = shareChannelConfigProvider.get();
        instance.tracker = trackerProvider.get();
    }

    /**
     * Unlike injectMembers, these single-field setters do not check the instance for null; a null
     * instance throws at the assignment.
     */
    public static void injectSound(
            ShareController instance, Provider<SoundAdapter> soundProvider) {
        instance.sound = soundProvider.get();
    }

    public static void injectShareChannelConfig(
            ShareController instance, Provider<ShareChannelConfig> shareChannelConfigProvider) {
        instance.shareChannelConfig = shareChannelConfigProvider.get();
    }

    public static void injectTracker(
            ShareController instance, Provider<Tracker> trackerProvider) {
        instance.tracker = trackerProvider.get();
    }
}
