/*
 * Android resource helpers: dp-to-pixel conversion, a right-to-left check and TypedArray access
 * that always recycles.
 */
package app.ui.resources

import android.content.res.Resources
import android.content.res.TypedArray
import android.view.View

fun dpToPx(dp: Int): Int {
    val density = Resources.getSystem().displayMetrics.density
    // Uses the system density and truncates, so 3 dp at density 1.5 gives 4.
    return (dp * density).toInt()
}

val Resources.isRtl: Boolean
    get() = configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL

inline fun Resources.withTypedArray(resourceId: Int, block: TypedArray.() -> Unit) {
    val typedArray: TypedArray = obtainTypedArray(resourceId)
    try {
        block(typedArray)
    } finally {
        typedArray.recycle()
    }
}
