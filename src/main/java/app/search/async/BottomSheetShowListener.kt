/*
 * Expands a bottom sheet dialog as soon as it is shown. The dialog is cast to BottomSheetDialog,
 * its design_bottom_sheet view is looked up, and that view's BottomSheetBehavior is set to state
 * 3, the library's expanded state.
 */
package app.search.async

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import lu.lorbevan.android.R

class BottomSheetShowListener(
    private val dialogKind: Int,
) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        when (dialogKind) {
            0 -> {
                // The cast throws ClassCastException if this listener is attached to a dialog that
                // is not a BottomSheetDialog.
                val bottomSheetDialog = di as BottomSheetDialog
                val bottomSheet =
                    bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
                // If the layout has no design_bottom_sheet view, the sheet keeps its default
                // state.
                if (bottomSheet != null) {
                    BottomSheetBehavior.from(bottomSheet).setState(3)
                }
            }

            else -> {
                val bottomSheetDialog = di as BottomSheetDialog
                val bottomSheet =
                    bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
                if (bottomSheet != null) {
                    BottomSheetBehavior.from(bottomSheet).setState(3)
                }
            }
        }
    }
}
