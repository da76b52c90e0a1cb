/*
 * Dagger subcomponent, scoped by EasterScope, that uses EasterModule bindings to inject
 * EasterActivity and ImageGallery instances.
 */
package de.raltatia.whatsinthefoto.sharing.easter

import dagger.Subcomponent

@Subcomponent(
    modules = [EasterModule::class]
)
@EasterScope
interface EasterComponent {
    @Subcomponent.Builder
    interface Builder {
        fun build(): EasterComponent
    }

    fun inject(activity: EasterActivity)
    fun inject(activity: ImageGallery)
}
