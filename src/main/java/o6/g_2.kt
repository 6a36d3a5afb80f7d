package o6

import android.content.Context
import coil.ImageLoader
import coil.imageLoader
import coil.request.ImageRequest

/** Obfuscated name of coil's ImageLoader; c = enqueue. */
class g_2(private val loader: ImageLoader) : ImageLoader by loader {
    fun c(request: ImageRequest) = enqueue(request)
}

/** Obfuscated name of coil's Coil singleton; a = imageLoader(context). */
object a_2 {
    fun a(context: Context) = g_2(context.imageLoader)
}
