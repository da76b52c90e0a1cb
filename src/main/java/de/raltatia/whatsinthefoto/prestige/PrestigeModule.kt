/*
 * Dagger bindings for the prestige feature. The badge screen's view model goes into the ViewModel
 * map under its own class key, which lets the injected factory create it. The repository and badge
 * model factory interfaces are bound to their implementations.
 */
package de.raltatia.whatsinthefoto.prestige

import androidx.lifecycle.ViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import de.raltatia.whatsinthefoto.di.ViewModelKey
import de.raltatia.whatsinthefoto.prestige.badgelevel.BadgeModelFactory
import de.raltatia.whatsinthefoto.prestige.badgelevel.BadgeModelFactoryImpl

@Module
abstract class PrestigeModule {

    @Binds
    @IntoMap
    @ViewModelKey(BadgeUpdateActivityViewModel::class)
    abstract fun bindPrestigeActivityViewModel(
        viewModel: BadgeUpdateActivityViewModel,
    ): ViewModel

    @Binds
    abstract fun bindPrestigeRepository(
        impl: PrestigeRepositoryImpl,
    ): PrestigeRepository

    @Binds
    abstract fun provideBadgeModelFactory(
        impl: BadgeModelFactoryImpl,
    ): BadgeModelFactory
}
