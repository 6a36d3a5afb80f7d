/*
 * Thin top-level wrappers. Theme attributes and text style colours go through UiUtils, colour
 * resources go through ContextCompat, and a single colour int is turned into a ColorStateList.
 */
package resutils

import android.content.Context
import android.content.res.ColorStateList
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.media.UiUtils
import app.text.style.TextAppearance

/** The theme, colour and drawable helpers, as the files of this package call them. */

fun Context.resolveThemeAttr(@AttrRes res: Int): Int = UiUtils.resolveThemeAttr(this, res)

fun getColor(context: Context, @ColorRes res: Int): Int = ContextCompat.getColor(context, res)

/**
 * The list has one colour, so every view state, such as pressed or disabled, shows the same
 * colour.
 */
fun getColorStateList(@ColorInt color: Int): ColorStateList = ColorStateList.valueOf(color)

fun getTextStyleColor(context: Context, textStyle: TextAppearance.TextStyleType): Int =
    UiUtils.getTextStyleColor(context, textStyle)
