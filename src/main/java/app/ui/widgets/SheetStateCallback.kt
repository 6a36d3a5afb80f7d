/*
 * Sets the toolbar's look from sheet movement. While sliding, the toolbar attaches only when the
 * offset is not falling and the sheet's top is under 10 px; otherwise it detaches. When the sheet
 * settles, expanded (3) attaches only at top 0, collapsed (4) detaches, and hidden (5) starts the
 * activity's back handling.
 */
package app.ui.widgets

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A [BottomSheetBehavior.BottomSheetCallback] created to attach and detach the toolbar based on the offset of the sheet
 */
class SheetStateCallback(private val activity: BottomSheetActivity) : BottomSheetBehavior.BottomSheetCallback() {
    private var lastSlideOffset: Float = 0f
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        if (slideOffset >= lastSlideOffset && bottomSheet.top < 10) {
            activity.attachToolbar()
        } else {
            activity.detachToolbar()
        }
        lastSlideOffset = slideOffset
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            3 -> {
                if (bottomSheet.top > 0) {
                    activity.detachToolbar()
                } else {
                    activity.attachToolbar()
                }
            }
            4 -> {
                activity.detachToolbar()
            }
            5 -> {
                activity.onBackPressed()
            }
        }
    }
}
