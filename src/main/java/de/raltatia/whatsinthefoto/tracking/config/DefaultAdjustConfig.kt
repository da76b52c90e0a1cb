/*
 * Implements every IAdjustConfig member except appToken by returning null. A subclass therefore
 * only has to provide appToken and override the events it wants to report. A null token means the
 * config has no id for that event, and what follows from that is up to the code reading the
 * config.
 */
package de.raltatia.whatsinthefoto.tracking.config

/**
 * Because the class is abstract and appToken is still undeclared, it cannot be instantiated. A
 * subclass that omits appToken fails to compile instead of running with a null token.
 */
abstract class DefaultAdjustConfig : IAdjustConfig {
    /**
     * These are getters with no backing field, so an override replaces the value outright and no
     * state is kept here.
     */
    override val levelPlayedToken: String?
        get() = null
    override val dailyLevelPlayedToken: String?
        get() = null
    override val level10CompletedToken: String?
        get() = null
    override val level20CompletedToken: String?
        get() = null
    override val level50CompletedToken: String?
        get() = null
    override val level100CompletedToken: String?
        get() = null
    override val level200CompletedToken: String?
        get() = null
    override val coinsRevenueToken: String?
        get() = null
    override val premiumRevenueToken: String?
        get() = null
    override val notificationShownDailyToken: String?
        get() = null
    override val notificationShownHintToken: String?
        get() = null
    override val notificationShownLeagueSeasonEndToken: String?
        get() = null
    override val notificationShownMonthlyEventStartToken: String?
        get() = null
    override val notificationClickedDailyToken: String?
        get() = null
    override val notificationClickedHintToken: String?
        get() = null
    override val notificationClickedLeagueSeasonEndToken: String?
        get() = null
    override val notificationClickedMonthlyEventStartToken: String?
        get() = null
    override val leagueDecisionByScoreToken: String?
        get() = null
    override val leagueDecisionByTimeToken: String?
        get() = null
    override val leagueDownToken: String?
        get() = null
    override val leaguePuzzleCompletedToken: String?
        get() = null
    override val friendDecisionByScoreToken: String?
        get() = null
    override val friendDecisionByTimeToken: String?
        get() = null
    override val friendPuzzleCompletedToken: String?
        get() = null
    override val friendRoundCompletedToken: String?
        get() = null
    override val leagueRoundCompletedToken: String?
        get() = null
    override val leagueUpToken: String?
        get() = null
    /**
     * The multiplayer interstitial defaults follow the same rule as the rest: null until a
     * subclass overrides them.
     */
    override val multiplayerAdInterstitialImpressionToken: String?
        get() = null
    override val multiplayerAdInterstitialAdClickedToken: String?
        get() = null
    override val multiplayerAdInterstitialAdFailedNoNetworkToken: String?
        get() = null
    override val multiplayerAdInterstitialAdFailedNotReadyToken: String?
        get() = null
    override val multiplayerAdInterstitialImpressionFallbackToken: String?
        get() = null
    override val multiplayerAdInterstitialSlotToken: String?
        get() = null
    override val multiplayerPremiumInterstitialToken: String?
        get() = null
    override val premiumInterstitialToken: String?
        get() = null

    /**
     * Returns null for every goalNr, including values outside 1 to 4 that AdjustConfigEs rejects
     * with an exception. Behaviour on invalid input therefore depends on which subclass is used.
     */
    override fun getEventStickerWonToken(goalNr: Int): String? {
        return null
    }
}
