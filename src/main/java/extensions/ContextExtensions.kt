package extensions

import android.content.Context
import gallery.CoilBitmapLoader

/** Context helpers that have no Android equivalent. */
object ContextExtensions {
    /** The app's image loader for [context], held with the context. */
    @JvmStatic
    fun getImageLoaderHolder(context: Context): CoilBitmapLoader = CoilBitmapLoader(context, o6.a_2.a(context))
}
