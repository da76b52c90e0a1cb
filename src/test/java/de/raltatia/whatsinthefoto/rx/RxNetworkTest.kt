package de.raltatia.whatsinthefoto.rx

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class RxNetworkTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val connectivity = shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)

    private fun connect(type: Int?) {
        connectivity.setActiveNetworkInfo(type?.let {
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, it, 0, true, NetworkInfo.State.CONNECTED)
        })
        context.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun emitsTheCurrentStateThenEachChange() {
        connectivity.setActiveNetworkInfo(null)
        val states = RxNetwork.connectivityStateStream(context).test()

        connect(ConnectivityManager.TYPE_WIFI)
        connect(ConnectivityManager.TYPE_WIFI)
        connect(ConnectivityManager.TYPE_MOBILE)
        connect(null)

        states.assertValues(RxNetwork.State.NONE, RxNetwork.State.WIFI, RxNetwork.State.MOBILE, RxNetwork.State.NONE)
    }

    @Test
    fun stopsListeningWhenDisposed() {
        connect(ConnectivityManager.TYPE_WIFI)
        val states = RxNetwork.connectivityStateStream(context).test()
        states.dispose()

        connect(ConnectivityManager.TYPE_MOBILE)

        states.assertValues(RxNetwork.State.WIFI)
    }
}
