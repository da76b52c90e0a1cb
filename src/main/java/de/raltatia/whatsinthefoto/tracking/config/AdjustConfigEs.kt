/*
 * A concrete IAdjustConfig built on DefaultAdjustConfig that supplies a fixed literal token for
 * the app and for every event the interface declares. Because it overrides every member of the
 * base, none of the base's null defaults can be reached through this class. Each getter returns
 * the same constant on every read. getEventStickerWonToken is the only member that depends on
 * input, and it throws on goal numbers it does not know.
 */
package de.raltatia.whatsinthefoto.tracking.config

class AdjustConfigEs : DefaultAdjustConfig() {
    /**
     * appToken is the only member DefaultAdjustConfig leaves abstract, so every subclass must
     * supply it.
     */
    override val appToken: String?
        get() = "YOUR_ADJUST_APP_TOKEN"

    override val levelPlayedToken: String?
        get() = "nipboe"

    override val dailyLevelPlayedToken: String?
        get() = "jodr1n"

    /**
     * Milestone tokens exist only for levels 10, 20, 50, 100 and 200. No other level has its own
     * completion token.
     */
    override val level10CompletedToken: String?
        get() = "n5107q"

    override val level20CompletedToken: String?
        get() = "116dqk"

    override val level50CompletedToken: String?
        get() = "qxcziy"

    override val level100CompletedToken: String?
        get() = "g951lt"

    override val level200CompletedToken: String?
        get() = "k2lzpk"

    override val coinsRevenueToken: String?
        get() = "jnj8fg"

    override val premiumRevenueToken: String?
        get() = "y8uirw"

    /**
     * The notification tokens come in shown/clicked pairs for the same four kinds: daily, hint,
     * league season end and monthly event start.
     */
    override val notificationShownDailyToken: String?
        get() = "k9ya4t"

    override val notificationShownHintToken: String?
        get() = "ocsiio"

    override val notificationShownLeagueSeasonEndToken: String?
        get() = "tf82sh"

    override val notificationShownMonthlyEventStartToken: String?
        get() = "91muov"

    override val notificationClickedDailyToken: String?
        get() = "8d1zwu"

    override val notificationClickedHintToken: String?
        get() = "bp3ri8"

    override val notificationClickedLeagueSeasonEndToken: String?
        get() = "wvf0xm"

    override val notificationClickedMonthlyEventStartToken: String?
        get() = "kenip7"

    /**
     * goalNr must be 1 to 4 and maps one-to-one to a literal, so goalNr 3 yields the third. A
     * value such as 0 or 5 throws IllegalArgumentException, whereas DefaultAdjustConfig returns
     * null for any number.
     */
    override fun getEventStickerWonToken(goalNr: Int): String? {
        return when (goalNr) {
            1 -> "d30o7l"
            2 -> "4sk02o"
            3 -> "qhbfzp"
            4 -> "j5fg9q"
            else -> throw IllegalArgumentException("invalid goalNr $goalNr")
        }
    }

    /**
     * Friend and league play each have decision-by-score, decision-by-time, puzzle-completed and
     * round-completed tokens. Only league adds up and down tokens.
     */
    override val friendDecisionByScoreToken: String?
        get() = "sfv9fk"

    override val friendDecisionByTimeToken: String?
        get() = "yw4wg5"

    override val friendPuzzleCompletedToken: String?
        get() = "5lplrx"

    override val friendRoundCompletedToken: String?
        get() = "lh6syt"

    override val leagueRoundCompletedToken: String?
        get() = "66vdnl"

    override val leagueDecisionByScoreToken: String?
        get() = "iw50wa"

    override val leagueDecisionByTimeToken: String?
        get() = "rso6lb"

    override val leagueDownToken: String?
        get() = "ziek01"

    override val leagueUpToken: String?
        get() = "9ntq31"

    override val leaguePuzzleCompletedToken: String?
        get() = "ipb2b0"

    /**
     * Six multiplayer interstitial tokens cover click, two failure causes (no network, not ready),
     * impression, fallback impression and slot.
     */
    override val multiplayerAdInterstitialAdClickedToken: String?
        get() = "wcxeq0"
    override val multiplayerAdInterstitialAdFailedNoNetworkToken: String?
        get() = "3pdi1a"
    override val multiplayerAdInterstitialAdFailedNotReadyToken: String?
        get() = "qkqfhd"
    override val multiplayerAdInterstitialImpressionToken: String?
        get() = "l5kxc4"
    override val multiplayerAdInterstitialImpressionFallbackToken: String?
        get() = "xsz7g9"
    override val multiplayerAdInterstitialSlotToken: String?
        get() = "h21uag"
    override val multiplayerPremiumInterstitialToken: String?
        get() = "7seuhl"

    /**
     * This token is kept separate from multiplayerPremiumInterstitialToken above, so the two are
     * reported as distinct events.
     */
    override val premiumInterstitialToken: String?
        get() = "4ysww8"
}
