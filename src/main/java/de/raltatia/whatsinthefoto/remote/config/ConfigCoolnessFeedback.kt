/*
 * Qualifier for the Boolean ConfigModule reads from COOLNESS_FEEDBACK.
 */
package de.raltatia.whatsinthefoto.remote.config

import javax.inject.Qualifier

@Qualifier
annotation class ConfigCoolnessFeedback
