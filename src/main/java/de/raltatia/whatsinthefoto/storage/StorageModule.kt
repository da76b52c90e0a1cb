package de.raltatia.whatsinthefoto.storage

import android.util.Log
import com.squareup.sqlbrite2.SqlBrite
import dagger.Module
import dagger.Provides

/** The storage of the release build: its queries go to the debug log. */
@Module
class StorageModule : AbstractStorageModule() {

    @Provides
    internal fun provideQueryLogger(): SqlBrite.Logger = SqlBrite.Logger { message -> Log.d("Database", message) }
}
