/*
 * Lists the selectable strategies, of which S5 is the only one.
 */
package de.raltatia.whatsinthefoto.core

enum class StrategySelection {
    S5
}
