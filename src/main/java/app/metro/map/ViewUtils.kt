/*
 * Helpers for rendering a view off-screen into a bitmap and for loading an image with Coil into a
 * target.
 */
package app.metro.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import coil.Coil
import coil.request.Disposable
import coil.request.ImageRequest
import coil.target.Target

/**
 * Takes a screenshot of current view.
 */
internal fun View.captureBitmap(): Bitmap {
    // An UNSPECIFIED spec lets the view take whatever size it wants. A view measuring 0 wide or
    // high makes createBitmap throw.
    val spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    measure(spec, spec)

    val measuredWidth = measuredWidth
    val measuredHeight = measuredHeight

    val b = Bitmap.createBitmap(
        measuredWidth,
        measuredHeight,
        Bitmap.Config.ARGB_8888
    )

    val c = Canvas(b)
    // The view is laid out at the origin with its measured size so it draws there without being
    // attached.
    layout(0, 0, measuredWidth, measuredHeight)
    draw(c)

    return b
}

/**
 * Enqueues the image at [url] into the image loader, delivering it to [target].
 */
internal fun Context.enqueueImage(url: String, target: Target): Disposable {
    val request = ImageRequest.Builder(this).apply {
        data(url)
        // Software bitmaps are requested because targets such as MarkerIconTarget scale the result
        // and draw it onto a software Canvas.
        allowHardware(false)
        placeholder(MetroMapFragment.METRO_PLACEHOLDER_ICON)
        target(target)
    }.build()

    // The returned Disposable lets the caller cancel the request.
    return Coil.imageLoader(this).enqueue(request)
}
