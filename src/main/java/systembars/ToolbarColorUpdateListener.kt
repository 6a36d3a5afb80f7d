package systembars

import android.animation.ValueAnimator
import app.ui.widgets.BottomSheetActivity

/**
 * Paints the bottom sheet activity's toolbar with the animator's colour on every frame.
 */
class ToolbarColorUpdateListener(val activity: BottomSheetActivity, val what: Int) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        activity.binding.toolbar.setBackgroundColor(animation.animatedValue as Int)
    }
}
