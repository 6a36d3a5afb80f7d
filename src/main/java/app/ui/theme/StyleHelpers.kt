package app.ui.theme

import android.content.Context
import androidx.annotation.AttrRes
import app.media.UiUtils

/** The theme, colour and drawable helpers, as the files of this package call them. */

fun Context.resolveThemeAttr(@AttrRes res: Int): Int = UiUtils.resolveThemeAttr(this, res)
