/*
 * Registers the gift view model in the map-based view model factory and binds the store interface
 * to its preference-backed implementation.
 */
package de.raltatia.whatsinthefoto.gifting

import androidx.lifecycle.ViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import de.raltatia.whatsinthefoto.di.ViewModelKey

@Module
interface GiftingModule {

    @Binds
    @IntoMap
    @ViewModelKey(GiftingDialogViewModel::class)
    fun bindGiftingDialogViewModel(model: GiftingDialogViewModel): ViewModel

    @Binds
    fun bindGiftingStore(impl: GiftingStoreImpl): GiftingStore
}
