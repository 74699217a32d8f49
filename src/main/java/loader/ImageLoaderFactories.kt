package loader

import android.content.Context
import coil.keyer.UriKeyer
import coil3.ImageLoader

/** The image loader factory the application provides, when it is one. */
object FactoryLookup {
    /**
     * Null when the application class does not implement the factory. The DefaultFactories loader
     * is for that case.
     */
    fun find(context: Context): ImageLoaderSingleton.ImageLoaderFactory? =
        context.applicationContext as? ImageLoaderSingleton.ImageLoaderFactory
}

/** The loader used when the application provides none: coil's defaults plus [UriKeyer]. */
object DefaultFactories {
    /**
     * Each call returns a new factory object.
     */
    fun create(): ImageLoaderSingleton.ImageLoaderFactory = object : ImageLoaderSingleton.ImageLoaderFactory {
        override fun newImageLoader(context: Context): ImageLoader =
            ImageLoader.Builder(context).components { add(UriKeyer()) }.build()
    }
}
