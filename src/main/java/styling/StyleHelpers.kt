package styling

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import app.media.UiUtils
import app.text.style.TextAppearance

/** The theme, colour and drawable helpers, as the files of this package call them. */

fun Context.resolveThemeAttr(@AttrRes res: Int): Int = UiUtils.resolveThemeAttr(this, res)

fun Context.getTextStyleColor(textStyle: TextAppearance.TextStyleType): Int = UiUtils.getTextStyleColor(this, textStyle)

fun Context.getTintedDrawable(@DrawableRes res: Int, @ColorInt tintColor: Int?): Drawable? =
    UiUtils.getDrawable(this, res, tintColor)
