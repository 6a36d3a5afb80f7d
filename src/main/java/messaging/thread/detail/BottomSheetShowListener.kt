/*
 * When the dialog appears, finds the Material bottom sheet container and forces its behavior into
 * the expanded state. If the container is not found, nothing changes.
 */
package messaging.thread.detail

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import lu.lorbevan.android.R

/**
 * An [DialogInterface.OnShowListener] implementation used to show
 * the [BottomSheetDialog] expanded.
 *
 * @property dialog The [BottomSheetDialog] instance.
 */
internal class BottomSheetShowListener(
    private val dialog: BottomSheetDialog
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // With skipCollapsed set, dragging the sheet down hides it instead of stopping at the
            // collapsed peek height.
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
