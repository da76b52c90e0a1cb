/*
 * Maps an updater back to its InAppUpdateMode for tracking by checking its concrete class.
 */
@file:JvmName("InAppUpdateTrackerKt")

package de.raltatia.whatsinthefoto.inappupdate

import de.raltatia.whatsinthefoto.inappupdate.InAppUpdateMode.FLEXIBLE
import de.raltatia.whatsinthefoto.inappupdate.InAppUpdateMode.IMMEDIATE

/**
 * Only FlexibleUpdater and ImmediateUpdater map; any other Updater, NullUpdater included, throws
 * IllegalArgumentException.
 */
internal fun InAppUpdate.Updater.toUpdateMode() = when (this) {
    is FlexibleUpdater -> FLEXIBLE
    is ImmediateUpdater -> IMMEDIATE
    else -> throw IllegalArgumentException("Unknown updater type: ${this@toUpdateMode::class}")
}
