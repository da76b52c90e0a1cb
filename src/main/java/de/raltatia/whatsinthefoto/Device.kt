/*
 * Declares a suspending source of a Footprint snapshot bundling app name, version, premium state,
 * country, model, OS and level details.
 */
package de.raltatia.whatsinthefoto

interface Device {

    suspend fun footprint(): Footprint

    data class Footprint(
        val appName: String,
        val versionName: String,
        val isPremium: Boolean,
        val country: String,
        val model: String,
        val os: String,
        val levelNumber: Int,
        val levelId: Int,
        val firebaseAppId: String?
    )
}
