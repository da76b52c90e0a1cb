/*
 * Stores the chosen StrategySelection; Fake keeps it in memory, where hasSelection is true exactly
 * when the stored selection is non-null.
 */
package de.raltatia.whatsinthefoto.core

interface StrategyStore {

    fun hasSelection(): Boolean
    fun selection(): StrategySelection?
    fun saveSelection(selection: StrategySelection)

    class Fake : StrategyStore {

        var selection: StrategySelection? = null

        override fun hasSelection() = selection != null

        override fun selection() = selection

        override fun saveSelection(selection: StrategySelection) {
            this.selection = selection
        }
    }
}
