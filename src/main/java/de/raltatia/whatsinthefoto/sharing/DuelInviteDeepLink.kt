/*
 * Parses duel-invite deep links whose scheme and host match AppConfig, and rebuilds the same form
 * from a user id.
 */
package de.raltatia.whatsinthefoto.sharing

import android.net.Uri

import de.raltatia.whatsinthefoto.AppConfig

class DuelInviteDeepLink private constructor(
        val userId: String,
        private val appConfig: AppConfig
) {
    companion object {
        fun fromUri(uri: Uri?, appConfig: AppConfig): DuelInviteDeepLink? {
            return if (uri != null
                    && appConfig.duelInviteUrlScheme == uri.scheme
                    && appConfig.duelInviteHost == uri.host
                    && uri.pathSegments.isNotEmpty()
            ) {
                DuelInviteDeepLink(uri.pathSegments[0], appConfig)
            } else {
                null
            }
        }

    }

    /**
     * Produces the scheme and host form that fromUri accepts, with userId as the path.
     */
    override fun toString(): String {
        return Uri.Builder()
                .scheme(appConfig.duelInviteUrlScheme)
                .authority(appConfig.duelInviteHost)
                .path(userId)
                .build().toString()
    }
}
