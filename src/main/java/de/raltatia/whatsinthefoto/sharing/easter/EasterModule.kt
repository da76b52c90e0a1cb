/*
 * Dagger module for the Easter feature; it includes its nested Declarations module, which declares
 * no bindings.
 */
package de.raltatia.whatsinthefoto.sharing.easter

import dagger.Module

@Module(includes = [EasterModule.Declarations::class])
class EasterModule {

    @Module
    interface Declarations

}
