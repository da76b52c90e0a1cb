/*
 * Creates KeyPermutationGenerator instances for dependency injection. Each get() takes a fresh
 * LetterConfig and TutorialModeCondition from their providers and passes them to the constructor.
 * No members injector is involved, since the generator receives everything through its
 * constructor. create() wraps the two providers in a new factory.
 */
package de.raltatia.whatsinthefoto.storage.database;

import dagger.internal.Factory;

import de.raltatia.whatsinthefoto.storage.config.LetterConfig;
import de.raltatia.whatsinthefoto.buildtype.TutorialModeCondition;

import javax.inject.Provider;

public final class KeyPermutationGenerator_Factory implements Factory<KeyPermutationGenerator> {
  private final Provider<LetterConfig> keyConfigProvider;
  private final Provider<TutorialModeCondition> tutorialModeConditionProvider;

  public KeyPermutationGenerator_Factory(Provider<LetterConfig> keyConfigProvider,
   Provider<TutorialModeCondition> tutorialModeConditionProvider) {
    // Checked only when assertions are enabled.
    assert keyConfigProvider != null;
    this.keyConfigProvider = keyConfigProvider;
    assert tutorialModeConditionProvider != null;
    this.tutorialModeConditionProvider = tutorialModeConditionProvider;
  }

  @Override
  public KeyPermutationGenerator get() {
    return new KeyPermutationGenerator(keyConfigProvider.get(), tutorialModeConditionProvider.get());
  }

  public static Factory<KeyPermutationGenerator> create(Provider<LetterConfig> keyConfigProvider,
   Provider<TutorialModeCondition> tutorialModeConditionProvider) {  
    return new KeyPermutationGenerator_Factory(keyConfigProvider, tutorialModeConditionProvider);
  }
}
