/*
 * Expands a bottom-sheet dialog fully once it is shown by setting its sheet view's behavior state;
 * a missing sheet view is skipped, and another dialog type fails the cast.
 */
package app.search.async

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import lu.lorbevan.android.R

class BottomSheetOnShowListener : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        (dialog as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)
            ?.let {
                BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
            }
    }
}
