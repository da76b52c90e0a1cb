/*
 * Points the shared daily-puzzle download logic at a language-specific JSON file; the injected
 * constructor supplies the cloud base URL.
 */
package de.raltatia.whatsinthefoto.daily

import de.raltatia.whatsinthefoto.remote.CloudService
import javax.inject.Inject
import javax.inject.Named
import okhttp3.OkHttpClient

class DailyPuzzlesOnlineSource(
    client: OkHttpClient,
    language: String,
    baseUrl: String
) : DailyPuzzleSourceBase(client) {
    /**
     * For example, language "de" gives baseUrl/bonuschallenges/bonusChallenges-de.json.
     */
    override val url: String = "$baseUrl/bonuschallenges/bonusChallenges-$language.json"

    @Inject
    constructor(@Named("app-language") language: String, @Daily client: OkHttpClient) : this(
        client,
        language,
        CloudService.DAILY_PUZZLE_DATA
    )
}
