/*
 * Defines a Dagger map key so that multibound ViewModel bindings are keyed by their class.
 */
package de.raltatia.whatsinthefoto.di

import androidx.lifecycle.ViewModel
import dagger.MapKey
import kotlin.reflect.KClass

/**
 * These targets let the key annotate binding methods and property accessors.
 */
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
@Retention(AnnotationRetention.RUNTIME)
@MapKey
annotation class ViewModelKey(val value: KClass<out ViewModel>)
