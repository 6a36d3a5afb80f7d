package app.promo

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** The theme, colour and drawable helpers, as the files of this package call them. */

fun getColor(context: Context, @ColorRes res: Int): Int = ContextCompat.getColor(context, res)
