/*
 * Orders share intents alphabetically by the user-visible label each one loads through the given
 * PackageManager.
 */
package de.raltatia.whatsinthefoto.sharing.christmas

import android.content.pm.LabeledIntent
import android.content.pm.PackageManager

class ChristmasActivityCustomShareIntentsInlinedSortedByClosure<T>(
    private val packageManager: PackageManager,
) : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        // Every element must be a LabeledIntent, whatever T is, or the cast throws
        // ClassCastException.
        val o1Name = (o1 as LabeledIntent).loadLabel(packageManager).toString()
        val o2Name = (o2 as LabeledIntent).loadLabel(packageManager).toString()

        // String natural order is used, so uppercase labels sort before lowercase ones.
        return compareValues(o1Name, o2Name)
    }
}
