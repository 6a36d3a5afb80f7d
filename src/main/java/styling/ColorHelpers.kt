package styling

import android.content.Context
import android.content.res.ColorStateList
import androidx.annotation.ColorRes
import app.media.UiUtils

/** The colour helper, as the files of this package call it. */

fun Context.getColorStateListCompat(@ColorRes colorRes: Int): ColorStateList = UiUtils.getColorStateList2(this, colorRes)
