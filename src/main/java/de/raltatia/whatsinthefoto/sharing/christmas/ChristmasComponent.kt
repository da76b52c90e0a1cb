/*
 * Dagger subcomponent in ChristmasScope that injects ChristmasModule bindings into
 * ChristmasActivity.
 */
package de.raltatia.whatsinthefoto.sharing.christmas

import dagger.Subcomponent

@ChristmasScope
@Subcomponent(
    modules = [ChristmasModule::class]
)
interface ChristmasComponent {

    @Subcomponent.Builder
    interface Builder {

        fun build(): ChristmasComponent
    }

    /**
     * Fills the activity's injected members; they stay unset until this runs.
     */
    fun inject(activity: ChristmasActivity)
}
