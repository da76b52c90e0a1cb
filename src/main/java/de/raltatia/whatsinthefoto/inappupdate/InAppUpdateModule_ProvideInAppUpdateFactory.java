/*
 * Supplies InAppUpdate objects to the injection graph. Each get() reads a mode name, a
 * flexible-mode flag and a tracker from their providers and hands them to
 * InAppUpdateModule.provideInAppUpdate. The static provideInAppUpdate rejects a null result from
 * the module, so callers never receive null.
 */
package de.raltatia.whatsinthefoto.inappupdate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InAppUpdateModule_ProvideInAppUpdateFactory implements Factory<InAppUpdate> {
    private final InAppUpdateModule module;

    private final Provider<String> modeNameProvider;

    private final Provider<Boolean> isFlexibleModeEnabledProvider;

    private final Provider<InAppUpdateTracker> trackerProvider;

    public InAppUpdateModule_ProvideInAppUpdateFactory(InAppUpdateModule module,
            Provider<String> modeNameProvider, Provider<Boolean> isFlexibleModeEnabledProvider,
            Provider<InAppUpdateTracker> trackerProvider) {
        this.module = module;
        this.modeNameProvider = modeNameProvider;
        this.isFlexibleModeEnabledProvider = isFlexibleModeEnabledProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public InAppUpdate get() {
        // All three providers are read again on every call. The Boolean is unboxed to boolean
        // here, so a null flag from its provider would throw a NullPointerException.
        return provideInAppUpdate(module, modeNameProvider.get(), isFlexibleModeEnabledProvider.get(), trackerProvider.get());
    }

    /**
     * Stores the module and providers only; nothing is fetched until get() runs.
     */
    public static InAppUpdateModule_ProvideInAppUpdateFactory create(
            InAppUpdateModule module, Provider<String> modeNameProvider,
            Provider<Boolean> isFlexibleModeEnabledProvider,
            Provider<InAppUpdateTracker> trackerProvider) {
        return new InAppUpdateModule_ProvideInAppUpdateFactory(module, modeNameProvider, isFlexibleModeEnabledProvider, trackerProvider);
    }

    public static InAppUpdate provideInAppUpdate(InAppUpdateModule instance, String modeName,
            boolean isFlexibleModeEnabled, InAppUpdateTracker tracker) {
        // checkNotNull throws a NullPointerException with this message if the module method
        // returns null.
        return Preconditions.checkNotNull(instance.provideInAppUpdate(modeName, isFlexibleModeEnabled, tracker), "Cannot return null from a non-@Nullable @Provides method");
    }
}
