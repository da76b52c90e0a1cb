/*
 * Persists the chosen level strategy as its enum name in a private SharedPreferences file. It
 * reads the name back as a StrategySelection, or as null when nothing has been saved.
 */
package de.raltatia.whatsinthefoto.core

import android.content.Context
import android.content.SharedPreferences
import de.raltatia.whatsinthefoto.storage.preferences.saveString
import javax.inject.Inject
import javax.inject.Named

class PersistentStrategyStore(private val prefs: SharedPreferences): StrategyStore {
    /**
     * The injected path opens the dedicated prefs file, while the primary constructor accepts any
     * SharedPreferences instance.
     */
    @Inject
    constructor(@Named("ApplicationContext") context: Context)
            : this(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE))

    override fun hasSelection() = prefs.contains(KEY_SELECTION)

    override fun selection(): StrategySelection? {
        return prefs.getString(KEY_SELECTION, null)?.let {
            // valueOf throws IllegalArgumentException if the stored name matches no current enum
            // value.
            StrategySelection.valueOf(it)
        }
    }

    override fun saveSelection(selection: StrategySelection) =
        prefs.saveString(KEY_SELECTION, selection.name)

    companion object {
        const val PREFS_NAME = "level-strategy"
        const private val KEY_SELECTION = "selection"
    }
}
