package app.ui.ext

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.navigation.IntPair
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

// Lazily obtains a pixel size resource (dp -> px conversion)
fun View.lazyViewDimensionPixelSize(
    resId: Int
): Lazy<Int> = lazy { context.resources.getDimensionPixelSize(resId) }

/**
 * Converts the given `FrameLayout` into a [Bitmap].
 *
 * @return a [Bitmap] with the measured dimensions of the layout after measuring and laying it
 * out with [size].
 */
suspend fun FrameLayout.toBitmap(
    size: IntPair,
    dispatchers: CoroutineDispatcher
): Bitmap {
    val view  = this
    val layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
    )
    // Params are set before measuring so the layout has params to measure against.
    view.layoutParams = layoutParams
    view.measure(size.first, size.second)
    view.layout(0, 0, size.first, size.second)
    // The bitmap takes the measured size, which can differ from size.
    val width = view.measuredWidth
    val height = view.measuredHeight

    // Only the allocation runs on the given dispatcher, and measuring and drawing stay on the
    // caller's context.
    val bitmap = withContext(dispatchers) {
        // A zero measured width or height makes createBitmap throw.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    }

    val canvas = Canvas(bitmap)
    view.draw(canvas)
    return bitmap
}
