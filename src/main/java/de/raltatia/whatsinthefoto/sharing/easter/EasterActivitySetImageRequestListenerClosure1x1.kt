package de.raltatia.whatsinthefoto.sharing.easter

import android.content.pm.ResolveInfo

// Keeps only resolved activities that are not the system fallback activity
internal object EasterActivitySetImageRequestListenerClosure1x1 : (ResolveInfo) -> Boolean {
    override fun invoke(it: ResolveInfo): Boolean =
        it.activityInfo.name != "com.android.fallback.Fallback"
}
