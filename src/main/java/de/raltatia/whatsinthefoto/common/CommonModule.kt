/*
 * Dagger module that binds ImagePreviewModel and ImageOrderRepository to their Impl classes for
 * injection.
 */
package de.raltatia.whatsinthefoto.common

import dagger.Binds
import dagger.Module

@Module
abstract class CommonModule {

    @Binds abstract fun bindImagePreviewModel(impl: ImagePreviewModelImpl): ImagePreviewModel
    @Binds abstract fun bindImageOrderRepository(impl: ImageOrderRepositoryImpl): ImageOrderRepository
}
