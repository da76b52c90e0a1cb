package de.raltatia.whatsinthefoto.ui.viewmodel;

import de.raltatia.whatsinthefoto.component.Components;
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;

import javax.inject.Inject;

import rx.Observable;

public class CoinsCountModel {

	@Inject DatabaseAdapter database;

	private final Observable<Integer> coinsCountChanges;

	public CoinsCountModel() {
		Components.getApplicationComponent().inject(this);
		coinsCountChanges = database.getCoinsObservable();
	}

	public Observable<Integer> observeCoinsCount() {
		return coinsCountChanges;
	}

}
