/*
 * Dagger module whose only content is its empty nested Declarations module.
 */
package de.raltatia.whatsinthefoto.sharing.christmas

import dagger.Module

@Module(includes = [ChristmasModule.Declarations::class])
class ChristmasModule {

    @Module
    interface Declarations
}
