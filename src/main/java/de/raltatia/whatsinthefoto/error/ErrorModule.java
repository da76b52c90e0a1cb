/*
 * Dagger module that builds the error translator from the context bound under the
 * "ApplicationContext" name.
 */
package de.raltatia.whatsinthefoto.error;

import android.content.Context;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module
public class ErrorModule {

    /**
     * Without a scope annotation, Dagger calls this for each injection, so every consumer gets its
     * own translator.
     */
    @Provides
    ErrorTranslator providesErrorTranslator(@Named("ApplicationContext") Context context) {
        return new ErrorTranslatorImpl(context);
    }
}
