package de.raltatia.whatsinthefoto

import android.content.Context
import com.crashlytics.android.Crashlytics
import io.fabric.sdk.android.Fabric

/** Starts Fabric with its Crashlytics kit (again once the user allows tracking). */
fun Context.setupFabric() {
    Fabric.with(this, Crashlytics())
}
