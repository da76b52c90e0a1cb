/*
 * Injection qualifier that selects one specific Picasso binding, as PicassoPuzzleImageLoader
 * requests.
 */
package de.raltatia.whatsinthefoto.graphics

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class QuizPicasso
