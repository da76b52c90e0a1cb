package de.raltatia.whatsinthefoto.rx

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

import io.reactivex.Observable

/** Streams the kind of network the device is connected to. */
object RxNetwork {

    enum class State { NONE, MOBILE, WIFI }

    /** Emits the current state on subscription, then each change. */
    fun connectivityStateStream(context: Context): Observable<State> = Observable.create<State> { emitter ->
        val app = context.applicationContext
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) = emitter.onNext(state(app))
        }
        app.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        emitter.setCancellable { app.unregisterReceiver(receiver) }
    }.distinctUntilChanged()

    @Suppress("DEPRECATION")
    private fun state(context: Context): State {
        val info = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        return when {
            info == null || !info.isConnected -> State.NONE
            info.type == ConnectivityManager.TYPE_WIFI -> State.WIFI
            else -> State.MOBILE
        }
    }
}
