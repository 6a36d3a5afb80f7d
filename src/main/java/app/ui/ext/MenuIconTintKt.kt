/*
 * Applies one tint color to every item icon in a menu.
 */
package app.ui.ext

import android.content.Context
import android.os.Build
import android.view.Menu
import androidx.core.internal.view.SupportMenuItem
import androidx.core.view.forEach
import app.media.UiUtils

fun Menu.tintMenuIcons(context: Context, color: Int) {
    forEach {
        val colorStateList = UiUtils.colorStateListOf(color)
        // SupportMenuItem accepts tint lists at any API level, while a plain MenuItem does so only
        // from API 26 (O). Older plain items stay untinted.
        when {
            it is SupportMenuItem -> it.setIconTintList(colorStateList)
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> it.setIconTintList(colorStateList)
        }
    }
}
