/*
 * Holds the app, user id source and test flag so initialize() can start Soomla through
 * initializeSoomla without arguments.
 */
package de.raltatia.whatsinthefoto.tracking

import android.app.Application

class SoomlaInitImpl(
    private val app: Application,
    private val userIdProvider: UserIdProvider,
    private val testMode: Boolean
) : SoomlaInit {
    override fun initialize() {
        initializeSoomla(app, userIdProvider.userId, testMode)
    }
}
