/*
 * Dagger scope annotation: bindings marked with it get one instance per scoped component.
 */
package de.raltatia.whatsinthefoto.sharing.christmas

import javax.inject.Scope

@Scope
annotation class ChristmasScope
