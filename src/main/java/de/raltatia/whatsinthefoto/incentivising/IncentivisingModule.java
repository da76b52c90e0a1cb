/*
 * Supplies the app-wide Incentiviser for injection, once per component because of the singleton
 * scope. The choice depends on whether the included modules supply a FyberConfig. With a config it
 * builds a FyberIncentiviser over the database and settings. Without one it returns an object that
 * never reports an offer.
 */
package de.raltatia.whatsinthefoto.incentivising;

import android.content.Intent;
import android.support.annotation.Nullable;

import dagger.Module;
import dagger.Provides;

import de.raltatia.whatsinthefoto.ApplicationModule;
import de.raltatia.whatsinthefoto.flavor.FlavorModule;
import de.raltatia.whatsinthefoto.incentivising.config.FyberConfig;
import de.raltatia.whatsinthefoto.storage.StorageModule;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;
import de.raltatia.whatsinthefoto.storage.preferences.SettingsStorage;
import de.raltatia.whatsinthefoto.ui.activity.core.WhatsInTheFotoActivity;

import javax.inject.Singleton;

@Module(
        includes = {
                FlavorModule.class,
                ApplicationModule.class,
                StorageModule.class
        }
)
public class IncentivisingModule {

    @Provides
    @Singleton
    Incentiviser provideIncentiviser(@Nullable FyberConfig fyberConfig, DatabaseAdapter adapter, SettingsStorage settings) {
        if (fyberConfig != null) {
            return new FyberIncentiviser(fyberConfig, adapter, settings);
        }
        // With no config, both queries answer false or null and refresh and the info call do
        // nothing, so callers can use the result without null checks.
        return new Incentiviser() {
            @Override
            public boolean isIncentivisingAvailable() {
                return false;
            }

            @Nullable
            @Override
            public Intent getOfferwallIntent() {
                return null;
            }

            @Override
            public void refresh(WhatsInTheFotoActivity activity) {

            }

            @Override
            public void showIncentivisingUserInfo(WhatsInTheFotoActivity activity) {

            }
        };
    }
}
