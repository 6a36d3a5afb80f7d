/*
 * When the toolbar animation ends, calls updateCornerRadius(false) on the toolbar and then runs
 * endAction, in that order; start and repeat events do nothing.
 */
package app.ui.widgets

import android.view.animation.Animation
import it.mivenia.android.widget.ToolbarSearchView

internal class ToolbarAnimationListener(
    private val toolbar: ToolbarSearchView,
    private val endAction: () -> Unit
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) = Unit

    override fun onAnimationRepeat(animation: Animation) = Unit

    override fun onAnimationEnd(animation: Animation) {
        toolbar.updateCornerRadius(false)
        endAction()
    }
}
