/*
 * ImageView extensions that build an image request, fill in defaults, apply any caller tweaks, and
 * hand the request to the loader from o6.a_2.a(context).
 */
package gallery

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import lu.lorbevan.android.R

fun ImageView.loadImage(
    url: String,
    readOnly : Boolean = false,
    builder: z6.h_2.a_2.() -> Unit = NoOpRequestBuilder,
) {
    // CENTER_CROP is forced on every call, overriding whatever scale type the view already had.
    scaleType = ImageView.ScaleType.CENTER_CROP
    loadImageDefaults( url = url, readOnly = readOnly, builder = builder)
}

fun ImageView.loadImageDefaults(
    url: String?,
    readOnly : Boolean = false,
    builder: z6.h_2.a_2.() -> Unit = DefaultRequestBuilder,
) {
    // The loader is looked up again on each call from the view's context.
    val loader = o6.a_2.a(context)
    val requestBuilder = z6.h_2.a_2(context)
    requestBuilder.c = url
    requestBuilder.e(this@loadImageDefaults)
    requestBuilder.D = R.drawable.ad_image_placeholder
    requestBuilder.E = null
    requestBuilder.h = Bitmap.Config.RGB_565
    // Read-only requests also pass the placeholder resource to b.
    if (readOnly) {
        requestBuilder.b(R.drawable.ad_image_placeholder)
    }
    // The caller's block runs after every default is set, so any field it assigns overrides those
    // defaults.
    requestBuilder.builder()
    loader.c(requestBuilder.a())
}

/**
 * Loads like loadImageDefaults, then hands coil's request builder to [callback] before the
 * request starts, so the caller can add to it (a transformation, for example).
 */
fun ImageView.loadImageWithCallback(
    url: String?,
    readOnly: Boolean,
    callback: (coil.request.ImageRequest.Builder) -> Unit,
) {
    // Uses the public coil builder with this view as target, the placeholder resource and RGB_565.
    val request = coil.request.ImageRequest.Builder(context)
        .data(url)
        .target(this)
        .placeholder(R.drawable.ad_image_placeholder)
        .bitmapConfig(Bitmap.Config.RGB_565)
    // When readOnly is true, the placeholder also becomes the error drawable.
    if (readOnly) {
        request.error(R.drawable.ad_image_placeholder)
    }
    // The callback sees the builder after the defaults and before build, so its changes reach the
    // request.
    callback(request)
    o6.a_2.a(context).c(request.build())
}

fun ImageView.loadImageWithPlaceholder(
    url: String?,
    placeholder: Drawable?
)  {
    val loader = o6.a_2.a(context)
    val requestBuilder = z6.h_2.a_2(context)
    requestBuilder.c = url
    requestBuilder.e(this@loadImageWithPlaceholder)
    // With a null placeholder this block is skipped, and the request carries only the url and this
    // view. Otherwise the drawable goes into E and G, and D and F are zeroed.
    placeholder?.let {
        requestBuilder.E = it
        requestBuilder.D = 0
        requestBuilder.G = it
        requestBuilder.F = 0
    }
    loader.c(requestBuilder.a())
}
