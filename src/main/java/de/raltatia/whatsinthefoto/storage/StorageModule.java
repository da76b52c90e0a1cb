/*
 * Concrete storage module that wraps the open helper with SqlBrite on the immediate scheduler, so
 * query notifications run synchronously on the calling thread.
 */
package de.raltatia.whatsinthefoto.storage;

import android.database.sqlite.SQLiteOpenHelper;

import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import dagger.Module;

import rx.schedulers.Schedulers;

@Module
public class StorageModule extends AbstractStorageModule {

	@Override
	protected BriteDatabase createBriteDatabase(SqlBrite sqlBrite, SQLiteOpenHelper helper) {
		return sqlBrite.wrapDatabaseHelper(
				helper,
				Schedulers.immediate()
		);
	}
}
