package tooltip

import androidx.activity.OnBackPressedCallback

/**
 * Dismisses the tooltip when the back button is pressed.
 */
class BackPressCallback(val tooltip: TooltipView) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // Passes true, so the close event is tracked.
        tooltip.dismiss(true)
    }

}
