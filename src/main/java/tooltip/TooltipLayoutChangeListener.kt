package tooltip

import android.view.View
import androidx.activity.ComponentActivity

/**
 * Shows the tooltip against the anchor once the anchor has been laid out, then stops listening.
 */
class TooltipLayoutChangeListener(
    private val tooltip: TooltipView,
    private val activity: ComponentActivity
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        v.removeOnLayoutChangeListener(this)
        tooltip.show(activity, v)
    }
}
