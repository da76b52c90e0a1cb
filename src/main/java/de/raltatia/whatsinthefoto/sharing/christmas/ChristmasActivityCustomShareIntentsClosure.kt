/*
 * Pairs a resolved share target with its activity's package name, so a filter can test the name
 * directly.
 */
package de.raltatia.whatsinthefoto.sharing.christmas

import android.content.pm.ResolveInfo

internal object ChristmasActivityCustomShareIntentsClosure : (ResolveInfo) -> Pair<ResolveInfo, String> {

    override operator fun invoke(resInfo: ResolveInfo): Pair<ResolveInfo, String> =
        resInfo to resInfo.activityInfo.packageName
}
