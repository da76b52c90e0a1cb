/*
 * Predicate over resolve-info and package-name pairs that returns true only when the name equals
 * one of four listed packages. The resolve-info half is never read.
 */
package de.raltatia.whatsinthefoto.sharing.christmas

import android.content.pm.ResolveInfo

internal object ChristmasActivityCustomShareIntentsClosure2 : (Pair<ResolveInfo, String>) -> Boolean {

    override operator fun invoke(result: Pair<ResolveInfo, String>): Boolean {
        // The comparisons are exact and case-sensitive.
        val packageName = result.second
        // Matches a fixed set of share target packages
        return packageName == "com.android.bluetooth" ||
                packageName == "com.sec.android.app.FileShareClient" ||
                packageName == "com.sec.chaton" ||
                packageName == "com.sec.pcw"
    }
}
