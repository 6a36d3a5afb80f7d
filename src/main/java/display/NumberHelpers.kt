package display

import android.content.Context
import app.media.UiUtils

/** The number and size helpers, as the files of this package call them. */

fun Context.scaleByDensity(pixels: Float): Float = UiUtils.scaleByDensity(this, pixels)
