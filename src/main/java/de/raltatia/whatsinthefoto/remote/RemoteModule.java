/*
 * Dagger module for the remote-layer objects. It includes the flavor and storage modules, so
 * FlavorConfig and the storage bindings can be injected here. The asset loader is a singleton
 * built from the flavor language and the density string resource. The version info loader is
 * unscoped, so each injection gets a new one.
 */
package de.raltatia.whatsinthefoto.remote;

import dagger.Module;
import dagger.Provides;

import de.raltatia.whatsinthefoto.R;
import de.raltatia.whatsinthefoto.WhatsInTheFoto;
import de.raltatia.whatsinthefoto.flavor.FlavorModule;
import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.storage.StorageModule;
import de.raltatia.whatsinthefoto.tracking.Tracker;

import javax.inject.Singleton;

@Module(includes = {
    FlavorModule.class,
    StorageModule.class
})
public class RemoteModule {
  @Provides
  @Singleton
  EventAssetLoader provideEventAssetLoader(WhatsInTheFoto app, FlavorConfig fc) {
    final String densitiy = app.getResources().getString(R.string.density);
    return new EventAssetLoader(fc.getLanguage(), densitiy);
  }

  @Provides RemoteVersionInfoLoader provideRemoteVersionInfoLoader(Tracker tracker, FlavorConfig fc) {
    return new RemoteVersionInfoLoader(tracker, fc.getLanguage());
  }
}
