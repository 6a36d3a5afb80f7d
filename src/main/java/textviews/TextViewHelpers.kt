package textviews

import android.graphics.drawable.Drawable
import android.widget.TextView
import app.ui.ext.IconGravity
import app.ui.ext.setEndIconRes as endIconRes
import app.ui.ext.setIconWithGravity as iconWithGravity
import app.ui.ext.setStartIconRes as startIconRes

/** The text view icon helpers of app.ui.ext, as the files of this package call them. */

fun TextView.setIconWithGravity(drawable: Drawable?, tintColor: Int? = null, iconGravity: IconGravity = IconGravity.Start) =
    iconWithGravity(drawable, tintColor, iconGravity)

fun TextView.setStartIconRes(iconRes: Int, iconTintColor: Int?) = startIconRes(iconRes, iconTintColor)

fun TextView.setEndIconRes(iconRes: Int, iconTintColor: Int?) = endIconRes(iconRes, iconTintColor)
