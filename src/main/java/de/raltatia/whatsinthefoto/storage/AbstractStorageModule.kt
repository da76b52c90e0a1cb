/*
 * Wires the database stack: one DatabaseOpenHelper, also bound as SQLiteOpenHelper, wrapped by
 * sqlbrite into a BriteDatabase. Query work runs on one single-thread executor, which also backs
 * the DbCoroutineDispatcher. As a result, Rx queries and coroutine database calls are serialized
 * on the same thread. The SqlBrite.Logger binding comes from a subclass module.
 */
package de.raltatia.whatsinthefoto.storage

import android.database.sqlite.SQLiteOpenHelper
import com.google.firebase.database.FirebaseDatabase
import com.squareup.sqlbrite2.BriteDatabase
import com.squareup.sqlbrite2.SqlBrite
import dagger.Module
import dagger.Provides
import de.raltatia.whatsinthefoto.AppStartDb
import de.raltatia.whatsinthefoto.WhatsInTheFoto
import de.raltatia.whatsinthefoto.daily.importer.EventAssetValidator
import de.raltatia.whatsinthefoto.io.FileAccess
import de.raltatia.whatsinthefoto.storage.database.DatabaseOpenHelper
import de.raltatia.whatsinthefoto.storage.database.StreamLoader
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import javax.inject.Named
import javax.inject.Singleton

/** The game's database: one open helper, read and written through sqlbrite on a single database thread. */
@Module
abstract class AbstractStorageModule {

    @Provides
    @Singleton
    internal fun provideDatabaseOpenHelper(app: WhatsInTheFoto): DatabaseOpenHelper = DatabaseOpenHelper(app)

    @Provides
    @Singleton
    internal fun provideSQLiteOpenHelper(dbHelper: DatabaseOpenHelper): SQLiteOpenHelper = dbHelper

    @Provides
    @Singleton
    internal fun provideSqlBrite(queryLogger: SqlBrite.Logger): SqlBrite = SqlBrite.Builder().logger(queryLogger).build()

    @Provides
    @Singleton
    internal fun provideDbExecutor(): Executor = Executors.newSingleThreadExecutor()

    @Provides
    @Singleton
    @Named("DbCoroutineDispatcher")
    internal fun provideDbCoroutineDispatcher(executor: Executor): CoroutineDispatcher = executor.asCoroutineDispatcher()

    @Provides
    @Singleton
    internal fun provideBriteDatabase(sqlBrite: SqlBrite, helper: SQLiteOpenHelper, dbExecutor: Executor): BriteDatabase =
        sqlBrite.wrapDatabaseHelper(helper, Schedulers.from(dbExecutor))

    @Provides
    @Named("Puzzles")
    internal fun providePuzzleStreamLoader(app: WhatsInTheFoto): StreamLoader = object : StreamLoader {
        // Unscoped, so every injection and every call opens a new stream on the asset, and the
        // caller has to close it.
        override fun jsonInputStream() = app.assets.open("photodata.txt")
    }

    @Provides
    internal fun provideAppStartDb(dbHelper: DatabaseOpenHelper, files: FileAccess, eventValidator: EventAssetValidator): AppStartDb =
        AppStartDb(dbHelper, files, eventValidator)

    @Provides
    @Singleton
    internal fun provideFirebaseDatabase(): FirebaseDatabase = FirebaseDatabase.getInstance()
}
