package de.raltatia.whatsinthefoto.tracking.config

/** The names of the app events sent to Facebook; a null [applicationId] means the app id the Facebook SDK is set up with. */
class FacebookConfig {
    val applicationId: String? = null
    val levelPlayedToken = "levelPlayed"
    val level10CompletedToken = "level_10_completed"
    val level20CompletedToken = "level_20_completed"
    val level50CompletedToken = "level_50_completed"
    val level100CompletedToken = "level_100_completed"
    val level200CompletedToken = "level_200_completed"
    val tryAnyShareToken = "tryAnyShare"
    val tryCustomShareToken = "tryActivityShare"
    val tryFacebookShareToken = "tryFbShare"
    val tryFacebookMessengerShareToken = "tryFBMessengerShare"
    val tryMessageShareToken = "tryMessageShare"
    val tryWhatsAppShareToken = "logTryWhatsAppShare"
    val didFacebookShareToken = "didFbShare"
    val didFacebookMessengerShareToken = "didFBMessengerShare"

    fun getEventStickerWonToken(goalNr: Int) = "monthlyevent_stickerwon$goalNr"
}
