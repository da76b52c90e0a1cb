/*
 * Gives the shared daily source the address of the bonus puzzle list, built from the CloudService
 * base path and the app language. With language de, it ends in
 * bonuschallenges/bonusDailies-de.json.
 */
package de.raltatia.whatsinthefoto.daily.monthlyevents.bonusdaily

import de.raltatia.whatsinthefoto.daily.Daily
import de.raltatia.whatsinthefoto.daily.DailyPuzzleSourceBase
import de.raltatia.whatsinthefoto.remote.CloudService

import javax.inject.Inject
import javax.inject.Named

import okhttp3.OkHttpClient

class BonusDailyPuzzleOnlineSource @Inject constructor(
        @Daily client: OkHttpClient,
        @Named("app-language") language: String
): DailyPuzzleSourceBase(client) {

    override val url = CloudService.DAILY_PUZZLE_DATA + "/bonuschallenges/bonusDailies-$language.json"

}
