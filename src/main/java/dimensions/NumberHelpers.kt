package dimensions

import android.content.Context
import app.media.UiUtils

/** The number and size helpers, as the files of this package call them. */

fun scaleByDensity(context: Context, pixels: Float): Float = UiUtils.scaleByDensity(context, pixels)
