/*
 * Puts SettingsViewModel into the multibound ViewModel map under its class key, so code injecting
 * that map can look it up.
 */
package de.raltatia.whatsinthefoto.settings

import androidx.lifecycle.ViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import de.raltatia.whatsinthefoto.di.ViewModelKey

@Module
interface SettingsModule {
    @Binds
    @IntoMap
    @ViewModelKey(SettingsViewModel::class)
    fun bindSettingsViewModel(viewModel: SettingsViewModel): ViewModel
}
