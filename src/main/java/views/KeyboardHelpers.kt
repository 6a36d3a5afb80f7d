package views

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.core2.ViewUtils

/** The keyboard helpers, as the files of this package call them. */

fun View.hideKeyboard() = ViewUtils.hideKeyboard(this)

/** Shows the soft keyboard for this view. */
fun View.showKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}
