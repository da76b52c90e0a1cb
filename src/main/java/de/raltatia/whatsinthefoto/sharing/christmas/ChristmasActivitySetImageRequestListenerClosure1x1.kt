/*
 * Returns false only for the single listed activity class name, matched exactly, and true for
 * every other resolved entry.
 */
package de.raltatia.whatsinthefoto.sharing.christmas

import android.content.pm.ResolveInfo

// Rejects the com.android.fallback.Fallback activity
internal object ChristmasActivitySetImageRequestListenerClosure1x1 : (ResolveInfo) -> Boolean {

    override operator fun invoke(resolve: ResolveInfo): Boolean =
        resolve.activityInfo.name != "com.android.fallback.Fallback"
}
