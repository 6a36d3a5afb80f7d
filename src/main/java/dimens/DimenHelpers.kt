package dimens

import android.content.Context
import androidx.annotation.DimenRes
import app.media.UiUtils

/** The dimension helper, as the files of this package call it. */

fun Context.dimenToPx(@DimenRes res: Int): Int = UiUtils.getDimensionPixelSize(this, res)
