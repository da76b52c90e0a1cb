/*
 * Checks a typed code and, when the code is accepted, adds coins through the database adapter and
 * marks the code as used in private shared preferences. COMBILD_CODE has its own one-time flag and
 * an expiry day. Every other code must appear as a line of an asset file, and all of those codes
 * share one flag, so after one listed code succeeds, every later listed code is reported as
 * already redeemed.
 */
package de.raltatia.whatsinthefoto.redeemcode

import android.content.Context
import android.content.SharedPreferences
import de.raltatia.whatsinthefoto.storage.database.DatabaseAdapter
import de.raltatia.whatsinthefoto.util.time.FourpicsDateString
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Locale
import javax.inject.Inject
import javax.inject.Named

class RedeemCodeUseCase @Inject constructor(
    private val db: DatabaseAdapter,
    @Named("ApplicationContext") context: Context
) {

    private val prefs: SharedPreferences = context.getSharedPreferences("RedeemPegasusCode", Context.MODE_PRIVATE)

    /**
     * The asset is read at most once per instance, on the first lookup, and each line is one whole
     * code that must match exactly.
     */
    private val availableCodes: List<String> by lazy {
        context.assets.open("redeemable_codes.csv")
            .use { BufferedReader(InputStreamReader(it)).readLines() }
    }

    companion object {
        private const val KEY_IS_ALREADY_REDEEMED = "isRedeemAllowed"
        private const val KEY_COMBILD_ALREADY_REDEEMED = "isComBildRedeemAllowed"

        private const val COMBILD_CODE = "COMBIL"
        private const val COMBILD_EXPIRATION_DATE = "2020-08-15"
        private const val COMBILD_COIN_REWARD = 2000

        private const val COIN_REWARD = 500
    }

    sealed class Result {
        class Ok(val coins: Int) : Result()
        object CodeInvalid : Result()
        object CodeAlreadyRedeemed : Result()
    }

    fun execute(code: String): Result {
        // " abc " becomes "ABC", so the asset lines must be upper-case with no surrounding spaces
        // to ever match.
        val preparedCode = code
            .trim()
            .toUpperCase(Locale.getDefault())

        if (preparedCode == COMBILD_CODE)
            return checkComBildCode()

        // This check comes before the validity check, so after one success even an unknown code
        // returns CodeAlreadyRedeemed.
        if (prefs.getBoolean(KEY_IS_ALREADY_REDEEMED, false))
            return Result.CodeAlreadyRedeemed

        if (!availableCodes.contains(preparedCode))
            return Result.CodeInvalid

        db.addCoins(COIN_REWARD)
        prefs.edit()
            .putBoolean(KEY_IS_ALREADY_REDEEMED, true)
            .apply()

        return Result.Ok(COIN_REWARD)
    }

    private fun checkComBildCode(): Result {
        if (prefs.getBoolean(KEY_COMBILD_ALREADY_REDEEMED, false)) {
            return Result.CodeAlreadyRedeemed
        }

        // This is a string comparison: with today in the same year-month-day form, any later day
        // sorts greater and is rejected, while the expiry day itself still passes.
        if (FourpicsDateString.today().compareTo(COMBILD_EXPIRATION_DATE) > 0) {
            return Result.CodeInvalid
        }

        db.addCoins(COMBILD_COIN_REWARD)
        prefs.edit()
            .putBoolean(KEY_COMBILD_ALREADY_REDEEMED, true)
            .apply()

        return Result.Ok(COMBILD_COIN_REWARD)
    }
}
