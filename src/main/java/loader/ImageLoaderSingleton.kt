package loader

import android.content.Context
import coil3.ImageLoader
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

object ImageLoaderSingleton {
    private val holder = Holder()

    /**
     * A stored loader is returned at once. A factory or null in the field falls through to
     * creation.
     */
    @JvmStatic
    fun imageLoader(context: Context): ImageLoader = holder.a as? ImageLoader ?: createImageLoader(context)

    /**
     * Creates the shared [ImageLoader] and stores it in [holder], unless another thread stored one first.
     *
     * The loader comes from the [ImageLoaderFactory] held in [holder], if there is one. Otherwise it comes
     * from the factory returned by [FactoryLookup.find], or from [DefaultFactories.create] when that is null.
     * A loader created here is reused if the swap has to be retried.
     */
    private fun createImageLoader(context: Context): ImageLoader {
        var newLoader: ImageLoader? = null
        while (true) {
            val oldLoader = Holder.UPDATER.get(holder)
            // When a loader is already stored, the swap below writes the same value back and
            // returns it.
            val loader = if (oldLoader is ImageLoader) {
                oldLoader
            } else {
                newLoader ?: (
                    (oldLoader as? ImageLoaderFactory)?.newImageLoader(context)
                        ?: (FactoryLookup.find(context) ?: DefaultFactories.create()).newImageLoader(context)
                    ).also { newLoader = it }
            }
            // This fails only when another thread changed the field since it was read. The next
            // pass then picks up that thread's value, so all callers share one loader.
            if (Holder.UPDATER.compareAndSet(holder, oldLoader, loader)) return loader
        }
    }

    interface ImageLoaderFactory {
        fun newImageLoader(context: Context): ImageLoader
    }

    private class Holder {
        /** Read and swapped through [UPDATER], which finds this field by its name. */
        @Volatile
        var a: Any? = null

        companion object {
            val UPDATER: AtomicReferenceFieldUpdater<Holder, Any> =
                AtomicReferenceFieldUpdater.newUpdater(Holder::class.java, Any::class.java, "a")
        }
    }
}
