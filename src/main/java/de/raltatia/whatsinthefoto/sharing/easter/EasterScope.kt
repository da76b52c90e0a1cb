/*
 * Dagger scope annotation, retained at runtime, for marking bindings that share one instance
 * within a component scoped with it.
 */
package de.raltatia.whatsinthefoto.sharing.easter

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class EasterScope
