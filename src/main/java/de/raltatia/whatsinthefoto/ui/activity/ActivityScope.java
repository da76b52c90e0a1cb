/*
 * Custom javax.inject scope annotation; Dagger keeps one instance per component of bindings marked
 * with it, for components that declare this scope.
 */
package de.raltatia.whatsinthefoto.ui.activity;

import javax.inject.Scope;

@Scope
public @interface ActivityScope {
}
