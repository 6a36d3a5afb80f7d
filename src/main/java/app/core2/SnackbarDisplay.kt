package app.core2

import app.ui.widgets.SnackbarStyler

/**
 * An activity that shows the snackbars its fragments build.
 */
interface SnackbarDisplay {

    fun showSnackbar(snackbar: SnackbarStyler.SnackbarViewHolder)
}
