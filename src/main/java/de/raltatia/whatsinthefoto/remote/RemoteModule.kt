/*
 * Provides one EventAssetLoader per component, built from the configured language and the density
 * string resource.
 */
package de.raltatia.whatsinthefoto.remote

import dagger.Module
import dagger.Provides
import de.raltatia.whatsinthefoto.AppConfig
import de.raltatia.whatsinthefoto.R
import de.raltatia.whatsinthefoto.WhatsInTheFoto
import javax.inject.Singleton

@Module
class RemoteModule {

    @Provides
    @Singleton
    internal fun provideEventAssetLoader(app: WhatsInTheFoto, config: AppConfig): EventAssetLoader =
        EventAssetLoader(config.language, app.resources.getString(R.string.density))
}
