package colors

import android.content.Context
import android.content.res.ColorStateList
import androidx.annotation.ColorRes
import app.media.UiUtils
import app.media.resolveThemeAttr
import lu.lorbevan.android.R

/** The theme colour lookups and the recursive view lookup, as the files of this package call them. */

fun Context.resolveColorInteractive(): Int = resolveThemeAttr(R.attr.colorInteractive)

fun Context.getColorStateListCompat(@ColorRes colorRes: Int): ColorStateList = UiUtils.getColorStateList2(this, colorRes)
