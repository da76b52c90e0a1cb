package de.raltatia.whatsinthefoto.notification.hint

sealed class Hint {

    /**
     * @param solutionPrefix displays one or more sequentially revealed characters of the foto's solution.
     * Example:
     *      if solution is "Microsoft", then [solutionPrefix] is "M", "Mi", "Mic", ...
     */
    data class Letter(val solutionPrefix: String): Hint()

    /**
     * @param solutionLength displays the length of the solution of the foto
     */
    data class Slots(val solutionLength: Int): Hint()
}
