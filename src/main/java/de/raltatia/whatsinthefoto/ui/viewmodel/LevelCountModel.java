/*
 * Wraps the database's level stream. When only the starting level is wanted, the stream is cut to
 * its first value. The database field is injected from the application component inside the
 * constructor, before it is read.
 */
package de.raltatia.whatsinthefoto.ui.viewmodel;

import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;

import javax.inject.Inject;

import io.reactivex.Observable;

public class LevelCountModel {

	@Inject DatabaseAdapter database;

	private Observable<Integer> levelChanges;

	public LevelCountModel(boolean isFirstLevelOnly) {
		Components.getApplicationComponent().inject(this);

		levelChanges = database.getLevelObservable();
		if(isFirstLevelOnly)
			levelChanges = levelChanges.take(1);
	}

	public Observable<Integer> levelChanges() {
		return levelChanges;
	}

}
