/*
 * Binds SharingPreferences to SharingPreferencesImpl so injection sites receive the stored
 * implementation.
 */
package de.raltatia.whatsinthefoto.sharing

import dagger.Binds
import dagger.Module

@Module
abstract class SharingModule {
    @Binds
    abstract fun bindSharingPreferences(impl: SharingPreferencesImpl): SharingPreferences
}
