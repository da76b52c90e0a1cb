/*
 * Languages a local test applies to, and its enrollment fraction.
 */
package de.raltatia.whatsinthefoto.remote.config

data class LocalConfig(
    val languages: Set<String>,
    val testSize: Float,
) {
    constructor(language: String, testSize: Float) : this(setOf(language), testSize)
}
