/*
 * Shows a string resource as the solution, with every asterisk turned into a space.
 */
package de.raltatia.whatsinthefoto.sharing.easter

import de.raltatia.whatsinthefoto.ui.widget.SolutionView

fun SolutionView.showSolutionWithoutStars(textResId: Int) {
    setSolution(resources.getString(textResId).replace("*", " "))
    showSolution()
}
