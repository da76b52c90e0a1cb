/*
 * Exposes the database's coin count stream and forwards each new count to a single listener on the
 * Android main thread. onCountChanged ends any earlier subscription before it subscribes, so
 * calling it again replaces the old listener. dispose ends the current subscription.
 */
package de.raltatia.whatsinthefoto.ui.viewmodel;

import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class CoinsCountModel implements CountModel {

	private final Observable<Integer> coinsCountChanges;
	private Disposable disposable;

	public CoinsCountModel(DatabaseAdapter database) {
		coinsCountChanges = database.getCoinsObservable();
	}

	public Observable<Integer> observeCoinsCount() {
		return coinsCountChanges;
	}

	@Override
	public void onCountChanged(final Function1<? super Integer, Unit> countChangedListener) {
		dispose();
		disposable = coinsCountChanges.observeOn(AndroidSchedulers.mainThread()).subscribe(countChangedListener::invoke);
	}

	/**
	 * Does nothing before the first subscription.
	 */
	public void dispose() {
		if(disposable != null)
			disposable.dispose();
	}

}
