package app.ui.style

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import app.media.UiUtils

/** The theme, colour and drawable helpers, as the files of this package call them. */

fun Context.getTintedDrawable(@DrawableRes res: Int, @ColorInt tintColor: Int?): Drawable? =
    UiUtils.getDrawable(this, res, tintColor)
