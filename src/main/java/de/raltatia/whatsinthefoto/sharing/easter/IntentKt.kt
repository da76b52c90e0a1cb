package de.raltatia.whatsinthefoto.sharing.easter

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.os.Build

/**
 * Creates a chooser limited to the activities accepted by [filter], with [extraInitials] placed first.
 */
fun Intent.createChooserFiltered(
    context: Context,
    extraInitials: List<Intent> = listOf(),
    filter: ((ResolveInfo) -> Boolean)
): Intent {
    val packageManager = context.packageManager
    val matches = packageManager.queryIntentActivities(this, 0).filter(filter)
    if (matches.isEmpty()) return Intent.createChooser(this, null)
    val targetedIntents = matches.map { activity ->
        (this.clone() as Intent).apply {
            `package` = activity.activityInfo.packageName
            setClassName(activity.activityInfo.packageName, activity.activityInfo.name)
        }
    }.toMutableList()
    val chooserIntent = if (Build.VERSION.SDK_INT < 29) {
        // Below Q the chooser gets an empty target intent,
        // below M the first targeted intent instead
        if (Build.VERSION.SDK_INT < 23) {
            targetedIntents.removeAt(0)
        } else {
            Intent()
        }
    } else {
        this
    }
    val chooser = Intent.createChooser(chooserIntent, "")
    // and add other intents as supplementary
    targetedIntents.addAll(0, extraInitials)
    chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedIntents.toTypedArray())
    return chooser
}
