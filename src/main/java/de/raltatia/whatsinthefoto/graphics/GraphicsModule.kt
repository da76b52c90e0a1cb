/*
 * Dagger module that builds two separate Picasso-backed PuzzleImageLoader bindings: one for quiz
 * images on a restricted Picasso, one named "picasso-search" on a default Picasso.
 */
package de.raltatia.whatsinthefoto.graphics

import android.content.Context
import com.squareup.picasso.Cache
import com.squareup.picasso.Picasso
import dagger.Module
import dagger.Provides
import java.util.concurrent.Executors
import javax.inject.Named
import javax.inject.Singleton

@Module
class GraphicsModule {

    @Provides
    @Singleton
    @QuizPicasso
    internal fun provideQuizPicasso(@Named("ApplicationContext") context: Context): Picasso {
        // Loads run one at a time on a single thread, and Cache.NONE keeps results out of
        // Picasso's memory cache.
        return Picasso.Builder(context)
            .executor(Executors.newSingleThreadExecutor())
            .memoryCache(Cache.NONE)
            .build()
    }

    /**
     * Unscoped, so each injection creates a new wrapper around the shared singleton quiz Picasso.
     */
    @Provides
    internal fun provideImageLoader(@QuizPicasso picasso: Picasso): PuzzleImageLoader {
        return PicassoPuzzleImageLoader(picasso)
    }

    @Provides
    @Singleton
    @Named("picasso-search")
    internal fun providePicSearchLoader(@Named("ApplicationContext") context: Context): PuzzleImageLoader {
        // Default builder, so this Picasso shares neither executor nor cache with the quiz
        // instance.
        val picasso = Picasso.Builder(context).build()
        return PicassoPuzzleImageLoader(picasso)
    }
}
