package resutils

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.media.UiUtils

/** The resource and activity helpers, as the files of this package call them. */

fun getDrawable(context: Context, @DrawableRes res: Int): Drawable? = UiUtils.getDrawable(context, res)

fun startActivitySafely(context: Context, intent: Intent) = UiUtils.startActivity(context, intent)

fun getColorStateListCompat(context: Context, @ColorRes res: Int): ColorStateList = UiUtils.getColorStateList2(context, res)
