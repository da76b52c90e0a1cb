/*
 * Builds LetterMixProvider objects from a LetterConfig provider and a TutorialModeCondition
 * provider. The factory holds only the providers. Each get() reads both and passes them to
 * newInstance, so every call yields a new LetterMixProvider.
 */
package de.raltatia.whatsinthefoto.model;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.buildtype.TutorialModeCondition;
import de.raltatia.whatsinthefoto.storage.config.LetterConfig;

import javax.inject.Provider;

public final class LetterMixProvider_Factory implements Factory<LetterMixProvider> {
    private final Provider<LetterConfig> letterConfigProvider;

    private final Provider<TutorialModeCondition> tutorialModeConditionProvider;

    public LetterMixProvider_Factory(Provider<LetterConfig> letterConfigProvider,
            Provider<TutorialModeCondition> tutorialModeConditionProvider) {
        this.letterConfigProvider = letterConfigProvider;
        this.tutorialModeConditionProvider = tutorialModeConditionProvider;
    }

    @Override
    public LetterMixProvider get() {
        // The order is letter config, then tutorial condition, matching the LetterMixProvider
        // constructor.
        return newInstance(letterConfigProvider.get(), tutorialModeConditionProvider.get());
    }

    /**
     * This only stores the providers; neither is read until get() is called.
     */
    public static LetterMixProvider_Factory create(
            Provider<LetterConfig> letterConfigProvider,
            Provider<TutorialModeCondition> tutorialModeConditionProvider) {
        return new LetterMixProvider_Factory(letterConfigProvider, tutorialModeConditionProvider);
    }

    /**
     * This builds the provider directly from ready dependencies.
     */
    public static LetterMixProvider newInstance(LetterConfig letterConfig,
            TutorialModeCondition tutorialModeCondition) {
        return new LetterMixProvider(letterConfig, tutorialModeCondition);
    }
}
