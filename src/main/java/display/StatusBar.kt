package display

import android.annotation.SuppressLint
import android.content.Context

/** The height of the system status bar in pixels; 0 where the system gives none. */
@SuppressLint("DiscouragedApi", "InternalInsetResource")
fun Context.statusBarHeight(): Int {
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
}
