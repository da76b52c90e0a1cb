/*
 * Dagger module that wires the storage layer and binds four singletons. It exposes
 * DatabaseOpenHelper as the SQLiteOpenHelper, creates one SqlBrite and combines the two into a
 * BriteDatabase. It also builds the event loader for the flavor's language. How the BriteDatabase
 * is made is left to subclasses through createBriteDatabase, which provideBriteDatabase calls.
 */
package de.raltatia.whatsinthefoto.storage;

import android.database.sqlite.SQLiteOpenHelper;

import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import dagger.Module;
import dagger.Provides;

import de.raltatia.whatsinthefoto.ApplicationModule;
import de.raltatia.whatsinthefoto.flavor.FlavorModule;
import de.raltatia.whatsinthefoto.flavor.config.FlavorConfig;
import de.raltatia.whatsinthefoto.storage.database.DatabaseOpenHelper;
import de.raltatia.whatsinthefoto.storage.database.EventImporter;
import de.raltatia.whatsinthefoto.tracking.TrackingModule;
import de.raltatia.whatsinthefoto.ui.WidgetModule;

import javax.inject.Singleton;

@Module(
        includes = {
                ApplicationModule.class,
                TrackingModule.class,
                FlavorModule.class,
                WidgetModule.class
        }
)
public abstract class AbstractStorageModule {

    @Provides
    @Singleton
    SQLiteOpenHelper provideSQLiteOpenHelper(DatabaseOpenHelper helper) {
        // Binds the concrete helper to the framework type, so the BriteDatabase binding can depend
        // on SQLiteOpenHelper alone.
        return helper;
    }

    @Provides
    @Singleton
    SqlBrite provideSqlBrite() {
        return SqlBrite.create();
    }

    @Provides
    @Singleton
    BriteDatabase provideBriteDatabase(
            SqlBrite sqlBrite,
            SQLiteOpenHelper helper
    ) {
        return createBriteDatabase(sqlBrite, helper);
    }

    @Provides
    @Singleton
    EventImporter.EventLoader provideEventLoader(FlavorConfig fc) {
        // The language is read once; as a singleton, the loader keeps it for the life of the
        // component.
        return new EventImporter.EventLoader(fc.getLanguage());
    }

    // Must not return null: the generated factory checks the provided value and throws a
    // NullPointerException.
    protected abstract BriteDatabase createBriteDatabase(SqlBrite sqlBrite, SQLiteOpenHelper helper);

}
