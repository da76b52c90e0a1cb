/*
 * Dagger module that holds one WhatsInTheFotoActivity, given at construction, and hands that same
 * object to any binding that asks for it.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import dagger.Module;
import dagger.Provides;

import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;

@Module
public class ActivityModule {
  private final WhatsInTheFotoActivity activity;

  public ActivityModule(WhatsInTheFotoActivity activity) {
    this.activity = activity;
  }

  @Provides
  WhatsInTheFotoActivity providesActivity() {
    return activity;
  }
}
