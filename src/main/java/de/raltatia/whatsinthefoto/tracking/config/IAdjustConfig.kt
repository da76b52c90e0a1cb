/*
 * Declares one nullable token per tracked event, plus an app token and a lookup for event-sticker
 * goals, while implementations choose the concrete strings. Every member is nullable, so an
 * implementation may leave any event without a token, as DefaultAdjustConfig does for all of them.
 * The events group into level progress, revenue, notifications, friend and league play, and
 * interstitial ads.
 */
package de.raltatia.whatsinthefoto.tracking.config

interface IAdjustConfig {
    /**
     * appToken is the only member that DefaultAdjustConfig gives no default, so each concrete
     * config must define it itself.
     */
    val appToken: String?
    val levelPlayedToken: String?
    val dailyLevelPlayedToken: String?
    val level10CompletedToken: String?
    val level20CompletedToken: String?
    val level50CompletedToken: String?
    val level100CompletedToken: String?
    val level200CompletedToken: String?
    val coinsRevenueToken: String?
    val premiumRevenueToken: String?
    val notificationShownDailyToken: String?
    val notificationShownHintToken: String?
    val notificationShownLeagueSeasonEndToken: String?
    val notificationShownMonthlyEventStartToken: String?
    val notificationClickedDailyToken: String?
    val notificationClickedHintToken: String?
    val notificationClickedLeagueSeasonEndToken: String?
    val notificationClickedMonthlyEventStartToken: String?
    val leagueDecisionByScoreToken: String?
    val leagueDecisionByTimeToken: String?
    val leagueDownToken: String?
    val leaguePuzzleCompletedToken: String?
    val friendDecisionByScoreToken: String?
    val friendDecisionByTimeToken: String?
    val friendPuzzleCompletedToken: String?
    val friendRoundCompletedToken: String?
    val leagueRoundCompletedToken: String?
    val leagueUpToken: String?
    val multiplayerAdInterstitialImpressionToken: String?
    val multiplayerAdInterstitialAdClickedToken: String?
    val multiplayerAdInterstitialAdFailedNoNetworkToken: String?
    val multiplayerAdInterstitialAdFailedNotReadyToken: String?
    val multiplayerAdInterstitialImpressionFallbackToken: String?
    val multiplayerAdInterstitialSlotToken: String?
    val multiplayerPremiumInterstitialToken: String?
    val premiumInterstitialToken: String?

    fun getEventStickerWonToken(goalNr: Int): String?
}
