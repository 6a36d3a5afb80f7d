package app.ui.widgets

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A [BottomSheetBehavior.BottomSheetCallback] created in [BottomSheetActivity.onBackPressed] to close the activity while the sheet is being hidden
 */
class SheetDismissCallback(private val activity: BottomSheetActivity) : BottomSheetBehavior.BottomSheetCallback() {
    /**
     * Ensures the scrim fade starts only once, however many offsets below -0.2 arrive.
     */
    private var dismissStarted: Boolean = false
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        when {
            // Checked first, so at -1 the activity closes even if the fade never started.
            slideOffset == -1f -> activity.closeActivity()
            slideOffset < -0.2 && !dismissStarted -> {
                dismissStarted = true
                // Passes false so the fade alone does not close the activity.
                activity.createCloseAnimator(false).start()
            }
        }
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {}
}
