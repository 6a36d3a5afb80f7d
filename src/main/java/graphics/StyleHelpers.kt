package graphics

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import app.media.UiUtils

/** The theme, colour and drawable helpers, as the files of this package call them. */

fun getTintedDrawable(context: Context, @DrawableRes res: Int, @ColorInt tintColor: Int?): Drawable? =
    UiUtils.getDrawable(context, res, tintColor)
