package app.promo

import android.view.View
import app.core2.ViewUtils

/** The keyboard helper, as the files of this package call it. */

fun View.hideKeyboard() = ViewUtils.hideKeyboard(this)
