/*
 * Sends a click either to a wrapped View.OnClickListener (mode 0) or, for any other mode, to
 * BottomSheetActivity.onBackPressed.
 */
package app.ui.widgets

import android.view.View

class ClickForwarder(
    private val listener: Any?,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> (listener as View.OnClickListener?)?.onClick(view)
            else -> (listener as BottomSheetActivity).onBackPressed()
        }
    }
}
