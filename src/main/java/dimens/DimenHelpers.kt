package dimens

import android.content.Context
import androidx.annotation.DimenRes
import app.media.UiUtils

/** The dimension helper, as the files of this package call it. */

fun Context.dimenToPx(@DimenRes res: Int): Int = UiUtils.getDimensionPixelSize(this, res)

/** A dimension of the fragment's resources in pixels, read on first use. */
fun androidx.fragment.app.Fragment.dimen(@DimenRes res: Int): Lazy<Int> = lazy { resources.getDimensionPixelSize(res) }
