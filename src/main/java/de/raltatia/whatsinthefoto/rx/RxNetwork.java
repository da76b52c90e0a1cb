package de.raltatia.whatsinthefoto.rx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.reactivex.Observable;

/**
 * The device's connectivity as a stream: the current state on subscription, then each change.
 */
public final class RxNetwork {

	public enum State {
		WIFI,
		MOBILE,
		NONE
	}

	private RxNetwork() {}

	public static Observable<State> connectivityStateStream(Context context) {
		final Context appContext = context.getApplicationContext();
		return Observable.<State>create(emitter -> {
			BroadcastReceiver receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context c, Intent intent) {
					emitter.onNext(state(appContext));
				}
			};
			emitter.onNext(state(appContext));
			appContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			emitter.setCancellable(() -> appContext.unregisterReceiver(receiver));
		}).distinctUntilChanged();
	}

	private static State state(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
		if (network == null || !network.isConnected()) {
			return State.NONE;
		}
		return network.getType() == ConnectivityManager.TYPE_WIFI ? State.WIFI : State.MOBILE;
	}
}
