/*
 * Turns device connectivity into an Observable of WIFI, MOBILE or NONE. Each subscription first
 * emits the current state. It then registers its own receiver for connectivity broadcasts,
 * re-reads the state on each one, and unregisters when disposed. distinctUntilChanged drops
 * repeated states, such as the sticky broadcast delivered right after registering.
 */
package de.raltatia.whatsinthefoto.rx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

/**
 * The device's connectivity as a stream: the current state first, then each change.
 */
public final class RxNetwork {

	public enum State {
		WIFI, MOBILE, NONE
	}

	private RxNetwork() {
	}

	public static Observable<State> connectivityStateStream(Context context) {
		// The application context outlives any activity, and using it for both registering and
		// unregistering keeps the two calls paired.
		final Context appContext = context.getApplicationContext();
		return Observable.create(new ObservableOnSubscribe<State>() {
			@Override
			public void subscribe(final ObservableEmitter<State> emitter) {
				final BroadcastReceiver receiver = new BroadcastReceiver() {
					@Override
					public void onReceive(Context c, Intent intent) {
						emitter.onNext(currentState(appContext));
					}
				};
				emitter.onNext(currentState(appContext));
				appContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
				emitter.setCancellable(new Cancellable() {
					@Override
					public void cancel() {
						appContext.unregisterReceiver(receiver);
					}
				});
			}
		}).distinctUntilChanged();
	}

	@SuppressWarnings("deprecation")
	private static State currentState(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
		// Also returns NONE when the connectivity service is missing, or when a network is known
		// but not connected.
		if (info == null || !info.isConnected()) {
			return State.NONE;
		}
		// Every connected type other than WiFi, not only cellular, maps to MOBILE.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? State.WIFI : State.MOBILE;
	}
}
